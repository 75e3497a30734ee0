/*
 * Runs SQL maintenance on a named SQLite database whose file path is resolved through
 * DatabasePaths. Both methods open their own DatabaseSession, run their statements, and then
 * commit and close the session in a finally block. Any exception is logged and swallowed, so
 * callers never see a failure. analyzeDatabase runs a plain ANALYZE. runMaintenance runs a bundled
 * SQL script only when the last stored app version is at or below a fixed threshold.
 */
package br.com.fentanix.ionsupervisor.util;

import android.content.Context;
import android.util.Log;

import app.db.connection.DatabaseSession;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;

public class DatabaseMaintenance {

    public static void analyzeDatabase(Context context, String databaseName) {

        DatabaseSession session = null;

        try {

            String databasePath = DatabasePaths.getDatabaseFile(context, databaseName).toString();
            session = new DatabaseSession(databasePath);

            QueryStatement query = session.newQuery();
            query.setSql("ANALYZE");
            query.execute();
        } catch (Exception e) {
            Log.w("ION_SUPERVISOR", "Error while analyzing database");
            // String.valueOf turns a null exception message into the text "null" instead of
            // passing null to Log.w.
            Log.w("ION_SUPERVISOR", String.valueOf(e.getMessage()));
        } finally {
            // The session is still null if resolving the path or opening the session threw, so the
            // guard avoids a second exception in finally.
            if (session != null) session.commitAndClose();
        }
    }


    public static void runMaintenance(Context context, String databaseName) {

        int lastVersion = AppPreferences.getLastVersion(context);
        DatabaseSession session = null;

        try {

            String databasePath = DatabasePaths.getDatabaseFile(context, databaseName).toString();
            session = new DatabaseSession(databasePath);
            // Example: a stored last version of 1127 runs the script, while 1128 skips it and the
            // session is only committed and closed.
            if (lastVersion <= 1127) {
                LogManager.logInfoWithTag("ION_SUPERVISOR", "Iniciando manutenção ION$REST_SCHEDULE");
                QueryStatement query = session.newQuery();
                query.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Maintenance"},
                        "RestSchedulerManagerTablesMaintenance.sql"));
                query.executeAll();
                LogManager.logInfoWithTag("ION_SUPERVISOR", "Manutenção ION$REST_SCHEDULE concluida");
            }


        } catch (Exception e) {
            LogManager.logWarn("ION_SUPERVISOR", "Problemas durante a execucao da manutencao no banco de dados");
            LogManager.logWarn("ION_SUPERVISOR", e.getMessage());
        } finally {
            if (session != null) session.commitAndClose();
        }
    }

}
