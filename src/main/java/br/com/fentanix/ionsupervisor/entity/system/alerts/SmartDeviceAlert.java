/*
 * Common contract for alert records, letting callers read and write the id, dates, status, payload
 * text and a callback without knowing which concrete alert class they hold.
 */
package br.com.fentanix.ionsupervisor.entity.system.alerts;

import java.util.Date;

public interface SmartDeviceAlert {

    String getAlertData();

    Date getAlertDate();

    long getAlertID();

    String getAlertStatus();

    Date getCreationDate();

    /**
     * Both implementations here only store and return this callback; neither of them runs it.
     */
    Runnable getOnAlertProcessedSuccessfullyRunnable();

    Date getProcessedDate();

    void setAlertData(String alertData);

    void setAlertDate(Date alertDate);

    void setAlertID(long alertID);

    void setAlertStatus(String alertStatus);

    void setCreationDate(Date creationDate);

    void setOnAlertProcessedSuccessfullyRunnable(Runnable onAlertProcessedSuccessfullyRunnable);

    void setProcessedDate(Date processedDate);
}
