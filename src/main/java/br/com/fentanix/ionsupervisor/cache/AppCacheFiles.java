/*
 * Persists an AppCacheEntry as UTF-8 JSON through Gson in a file named app.ion under external
 * storage at /Android/data/<package>. saveAppCache takes the directory from the entry's key, and
 * loadAppCache takes it from the package name it is given. A load therefore finds a saved entry
 * only when that package name equals the saved key. Both paths go through getAppDataDir, which
 * creates any missing directories before the file is touched.
 */
package br.com.fentanix.ionsupervisor.cache;

import android.os.Environment;

import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class AppCacheFiles {

    /**
     * The directory string is appended straight onto the external storage path with no separator
     * added, so it must start with one, as in "/Android/data/x". The result of mkdirs is ignored,
     * and the File is returned whether or not the directory now exists.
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
     * Returns null when app.ion does not exist or when reading it throws IOException; otherwise
     * returns whatever Gson parses from the file's text.
     */
    public static AppCacheEntry loadAppCache(String packageName) {
        File rootdir = getAppDataDir(packageName);
        File configfile = new File(rootdir.getAbsolutePath() + "/app.ion");
        AppCacheEntry entry = null;
        if (configfile.exists()) {
            try {
                String entryStr = readUtf8(configfile);
                entry = GsonManager.getInstance().fromJson(entryStr, AppCacheEntry.class);
            } catch (IOException error) {
                entry = null;
            }
        }
        return entry;
    }

    /**
     * The key must be set before this call, since it names the target directory. Returns false
     * only when writing throws IOException, and true after a completed write.
     */
    public static boolean saveAppCache(AppCacheEntry cache) {
        File rootdir = getAppDataDir(cache.getKey());
        File configfile = new File(rootdir.getAbsolutePath() + "/app.ion");
        try {
            String entryStr = GsonManager.getInstance().toJson(cache);
            writeUtf8(entryStr, configfile);
            return true;
        } catch (IOException error) {
            return false;
        }
    }

    // Plain-Java replacement for Guava Files.toString(file, UTF_8); java.nio.file needs API 26.
    private static String readUtf8(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; each pass copies only the bytes actually filled,
            // at most 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // Plain-Java replacement for Guava Files.write(text, file, UTF_8): creates or truncates the file.
    private static void writeUtf8(String text, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

}
