/*
 * Keeps one pending update file and a count of processing attempts in their own preferences store,
 * so both survive restarts. setPendingFile stores the object, incrementPendingProcCount counts
 * tries, and clearPendingFile removes both entries together.
 */
package br.com.fentanix.ionsupervisor.util;

import android.content.Context;

import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.UpdateFile;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

public class PendingUpdateStore {

    private static final String PREF_ION_PENDING_PROC_COUNT = "ION_SUP$PENDINDFILEPROCCOUNT";
    private static final String PREF_ION_PENDING_FILE = "ION_SUP$PENDINDFILE";
    private static final String PREFS_UPDATE_FILES_NAME = "IonSupUpdateFilesData";

    /**
     * Reads the count with 0 as default, adds one and writes it back, so the first call after a
     * clear returns 1.
     */
    public static int incrementPendingProcCount(Context context) {
        int procCount = PreferencesUtils.getInt2(context, PREFS_UPDATE_FILES_NAME, PREF_ION_PENDING_PROC_COUNT, 0) + 1;
        PreferencesUtils.putInt(context, PREFS_UPDATE_FILES_NAME, PREF_ION_PENDING_PROC_COUNT, procCount);
        return procCount;
    }

    /**
     * Returns null when no file is stored.
     */
    public static UpdateFile getPendingFile(Context context) {
        return PreferencesUtils.getObject(context, PREFS_UPDATE_FILES_NAME, PREF_ION_PENDING_FILE, null, UpdateFile.class);
    }

    public static void clearPendingFile(Context context) {
        PreferencesUtils.remove(context, PREFS_UPDATE_FILES_NAME, PREF_ION_PENDING_FILE);
        PreferencesUtils.remove(context, PREFS_UPDATE_FILES_NAME, PREF_ION_PENDING_PROC_COUNT);
    }

    public static void setPendingFile(Context context, UpdateFile file) {
        PreferencesUtils.putObject(context, PREFS_UPDATE_FILES_NAME, PREF_ION_PENDING_FILE, file);
    }
}
