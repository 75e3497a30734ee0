/*
 * Serializable record of a company: id, name, email, status, a token id with request and expiry
 * dates, a map of string attributes and the linked IonDatabaseEntry. The dates are kept as strings
 * and never parsed here, and toString exposes only the name.
 */
package br.com.fentanix.ionsupervisor.entity.system;

import java.io.Serializable;
import java.util.HashMap;

public class IonCompanyEntry implements Serializable {

    private long tokenID;
    private String companyName;
    private int companyID;
    private String email;
    private String status;
    /**
     * Declared as HashMap, a Serializable type holding Strings, so the entry serializes with its
     * attributes; null until setAttributes is called.
     */
    private HashMap<String, String> attributes;
    private String tokenRequestDate;
    private String tokenExpiryDate;
    /**
     * Serialized together with the entry, since IonDatabaseEntry is Serializable too.
     */
    private IonDatabaseEntry databaseEntry;

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public int getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public IonDatabaseEntry getDatabaseEntry() {
        return databaseEntry;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getTokenExpiryDate() {
        return tokenExpiryDate;
    }

    public long getTokenID() {
        return tokenID;
    }

    public String getTokenRequestDate() {
        return tokenRequestDate;
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDatabaseEntry(IonDatabaseEntry databaseEntry) {
        this.databaseEntry = databaseEntry;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenExpiryDate(String tokenExpiryDate) {
        this.tokenExpiryDate = tokenExpiryDate;
    }

    public void setTokenID(long tokenID) {
        this.tokenID = tokenID;
    }

    public void setTokenRequestDate(String tokenRequestDate) {
        this.tokenRequestDate = tokenRequestDate;
    }

    @Override
    public String toString() {
        // Returns the name as is, so it yields null rather than a string until setCompanyName is
        // called.
        return this.companyName;
    }
}
