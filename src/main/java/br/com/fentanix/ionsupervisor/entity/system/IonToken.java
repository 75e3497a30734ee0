package br.com.fentanix.ionsupervisor.entity.system;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The registered user's token, stored as JSON by TokensManager. companies is keyed by the database
 * name built in TokensManager.buildDatabaseNameFromEntry and starts empty, so a new token can take
 * company entries at once. The IDs are set from the boxed values of DeviceToken and read as int.
 */
public class IonToken implements Serializable {

    private Hashtable<String, IonCompanyEntry> companies = new Hashtable<String, IonCompanyEntry>();
    private int customerID;
    private String customerName;
    private int userID;
    private String userName;
    private String email;
    private String password;
    private String status;
    private int productID;
    private String deviceID;
    private String deviceAssignDate;
    private String publicKey;

    public Hashtable<String, IonCompanyEntry> getCompanies() {
        return companies;
    }

    public int getCustomerID() {
        return customerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getPassword() {
        return password;
    }

    public int getProductID() {
        return productID;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getStatus() {
        return status;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setCompanies(Hashtable<String, IonCompanyEntry> companies) {
        this.companies = companies;
    }

    /**
     * Unboxes customerID, so a null value throws NullPointerException.
     */
    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeviceAssignDate(String deviceAssignDate) {
        this.deviceAssignDate = deviceAssignDate;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Unboxes productID, so a null value throws NullPointerException.
     */
    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unboxes userID, so a null value throws NullPointerException.
     */
    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
