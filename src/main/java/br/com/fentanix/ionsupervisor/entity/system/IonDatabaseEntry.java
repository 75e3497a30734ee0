/*
 * Serializable record of a company database: its name, a creation date string, the last schema and
 * record ids, and a validity flag.
 */
package br.com.fentanix.ionsupervisor.entity.system;

import java.io.Serializable;

public class IonDatabaseEntry implements Serializable {

    private String databaseName;
    private String creationDate;
    /**
     * Boxed types keep an unset value as null; unboxing getLastSchemaID, getLastRecordID or
     * getIsValid into a primitive while null throws NullPointerException.
     */
    private Long lastSchemaID;
    private Long lastRecordID;
    private Boolean isValid;

    public String getCreationDate() {
        return creationDate;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public Long getLastRecordID() {
        return lastRecordID;
    }

    public Long getLastSchemaID() {
        return lastSchemaID;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public void setLastRecordID(Long lastRecordID) {
        this.lastRecordID = lastRecordID;
    }

    public void setLastSchemaID(Long lastSchemaID) {
        this.lastSchemaID = lastSchemaID;
    }
}
