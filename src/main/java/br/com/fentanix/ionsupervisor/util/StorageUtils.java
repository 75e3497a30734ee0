package br.com.fentanix.ionsupervisor.util;

import java.io.File;

/**
 * Helpers for folders on the device storage.
 */
public class StorageUtils {

    /**
     * Creates the folder at path together with any missing parents. An existing folder is left as
     * it is.
     */
    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }
}
