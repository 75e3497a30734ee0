package br.com.fentanix.ionsupervisor.dal;

import android.database.sqlite.SQLiteDatabase;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.services.synchronization.ProgressCounter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Applies one update file built by the server to a company database.
 * <p>
 * Update file format. The server sends "&lt;fileID&gt;.ionz", which is "&lt;fileID&gt;.ion"
 * compressed with gzip (DatabaseSynchronizer unpacks it before the import). The ".ion" file is a
 * plain SQLite database with two tables:
 * <pre>
 * ION_METADATA(NAME TEXT PRIMARY KEY, VALUE TEXT)
 *     CUSTOMER_ID, COMPANY_ID, USER_ID  ids of the company database the file belongs to (digits)
 *     UPDATE_TYPE                       "F" full update, "D" differential update
 * ION_UPDATE_SCRIPT(SEQ INTEGER PRIMARY KEY, TABLE_ID INTEGER, RECORD_ID INTEGER, SQL_TEXT TEXT)
 *     one SQL statement per row, run on the company database in SEQ order. TABLE_ID and RECORD_ID
 *     identify the server record the statement carries and are only reported on failure.
 * </pre>
 * A full update first drops every server table of the company database (names starting with
 * "IONS_" or "IONV_"), so its script must create them again; the app's own "ION$" tables are kept.
 * A differential update only runs its script. The whole script runs in one transaction on the
 * company database: a failing statement is reported to the counter and skipped, and the rest is
 * still applied.
 * <p>
 * The company database keeps what was applied last in ION$UPDATE_METADATA(NAME, VALUE), written by
 * setRange: FILE_ID, RECORD_ID_START, RECORD_ID_END, SCHEMA_VERSION_START, SCHEMA_VERSION_END.
 */
public class UpdateFileEngine {

    /**
     * Where getMetadata looks: DIFFERENTIAL reads ION_METADATA of the opened update file, DATABASE
     * reads ION$UPDATE_METADATA of the company database.
     */
    public enum MetadataKind {
        DIFFERENTIAL,
        DATABASE
    }

    private static final AtomicInteger lastId = new AtomicInteger(0);

    private final int id;
    private DatabaseSession updateFile;
    private DatabaseSession database;
    private ProgressCounter counter;

    public UpdateFileEngine() {
        id = lastId.incrementAndGet();
    }

    /**
     * A number for this engine, unique while the app runs, so progress callbacks can tell runs
     * apart.
     */
    public int getId() {
        return id;
    }

    /**
     * Opens an unpacked ".ion" update file. A missing file throws.
     */
    public void open(String path) {
        updateFile = new DatabaseSession(path);
        updateFile.getDatabase();
    }

    /**
     * Opens the company database the file is applied to, creating the file when it does not exist
     * yet (the first full update of a company).
     */
    public void setDatabasePath(String path) {
        database = new DatabaseSession(IonApplication.getInstance(), path);
        if (!new File(path).exists()) {
            database.createDatabaseFile();
        }
        database.getDatabase();
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql("CREATE TABLE IF NOT EXISTS ION$UPDATE_METADATA(NAME TEXT PRIMARY KEY, VALUE TEXT)");
        queryStatement.executeUpdate();
    }

    public void setCounter(ProgressCounter counter) {
        this.counter = counter;
    }

    /**
     * Returns the value stored under name, or null when there is none.
     */
    public String getMetadata(MetadataKind kind, String name) {
        QueryStatement queryStatement;
        if (kind == MetadataKind.DIFFERENTIAL) {
            queryStatement = updateFile.newQuery();
            queryStatement.setSql("SELECT VALUE FROM ION_METADATA WHERE NAME = :name");
        } else {
            queryStatement = database.newQuery();
            queryStatement.setSql("SELECT VALUE FROM ION$UPDATE_METADATA WHERE NAME = :name");
        }
        queryStatement.bindString("name", name);
        return queryStatement.fetchString();
    }

    /**
     * Applies the opened update file to the company database. Each statement applied reports
     * progress and each failing one a failure; complete is reported once the transaction is
     * committed.
     */
    public void run(ProgressCounter counter) {
        setCounter(counter);
        boolean fullUpdate = "F".equals(getMetadata(MetadataKind.DIFFERENTIAL, "UPDATE_TYPE"));
        LogManager.logInfoFormat("UpdateFileEngine", "Aplicando atualizacao %s em %s", fullUpdate ? "completa" : "diferencial", database.getPath());

        SQLiteDatabase target = database.getDatabase();
        database.beginTransaction();
        try {
            if (fullUpdate) {
                dropServerTables(target);
            }

            QueryStatement scriptQuery = updateFile.newQuery();
            scriptQuery.setSql("SELECT SEQ, TABLE_ID, RECORD_ID, SQL_TEXT FROM ION_UPDATE_SCRIPT ORDER BY SEQ");
            CursorWrapper cursor = updateFile.wrapQuery(scriptQuery);
            try {
                while (cursor.moveToNextOrFirst()) {
                    try {
                        // The statements come from the server as they are, with no parameters.
                        target.execSQL(cursor.getStringByName("SQL_TEXT"));
                        this.counter.reportProgress();
                    } catch (Exception ex) {
                        this.counter.reportFailure(cursor.getIntByName("TABLE_ID"), cursor.getIntByName("RECORD_ID"), ex);
                    }
                }
            } finally {
                cursor.close();
            }
            database.commitTransaction();
        } catch (RuntimeException ex) {
            database.rollbackTransaction();
            throw ex;
        }
        this.counter.complete();
    }

    private void dropServerTables(SQLiteDatabase target) {
        QueryStatement tablesQuery = database.newQuery();
        tablesQuery.setSql("SELECT name FROM sqlite_master WHERE type = 'table' AND substr(name, 1, 5) IN ('IONS_', 'IONV_')");
        List<String> tables = new ArrayList<String>();
        CursorWrapper cursor = database.wrapQuery(tablesQuery);
        while (cursor.moveToNextOrFirst()) {
            tables.add(cursor.getStringByName("name"));
        }
        cursor.close();
        for (String table : tables) {
            target.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        }
    }

    /**
     * Records in the company database which file and which record and schema ranges were applied.
     */
    public void setRange(String fileID, Long recordIdStart, Long recordIdEnd, Long schemaVersionStart, Long schemaVersionEnd) {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql("INSERT OR REPLACE INTO ION$UPDATE_METADATA(NAME, VALUE) VALUES (:name, :value)");
        queryStatement.params.add(database.newParam(QueryParam.ParamType.STRING, "name"));
        queryStatement.params.add(database.newParam(QueryParam.ParamType.STRING, "value"));
        String[][] values = {
                {"FILE_ID", fileID},
                {"RECORD_ID_START", String.valueOf(recordIdStart)},
                {"RECORD_ID_END", String.valueOf(recordIdEnd)},
                {"SCHEMA_VERSION_START", String.valueOf(schemaVersionStart)},
                {"SCHEMA_VERSION_END", String.valueOf(schemaVersionEnd)}};
        for (String[] value : values) {
            queryStatement.params.findByName("name").setValue(value[0]);
            queryStatement.params.findByName("value").setValue(value[1]);
            queryStatement.executeUpdate();
        }
    }

    /**
     * Closes the update file and commits and closes the company database.
     */
    public void close() {
        if (updateFile != null) updateFile.closeDatabase();
        if (database != null) database.commitAndClose();
    }
}
