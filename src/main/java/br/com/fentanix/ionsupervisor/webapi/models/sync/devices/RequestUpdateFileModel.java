/*
 * Describes a device's request for an update file: its current record and schema version as
 * nullable Longs, plus a priority string, with no validation.
 */
package br.com.fentanix.ionsupervisor.webapi.models.sync.devices;

public class RequestUpdateFileModel {

    /**
     * Boxed Long, so null (never set) stays distinct from zero.
     */
    private Long currentDeviceRecord;
    private Long currentSchemaVersion;
    private String priority;

    public Long getCurrentDeviceRecord() {
        return currentDeviceRecord;
    }

    public Long getCurrentSchemaVersion() {
        return currentSchemaVersion;
    }

    public String getPriority() {
        return priority;
    }

    public void setCurrentDeviceRecord(Long currentDeviceRecord) {
        this.currentDeviceRecord = currentDeviceRecord;
    }

    public void setCurrentSchemaVersion(Long currentSchemaVersion) {
        this.currentSchemaVersion = currentSchemaVersion;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
