package br.com.fentanix.ionsupervisor.cache;

import android.os.Environment;

import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import e.d.b.a.a_2;
import e.d.b.c.j_2;

import java.io.File;
import java.io.IOException;

public final class AppCacheFiles {

    /**
     * Appends directory to the external storage root as is, so it must begin with a slash. Creates
     * the directory and any parents if they are missing.
     */
    public static File getStorageDir(String directory) {
        File dir = new File(Environment.getExternalStorageDirectory() + directory);
        dir.mkdirs();
        return dir;
    }

    public static File getAppDataDir(String packageName) {
        String dirPath = "/Android/data/" + packageName;
        return getStorageDir(dirPath);
    }

    /**
     * Returns null when app.ion does not exist or cannot be read. Callers must handle null.
     */
    public static AppCacheEntry loadAppCache(String packageName) {
        File rootdir = getAppDataDir(packageName);
        File configfile = new File(rootdir.getAbsolutePath() + "/app.ion");
        AppCacheEntry entry = null;
        if (configfile.exists()) {
            try {
                String entryStr = j_2.e(configfile, a_2.a);
                entry = GsonManager.getInstance().fromJson(entryStr, AppCacheEntry.class);
            } catch (IOException error) {
                entry = null;
            }
        }
        return entry;
    }

    /**
     * The file goes under the directory named by the entry's key, so setKey must be called first.
     * Returns false on an I/O failure.
     */
    public static boolean saveAppCache(AppCacheEntry cache) {
        File rootdir = getAppDataDir(cache.getKey());
        File configfile = new File(rootdir.getAbsolutePath() + "/app.ion");
        try {
            String entryStr = GsonManager.getInstance().toJson(cache);
            j_2.f(entryStr, configfile, a_2.a);
            return true;
        } catch (IOException error) {
            return false;
        }
    }

}
