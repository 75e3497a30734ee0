package br.com.fentanix.libraries.ionutilities.database;

import android.content.Context;

import java.io.File;

/**
 * Utility class used to locate application databases
 */

public class DatabasePaths {

    /**
     * Returns a {@link File} pointing to the database with the given name
     *
     * @param context   The context used to locate the database file
     * @param dbName    The database name
     * @return A {@link File} instance to the database file in the appropriate location
     */
    public static File getDatabaseFile(Context context, String dbName) {
        // getDatabasePath only builds the path inside the app's private database directory; the
        // file may not exist yet.
        File dbPath = context.getDatabasePath(dbName);

        return dbPath;
    }
}
