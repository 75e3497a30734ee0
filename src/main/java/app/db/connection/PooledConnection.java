package app.db.connection;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * One open database file shared by the sessions that hold it. The pool opens and closes the
 * SQLiteDatabase; this class only keeps it together with the ids of its holders.
 */
public class PooledConnection {
    private final String path;
    private final boolean walEnabled;
    private final Set<String> holders;
    private SQLiteDatabase database;

    public PooledConnection(String path, boolean walEnabled) {
        this.path = path;
        this.walEnabled = walEnabled;
        this.holders = new HashSet<String>();
    }

    public String getPath() {
        return path;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * A session that already holds the connection is counted once.
     */
    public void acquire(String sessionId) {
        holders.add(sessionId);
    }

    /**
     * Returns how many sessions still hold the connection.
     */
    public int release(String sessionId) {
        holders.remove(sessionId);
        return holders.size();
    }

    public int getCount() {
        return holders.size();
    }
}
