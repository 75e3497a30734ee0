/*
 * Static helpers for wiping app data, creating folders on external storage, reading text assets
 * and splitting strings. clearAppData either drops only the current company's database through
 * TokensManager or deletes the app's private data folder entry by entry through deleteRecursive.
 * getAppDir and getImagesDir build on getExternalDir, which creates the folder before returning
 * it.
 */
package br.com.fentanix.ionsupervisor.util;

import android.content.Context;
import android.os.Environment;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    public static void clearAppData(Context context, boolean removerInstancias) {
        // When false, only the current company is removed and the database at TokensManager's
        // current path is deleted; every other file stays.
        if (!removerInstancias) {
            TokensManager.getInstance().removeCurrentCompany();
            context.deleteDatabase(TokensManager.getInstance().getCurrentDatabasePath());
        } else {
            File cache = context.getCacheDir();
            // The cache directory's parent is the app's private data directory, so listing it
            // reaches all of its top-level entries.
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] fileNames = appDir.list();
                for (String fileName : fileNames) {
                    // The "lib" entry is skipped, so it is the only top-level entry left in place.
                    if (!fileName.equals("lib")) {
                        deleteRecursive(new File(appDir, fileName));
                        LogUtils.info("ResourcesUtil", "**************** File /data/data/APP_PACKAGE/" + fileName + " DELETED *******************");
                    }
                }
            }
        }
    }

    public static File getExternalDir(String extra) {
        // The suffix is joined as a plain string, so it must begin with a separator: "/Foo" gives
        // "<storage root>/Foo". mkdirs creates missing parents and does nothing when the folder
        // exists, and its result is not checked.
        File external = new File(Environment.getExternalStorageDirectory() + extra);
        external.mkdirs();
        return external;
    }

    /**
     * Depth-first: children go before their directory, since File.delete fails on a non-empty
     * directory. The first child that fails stops the walk and returns false, leaving the rest in
     * place; null input also gives false.
     */
    public static boolean deleteRecursive(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                String[] dirs = file.list();
                for (String dir : dirs) {
                    boolean success = deleteRecursive(new File(file, dir));
                    if (!success) {
                        return false;
                    }
                }
            }

            return file.delete();
        }
        return false;
    }

    public static File getAppDir() {
        return getExternalDir("/ION Sistemas/" + IonApplication.getInstance().getString(R.string.app_name));
    }

    public static File getImagesDir() {
        return getExternalDir("/ION Sistemas/ION Vendas/Images");
    }

    /**
     * Joins the segments with "/" before the name, so {"a","b"} and "c.txt" opens "a/b/c.txt".
     * Every line, the last included, ends with "\r\n" whatever the source used. An IOException,
     * such as a missing asset, is rethrown as PedidoNaoEncontradoException.
     */
    public static String readAssetFile(String[] path, String fileName) {
        StringBuilder finalPath = new StringBuilder();
        for (String item : path) {
            finalPath.append(item);
            finalPath.append("/");
        }
        finalPath.append(fileName);
        try {
            InputStream is = IonApplication.getInstance().getAssets().open(finalPath.toString());
            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            StringBuilder total = new StringBuilder();
            String line;
            while ((line = r.readLine()) != null) {
                total.append(line);
                total.append("\r\n");
            }
            r.close();
            is.close();

            return total.toString();
        } catch (IOException ex) {
            throw new PedidoNaoEncontradoException(ex);
        }
    }

    /**
     * Null or empty input gives "". Otherwise the input is split on single spaces, so "a b c" with
     * index 1 gives "b", "a  b" with index 1 gives "", and an index past the last part throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getSpaceSeparatedPart(String input, int index) {
        if (input == null || input.isEmpty()) {
            return "";
        } else {
            return input.split(" ")[index];
        }
    }
}
