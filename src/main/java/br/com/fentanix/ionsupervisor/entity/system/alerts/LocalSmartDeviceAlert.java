/*
 * Mutable alert record implementing SmartDeviceAlert with only the members the interface requires:
 * id, dates, status, payload text and a callback. Each accessor reads or writes its field directly
 * with no validation, so any field may be null until it is set.
 */
package br.com.fentanix.ionsupervisor.entity.system.alerts;

import java.util.Date;

public class LocalSmartDeviceAlert implements SmartDeviceAlert {

    /**
     * Zero until setAlertID is called; nothing here assigns it or checks that it is unique.
     */
    private long alertID;
    private Date alertDate;
    private Date creationDate;
    private String alertStatus;
    private String alertData;
    private Date ProcessedDate;
    /**
     * Stored and returned only; no method in this class runs it.
     */
    private Runnable onAlertProcessedSuccessfullyRunnable;

    public LocalSmartDeviceAlert() {
    }

    public String getAlertData() {
        return alertData;
    }

    public Date getAlertDate() {
        return alertDate;
    }

    public long getAlertID() {
        return alertID;
    }

    public String getAlertStatus() {
        return alertStatus;
    }


    public Date getCreationDate() {
        return creationDate;
    }

    public Runnable getOnAlertProcessedSuccessfullyRunnable() {
        return onAlertProcessedSuccessfullyRunnable;
    }

    public Date getProcessedDate() {
        return ProcessedDate;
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

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setOnAlertProcessedSuccessfullyRunnable(Runnable onAlertProcessedSuccessfullyRunnable) {
        this.onAlertProcessedSuccessfullyRunnable = onAlertProcessedSuccessfullyRunnable;
    }

    public void setProcessedDate(Date processedDate) {
        // No this. prefix is needed because the parameter processedDate differs in case from the
        // field ProcessedDate.
        ProcessedDate = processedDate;
    }
}
