/*
 * Stores realtime alerts in a local database file and reads them back. The constructor opens a
 * session on that file and, the first time, creates the file and runs a schema script from the
 * app's assets. Each query method loads its SQL from an asset under SQL/System/RealtimeAlerts,
 * binds named parameters and runs it on the one session held by the instance. The read methods map
 * the first result row onto a new Alert through fillAlert and return null when there is none.
 * Callers must call close when done, which commits and closes the session.
 */
package br.com.fentanix.ionsupervisor.dal;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.Alert;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;

import java.io.File;

public class AlertDal {

    /**
     * Static, so one monitor covers every AlertDal: two constructors cannot both see the file as
     * missing and both run the creation script.
     */
    private static final Object lock = new Object();

    /**
     * Opened by the constructor and used by every method; only close checks it for null.
     */
    DatabaseSession database;

    public AlertDal() {
        synchronized (lock) {
            File alertsDatabase = DatabasePaths.getDatabaseFile(IonApplication.getInstance(), "RealtimeData.s3db");
            LogManager.logInfoWithTag("RealtimeAlerts_DAL", "Database Path: " + alertsDatabase.getAbsolutePath());
            // The session is built before the existence check so that close() in the catch block
            // has a session to commit and close.
            database = new DatabaseSession(IonApplication.getInstance(), alertsDatabase.toString());
            try {
                // The schema script runs only when the file is missing; an existing file is used
                // as it is, so later edits to CreateDatabase.sql do not reach it.
                if (!alertsDatabase.exists()) {
                    LogManager.logInfoWithTag("RealtimeAlerts_DAL", "Criando base de dados RealtimeData");
                    database.createDatabaseFile();
                    QueryStatement queryStatement = database.newQuery();
                    queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "RealtimeAlerts"}, "CreateDatabase.sql"));
                    queryStatement.executeUpdate();
                    LogManager.logInfoWithTag("RealtimeAlerts_DAL", "Base de dados RealtimeData criada com sucesso");
                }
            } catch (Exception e) {
                // The session is closed and the same exception is thrown again, so a failed
                // creation never yields a usable instance.
                LogManager.logInfoException(e, "RealtimeAlerts_DAL", "Problemas durante a criacao da base de dados RealtimeData");
                close();
                throw e;
            }
        }
    }

    /**
     * Copies each column by name onto the given alert and returns that same instance; the two
     * callers ignore the return value.
     */
    private Alert fillAlert(CursorWrapper cursor, Alert alert) {
        alert.setCustomerID(cursor.getIntByName("CUSTOMER_ID"));
        alert.setCompanyID(cursor.getIntByName("COMPANY_ID"));
        alert.setUserID(cursor.getIntByName("USER_ID"));
        alert.setDeviceID(cursor.getStringByName("DEVICE_ID"));
        alert.setProductID(cursor.getIntByName("PRODUCT_ID"));
        alert.setServiceID(cursor.getIntByName("SERVICE_ID"));
        alert.setAlertID(cursor.getLongByName("ALERT_ID"));
        alert.setAlertData(cursor.getStringByName("ALERT_DATA"));
        alert.setAlertStatus(cursor.getStringByName("ALERT_STATUS"));
        alert.setWebServiceNotified(cursor.getBooleanByName("WS_NOTIFIED"));
        alert.setWebServiceNotifyRetryCount(cursor.getIntByName("WS_NOTIFY_RETRY_COUNT"));
        alert.setWebServiceNotifyRetryTime(cursor.getLongByName("WS_NOTIFY_RETRY_TIME"));
        return alert;
    }

    /**
     * Commits any pending work before closing; does nothing when no session was ever created.
     */
    public void close() {
        if (database != null) database.commitAndClose();
    }

    /**
     * The notification fields are not taken from the alert: every saved alert starts with
     * WS_NOTIFIED "N", a retry count of 0 and a retry time of 0.
     */
    public void saveAlert(Alert alert) {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "RealtimeAlerts"}, "SaveAlert.sql"));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "CUSTOMER_ID", alert.getCustomerID()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "COMPANY_ID", alert.getCompanyID()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "USER_ID", alert.getUserID()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "DEVICE_ID", alert.getDeviceID()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "PRODUCT_ID", alert.getProductID()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "SERVICE_ID", alert.getServiceID()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "ALERT_ID", alert.getAlertID()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "ALERT_DATA", alert.getAlertData()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "ALERT_STATUS", alert.getAlertStatus()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "WS_NOTIFIED", "N"));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "WS_NOTIFY_RETRY_COUNT", 0));
        // A retry time of 0 is lower than any System.currentTimeMillis() value that
        // loadNextPendingAlert later binds as current_time.
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "WS_NOTIFY_RETRY_TIME", 0));
        queryStatement.execute();
    }

    /**
     * The alert is matched on all four ids; alertID is a boxed Long and is bound as given.
     */
    public Alert loadAlert(int customerID, int companyID, int userID, Long alertID) {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "RealtimeAlerts"}, "LoadAlert.sql"));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "CUSTOMER_ID", customerID));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "COMPANY_ID", companyID));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "USER_ID", userID));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "ALERT_ID", alertID));
        CursorWrapper cursor = database.wrapQuery(queryStatement);
        Alert alert = null;
        // Only the first row is read; it returns null when the query gives no row.
        if (cursor.moveToNextOrFirst()) {
            alert = new Alert();
            fillAlert(cursor, alert);
        }
        cursor.close();
        return alert;
    }

    public Alert loadNextPendingAlert(int customerID, int companyID, int userID) {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "RealtimeAlerts"}, "LoadNextPendingAlert.sql"));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "CUSTOMER_ID", customerID));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "COMPANY_ID", companyID));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "USER_ID", userID));
        // The current wall-clock time in milliseconds is what the stored WS_NOTIFY_RETRY_TIME
        // values are compared with, so the result depends on when this runs.
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "current_time", System.currentTimeMillis()));
        CursorWrapper cursor = database.wrapQuery(queryStatement);
        Alert alert = null;
        if (cursor.moveToNextOrFirst()) {
            alert = new Alert();
            fillAlert(cursor, alert);
        }
        cursor.close();
        return alert;
    }

    /**
     * The row is identified by ALERT_ID alone, and only the status and the notification fields are
     * written; the flag is stored as "Y" or "N", the same form saveAlert uses.
     */
    public void updateAlert(Alert alert) {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "RealtimeAlerts"}, "UpdateAlert.sql"));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "ALERT_ID", alert.getAlertID()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "ALERT_STATUS", alert.getAlertStatus()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "WS_NOTIFIED", alert.isWebServiceNotified() ? "Y" : "N"));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "WS_NOTIFY_RETRY_COUNT", alert.getWebServiceNotifyRetryCount()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "WS_NOTIFY_RETRY_TIME", alert.getWebServiceNotifyRetryTime()));
        queryStatement.execute();
    }
}
