/*
 * Plain holder for the fields of an authentication request: customer, company, product and user
 * ids, a device id and type, a signature string and the request date as text. The ids are boxed
 * Integers, so an unset value reads as null rather than 0. A caller can therefore tell a missing
 * field from a zero one. Nothing in this class validates the fields or checks the signature.
 */
package br.com.fentanix.ionsupervisor.entity.system.authentication;

public class AuthenticationModel {

    private Integer customerID;

    private Integer companyID;

    private Integer productID;

    private Integer userID;

    private String deviceID;

    /**
     * Stored as given; this class neither computes nor verifies it.
     */
    private String authSignature;

    /**
     * Kept as an unparsed String, so its format is whatever the sender supplies.
     */
    private String requestDate;

    private String deviceType;

    public AuthenticationModel() {
    }

    public String getAuthSignature() {
        return authSignature;
    }

    public Integer getCompanyID() {
        return companyID;
    }

    public Integer getCustomerID() {
        return customerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Integer getProductID() {
        return productID;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setAuthSignature(String authSignature) {
        this.authSignature = authSignature;
    }

    public void setCompanyID(Integer companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }
}
