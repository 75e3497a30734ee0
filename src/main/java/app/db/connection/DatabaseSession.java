/*
 * Opens, uses and closes one pooled SQLite connection for a file path on behalf of one session,
 * identified to ConnectionPool by a random session id. getDatabase opens lazily, so newQuery,
 * rawQuery and wrapQuery all trigger the open, and closeDatabase hands the id back to the pool.
 * Transactions run on the held database, and changing the path closes the connection that belongs
 * to the old one. Cursors it wraps carry the session's date format and each must be closed on its
 * own.
 */
package app.db.connection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.text.DateFormats;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class DatabaseSession {

    private Context context;

    private SQLiteDatabase database;
    private String path;
    private String sessionId;
    private Boolean createAllowed;
    private SimpleDateFormat dateFormat;

    public DatabaseSession(String path) {
        this.path = null;
        this.createAllowed = false;
        this.dateFormat = DateFormats.dateFormat;
        this.setPath(path);
        this.sessionId = UUID.randomUUID().toString();
    }

    public DatabaseSession(final Context context, final String path) {
        this.path = null;
        this.createAllowed = false;
        this.dateFormat = DateFormats.dateFormat;
        this.context = context;
        this.sessionId = UUID.randomUUID().toString();
        this.setPath(path);
    }

    private boolean fileExists(final String s) {
        if (s == null) {
            return false;
        }
        final File file = new File(s);
        return file.exists();
    }

    public boolean isTransactionOpen() {
        return this.isOpen() && this.database.inTransaction();
    }

    /**
     * Only a held database is returned to the pool, so calling this twice releases the session
     * once.
     */
    public void closeDatabase() {
        if (this.database != null) {
            ConnectionPool.closeConnection(this.getPath(), this.sessionId);
            this.database = null;
        }
    }

    public QueryStatement newQuery() {
        return new QueryStatement(this.getDatabase(), this.dateFormat);
    }

    /**
     * When the file exists it is opened through the pool; otherwise, if creation is allowed, the
     * file is created and the method calls itself, which then takes the existing-file branch. Both
     * constructors set createAllowed to false, so a missing file throws unless that field has been
     * changed.
     */
    public SQLiteDatabase getDatabase() {
        if (!this.isOpen()) {
            if (fileExists(this.getPath())) {
                this.database = ConnectionPool.openConnection(this.getPath(), this.sessionId);
            } else {
                if (!this.canCreate()) {
                    throw new RuntimeException(
                            "Can't create connection for this connectionString: " + this.getPath());
                }
                this.createDatabaseFile();
                return this.getDatabase();
            }
        }
        return this.database;
    }

    public SQLiteDatabase switchPath(final String path) {
        this.setPath(path);
        return this.getDatabase();
    }

    /**
     * Both wrapping methods copy the session's date format into the wrapper, and each wrapper
     * registers in ConnectionCounter, so it needs closing apart from the session.
     */
    public CursorWrapper wrapQuery(final QueryStatement queryStatement) {
        final Cursor cursor = this.queryCursor(queryStatement);
        CursorWrapper wrapper = new CursorWrapper(cursor);
        wrapper.setDateFormat(this.getDateFormat());
        return wrapper;
    }

    public CursorWrapper rawQuery(final String s) {
        final Cursor cursor = this.rawCursor(s);
        final CursorWrapper wrapper = new CursorWrapper(cursor);
        wrapper.setDateFormat(this.getDateFormat());
        return wrapper;
    }

    public void createDatabaseFile() {
        if (fileExists(this.getPath())) {
            throw new RuntimeException("Database already exists");
        }
        this.getContext().openOrCreateDatabase(this.getPath(), 0, null).close();
    }

    public QueryParam newParam(QueryParam.ParamType paramType, String paramName) {
        return this.newParamWith(paramType, paramName, null);
    }

    public QueryParam newParamWith(QueryParam.ParamType paramType, String paramName, Object paramValue) {
        return new QueryParam(paramType, paramName, paramValue);
    }

    /**
     * Commit must come first: after closeDatabase the field is null and isTransactionOpen would be
     * false, so the commit would be skipped.
     */
    public void commitAndClose() {
        this.commitTransaction();
        this.closeDatabase();
    }

    public void commitTransaction() {
        if (this.isTransactionOpen()) {
            // Marking the transaction successful before ending it is what makes endTransaction
            // commit rather than roll back.
            this.database.setTransactionSuccessful();
            this.database.endTransaction();

        }
    }

    /**
     * Uses this.database directly, not getDatabase, so the session must already be open; a call
     * while a transaction is active is ignored.
     */
    public void beginTransaction() {
        if (!this.isTransactionOpen()) {
            this.database.beginTransaction();
        }
    }

    public String getPath() {
        return this.path;
    }

    public Context getContext() {
        return this.context;
    }

    public Cursor queryCursor(final QueryStatement queryStatement) {
        return queryStatement.execute();
    }

    public Cursor rawCursor(final String s) {
        final QueryStatement queryStatement = this.newQuery();
        queryStatement.setSql(s);
        return queryStatement.execute();
    }

    public SimpleDateFormat getDateFormat() {
        if (this.dateFormat == null) {
            this.dateFormat = DateFormats.dateFormat;
        }
        return this.dateFormat;
    }

    public Boolean canCreate() {
        return this.createAllowed;
    }

    public boolean isOpen() {
        return this.database != null && this.database.isOpen();
    }

    public void rollbackTransaction() {
        if (this.isTransactionOpen()) {
            // Ending without setTransactionSuccessful rolls the changes back.
            this.database.endTransaction();
        }
    }

    public void setPath(final String path) {
        // the open connection belongs to the old path
        if (path != null && this.path != null && !path.equals(this.path)) {
            this.closeDatabase();
        }
        this.path = path;
    }

    /**
     * Switches to the given path, runs SELECT 1 and expects 1; the connection is closed on success
     * and on failure. onTestResult receives null on success or the exception message, and the
     * method returns false on any exception.
     */
    public Boolean testConnection(final String path) {
        Boolean ok = false;
        String errorMessage;
        try {
            final SQLiteDatabase database = this.switchPath(path);
            final QueryStatement query = new QueryStatement(database);
            query.setSql("SELECT 1");
            ok = (query.executeInt() == 1);
            this.closeDatabase();
            errorMessage = null;
        } catch (Exception e) {
            errorMessage = e.getMessage();
            this.closeDatabase();
        }
        this.onTestResult(errorMessage);
        return ok;
    }

    public void onTestResult(final String errorMessage) {
    }
}
