/*
 * Holds one version entry: a numeric id, a name, change log text and a Joda DateTime timestamp,
 * all set through plain setters with no checks.
 */
package br.com.fentanix.ionsupervisor.entity.system;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * Serializable version record. versionTime is a DateTime, so that type must also be serializable
 * for this object to serialize.
 */
public class Version implements Serializable {

    private String logChange;
    private int versionID;
    private String versionName;
    private DateTime versionTime;

    public String getLogChange() {
        return logChange;
    }

    public int getVersionID() {
        return versionID;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns the stored DateTime itself; Joda DateTime is immutable, so sharing it cannot change
     * this record.
     */
    public DateTime getVersionTime() {
        return versionTime;
    }

    public void setLogChange(String logChange) {
        this.logChange = logChange;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionTime(DateTime versionTime) {
        this.versionTime = versionTime;
    }
}
