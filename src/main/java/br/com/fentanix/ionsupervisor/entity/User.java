/*
 * Plain holder of the user's identity and account fields, each with a getter and a setter and no
 * logic or validation, so every getter returns exactly what was last set.
 */
package br.com.fentanix.ionsupervisor.entity;

/**
 * The logged-in user as stored in the company database. The password is kept in the encrypted
 * form TokensManager produces.
 */
public class User extends EntityBase {

    /**
     * companyID, customerID and userID are primitive ints, so a user never given them reads 0
     * rather than null, while the string fields stay null until set.
     */
    private int companyID;
    private int customerID;
    private String email;
    private String password;
    /**
     * Kept as a raw string; nothing here interprets the status value.
     */
    private String status;
    private int userID;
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

    public String getPassword() {
        return password;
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

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
