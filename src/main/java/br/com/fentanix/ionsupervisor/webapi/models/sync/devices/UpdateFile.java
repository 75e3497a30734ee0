/*
 * Describes one update file built for a device: who it belongs to (company, customer, user,
 * product, device), the record ID and schema version ranges it covers, its sequence number and
 * sizes, the request and build times, and a web service status. Instances are Serializable, and
 * every field is a Date, String, boxed number or primitive, all of which serialize. Apart from
 * isCompleteFile, every method just reads or writes one field.
 */
package br.com.fentanix.ionsupervisor.webapi.models.sync.devices;

import java.io.Serializable;
import java.util.Date;

public class UpdateFile implements Serializable {

    /**
     * Dates are stored and returned by reference, so a caller that mutates one changes this
     * object's value.
     */
    private Date buildFinishDate;
    private Date buildStartDate;
    private int companyID;
    private int customerID;
    private String deviceID;
    private String fileID;
    /**
     * Nullable Integer sizes, so an unset size is null rather than zero; each can hold at most
     * 2,147,483,647.
     */
    private Integer fileSize;
    private int productID;
    /**
     * Start and end of the record ID range are boxed Longs and stay null until set.
     */
    private Long recordIdEnd;
    private Long recordIdStart;
    private Date requestDate;
    private Long schemaVersionEnd;
    private Long schemaVersionStart;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int sequenceNumber;
    private int userID;
    private String webServiceStatus;
    private Integer compressedSize;

    public Date getBuildFinishDate() {
        return buildFinishDate;
    }

    public Date getBuildStartDate() {
        return buildStartDate;
    }

    public int getCompanyID() {
        return companyID;
    }

    public Integer getCompressedSize() {
        return compressedSize;
    }

    public int getCustomerID() {
        return customerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getFileID() {
        return fileID;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public int getProductID() {
        return productID;
    }

    public Long getRecordIdEnd() {
        return recordIdEnd;
    }

    public Long getRecordIdStart() {
        return recordIdStart;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public Long getSchemaVersionEnd() {
        return schemaVersionEnd;
    }

    public Long getSchemaVersionStart() {
        return schemaVersionStart;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public int getUserID() {
        return userID;
    }

    public String getWebServiceStatus() {
        return webServiceStatus;
    }

    /**
     * Unboxes recordIdStart and compares it with zero: a start of 0 gives true and 150 gives
     * false. If recordIdStart is still null, the unboxing throws NullPointerException, so set it
     * before calling this.
     */
    public boolean isCompleteFile() {
        return recordIdStart == 0;
    }

    public void setBuildFinishDate(Date buildFinishDate) {
        this.buildFinishDate = buildFinishDate;
    }

    public void setBuildStartDate(Date buildStartDate) {
        this.buildStartDate = buildStartDate;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setCompressedSize(Integer compressedSize) {
        this.compressedSize = compressedSize;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setRecordIdEnd(Long recordIdEnd) {
        this.recordIdEnd = recordIdEnd;
    }

    public void setRecordIdStart(Long recordIdStart) {
        this.recordIdStart = recordIdStart;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    public void setSchemaVersionEnd(Long schemaVersionEnd) {
        this.schemaVersionEnd = schemaVersionEnd;
    }

    public void setSchemaVersionStart(Long schemaVersionStart) {
        this.schemaVersionStart = schemaVersionStart;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setWebServiceStatus(String webServiceStatus) {
        this.webServiceStatus = webServiceStatus;
    }

}
