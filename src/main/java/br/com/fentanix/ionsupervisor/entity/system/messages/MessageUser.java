/*
 * Identifies a message user by company, customer and user numbers plus email and name. Gson maps
 * these fields to the JSON keys given in their annotations.
 */
package br.com.fentanix.ionsupervisor.entity.system.messages;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import com.google.gson.annotations.SerializedName;

public class MessageUser extends EntityBase {

    /**
     * The int fields stay 0 when their key is absent from the JSON. The string fields stay null in
     * the same case.
     */
    @SerializedName("CompanyID")
    private int companyID;
    @SerializedName("CustomerID")
    private int customerID;
    @SerializedName("Email")
    private String email;
    @SerializedName("UserID")
    private int userID;
    @SerializedName("UserName")
    private String userName;

    public int getCompanyID() {
        return companyID;
    }

    public int getCustomerID() {
        return customerID;
    }

    public String getEmail() {
        return email;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
