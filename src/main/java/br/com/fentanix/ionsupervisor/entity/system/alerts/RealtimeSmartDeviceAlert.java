/*
 * Mutable alert record implementing SmartDeviceAlert. It adds a device id, customer, company,
 * service, product and user ids, and three fields for notifying a web service: a retry count, a
 * retry time and a notified flag. The interface getters are overridden as plain field reads, and
 * every setter assigns with no checks. This class therefore keeps no retry policy of its own: code
 * outside it must raise the count, set the time and flip the flag. Date setters store the caller's
 * reference rather than a copy.
 */
package br.com.fentanix.ionsupervisor.entity.system.alerts;

import java.util.Date;

public class RealtimeSmartDeviceAlert implements SmartDeviceAlert {

    private long alertID;
    /**
     * The only id stored as text; the other ids are primitive ints, so they read as 0 rather than
     * null when unset.
     */
    private String deviceID;
    private Date alertDate;
    private Date creationDate;
    private String alertStatus;
    private String alertData;
    private Date ProcessedDate;
    private int customerID;
    private int companyID;
    private int serviceID;
    private int productID;
    private int userID;
    /**
     * Starts at 0 and changes only through its setter; nothing here caps it or resets it when
     * webServiceNotified becomes true.
     */
    private int webServiceNotifyRetryCount;
    /**
     * A raw long whose unit this class does not fix; its meaning is set by whoever writes it.
     */
    private long webServiceNotifyRetryTime;
    /**
     * Defaults to false and is not tied to the retry fields, so keeping the three consistent is up
     * to the callers.
     */
    private boolean webServiceNotified;
    /**
     * Held for callers to fetch and run; no method here invokes it.
     */
    private Runnable onAlertProcessedSuccessfullyRunnable;

    public RealtimeSmartDeviceAlert() {
    }

    @Override
    public String getAlertData() {
        return alertData;
    }

    @Override
    public Date getAlertDate() {
        return alertDate;
    }

    @Override
    public long getAlertID() {
        return alertID;
    }

    @Override
    public String getAlertStatus() {
        return alertStatus;
    }

    public int getCompanyID() {
        return companyID;
    }

    @Override
    public Date getCreationDate() {
        return creationDate;
    }

    public int getCustomerID() {
        return customerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public Runnable getOnAlertProcessedSuccessfullyRunnable() {
        return onAlertProcessedSuccessfullyRunnable;
    }

    @Override
    public Date getProcessedDate() {
        return ProcessedDate;
    }

    public int getProductID() {
        return productID;
    }

    public int getServiceID() {
        return serviceID;
    }

    public int getUserID() {
        return userID;
    }

    public int getWebServiceNotifyRetryCount() {
        return webServiceNotifyRetryCount;
    }

    public long getWebServiceNotifyRetryTime() {
        return webServiceNotifyRetryTime;
    }

    public boolean isWebServiceNotified() {
        return webServiceNotified;
    }

    public void setAlertData(String alertData) {
        this.alertData = alertData;
    }

    public void setAlertDate(Date alertDate) {
        this.alertDate = alertDate;
    }

    public void setAlertID(long alertID) {
        this.alertID = alertID;
    }

    public void setAlertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setOnAlertProcessedSuccessfullyRunnable(Runnable onAlertProcessedSuccessfullyRunnable) {
        this.onAlertProcessedSuccessfullyRunnable = onAlertProcessedSuccessfullyRunnable;
    }

    public void setProcessedDate(Date processedDate) {
        ProcessedDate = processedDate;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setWebServiceNotified(boolean webServiceNotified) {
        this.webServiceNotified = webServiceNotified;
    }

    public void setWebServiceNotifyRetryCount(int webServiceNotifyRetryCount) {
        this.webServiceNotifyRetryCount = webServiceNotifyRetryCount;
    }

    public void setWebServiceNotifyRetryTime(long webServiceNotifyRetryTime) {
        this.webServiceNotifyRetryTime = webServiceNotifyRetryTime;
    }
}
