package br.com.fentanix.ionsupervisor.dal;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.alerts.LocalSmartDeviceAlert;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;

import java.io.File;

/**
 * Data access for the local alerts of one company, the IONS_SMARTDEVICE_ALERTS table that the
 * update files bring into the company database. close() must be called when done so pending work
 * is committed.
 */
public class SmartDeviceAlertEngine {

    DatabaseSession database;

    /**
     * The id of the last alert handed out. Alerts are handed out in id order and each at most once
     * per engine, so an alert whose status stays unfinished is not returned again in the same run.
     */
    private long lastAlertID = Long.MIN_VALUE;

    public SmartDeviceAlertEngine(IonToken token, IonCompanyEntry companyEntry) {
        File databasePath = DatabasePaths.getDatabaseFile(IonApplication.getInstance(), companyEntry.getDatabaseEntry().getDatabaseName());
        database = new DatabaseSession(databasePath.toString());
        database.getDatabase();
    }

    public void close() {
        if (database != null) database.commitAndClose();
    }

    /**
     * Returns the next alert not yet finished (FN) nor failed (ER), or null when none is left.
     */
    public LocalSmartDeviceAlert nextLocalAlert() {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql("SELECT ALERT_ID, ALERT_DATE, CREATION_DATE, ALERT_STATUS, ALERT_DATA, PROCESSED_DATE FROM IONS_SMARTDEVICE_ALERTS WHERE ALERT_STATUS NOT IN ('FN', 'ER') AND ALERT_ID > :last_alert_id ORDER BY ALERT_ID LIMIT 1");
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "last_alert_id", lastAlertID));
        CursorWrapper cursor = database.wrapQuery(queryStatement);
        LocalSmartDeviceAlert alert = null;
        if (cursor.moveToNextOrFirst()) {
            alert = new LocalSmartDeviceAlert();
            alert.setAlertID(cursor.getLongByName("ALERT_ID"));
            alert.setAlertDate(cursor.getDateOrNullByName("ALERT_DATE"));
            alert.setCreationDate(cursor.getDateOrNullByName("CREATION_DATE"));
            alert.setAlertStatus(cursor.getStringByName("ALERT_STATUS"));
            alert.setAlertData(cursor.getStringByName("ALERT_DATA"));
            alert.setProcessedDate(cursor.getDateOrNullByName("PROCESSED_DATE"));
            lastAlertID = alert.getAlertID();
        }
        cursor.close();
        return alert;
    }

    /**
     * Changes only the status and processed date, matching the row by ALERT_ID.
     */
    public void saveAlert(LocalSmartDeviceAlert alert) {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql("UPDATE IONS_SMARTDEVICE_ALERTS SET ALERT_STATUS = :alert_status, PROCESSED_DATE = :processed_date WHERE ALERT_ID = :alert_id");
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "alert_status", alert.getAlertStatus()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.DATETIME, "processed_date", alert.getProcessedDate()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "alert_id", alert.getAlertID()));
        queryStatement.executeUpdate();
    }
}
