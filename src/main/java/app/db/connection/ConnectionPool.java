/*
 * Shares one SQLiteDatabase per file path among sessions, with paths compared without regard to
 * case. openConnection finds or creates the path's PooledConnection, opens the file when it has no
 * database or a zero count, and records the session against it; closeConnection releases the
 * session and, once the returned count reaches zero, closes the database and drops the entry. Both
 * hold the connections list's lock for their whole run, so opens and closes on any path are
 * serialized.
 */
package app.db.connection;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import br.com.fentanix.libraries.ionutilities.LogUtils;


import java.util.ArrayList;
import java.util.List;

public class ConnectionPool {
    private static final List<PooledConnection> connections;
    private static boolean walEnabled;
    private static boolean debugEnabled;

    static {
        connections = new ArrayList<PooledConnection>();
    }

    /**
     * A path with no pooled entry is only logged, so closing an unknown or already dropped path
     * does nothing else.
     */
    public static void closeConnection(final String path, final String sessionId) {
        LogUtils.debug("DataManagerConnection", "Closing " + path);
        synchronized (connections) {
            final PooledConnection conn = findConnection(path);
            if (conn != null) {
                final int count = conn.release(sessionId);
                if (count <= 0 && conn.getDatabase() != null) {
                    if (conn.getDatabase().isOpen()) {
                        conn.getDatabase().close();
                    }
                    conn.setDatabase(null);
                    LogUtils.debug("DataManagerConnection", "Conexão descartada");
                    connections.remove(conn);
                }
                LogUtils.debug("DataManagerConnection", "Conexão fechada. Total: " + conn.getCount());
            } else {
                LogUtils.debug("DataManagerConnection", "Conexão não existe mais");
            }
        }
    }

    /**
     * Returns the first entry whose path matches ignoring case, or null; it takes no lock itself,
     * and the two pool methods call it inside their synchronized block.
     */
    public static PooledConnection findConnection(final String path) {
        for (final PooledConnection connection : connections) {
            if (connection != null && connection.getPath() != null
                    && connection.getPath().equalsIgnoreCase(path)) {
                return connection;
            }
        }
        return null;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static SQLiteDatabase openConnection(final String path, final String sessionId) {
        synchronized (connections) {
            PooledConnection conn = findConnection(path);
            if (conn == null) {
                conn = new PooledConnection(path, walEnabled);
                connections.add(conn);
            }
            // An existing entry with a zero count is reopened even when it still holds a database
            // object.
            if (conn.getDatabase() == null || conn.getCount() == 0) {
                int attempts = 0;
                // A locked database is retried up to 10 times, pausing 100 to 1000 ms in between
                while (true) {
                    try {
                        final String absPath = conn.getPath();
                        final SQLiteDatabase database = SQLiteDatabase.openDatabase(absPath, null, 0x0);
                        if (isDebugEnabled()) {
                            database.enableWriteAheadLogging();
                        }
                        conn.setDatabase(database);
                    } catch (SQLiteException e) {
                        // attempts counts failures: the tenth failed open throws, so openDatabase
                        // runs at most ten times, and each earlier failure waits a random pause
                        // before looping.
                        if (++attempts < 10) {
                            try {
                                Thread.sleep((int) (Math.random() * 901.0) + 100);
                            } catch (InterruptedException ex) {}
                            continue;
                        }
                        throw new SQLiteException(
                                String.format("Hey man, database remains locked after %d connections attempts. (%s)",
                                        new Object[] {
                                                attempts, path
                                        }));
                    }
                    break;
                }
            }
            // The session is recorded only after a database is in place, so a failed open leaves
            // the count unchanged, though a newly created entry stays in the list.
            conn.acquire(sessionId);
            LogUtils.debug("DataManagerConnection", "Conexão aberta. Total: " + conn.getCount());
            return conn.getDatabase();
        }
    }
}
