/*
 * Stand-in for com.logentries.logger.AndroidLogger (Logentries' Android logger). Its remote log
 * host can't be reached from here and the app only ever passes the placeholder token, so this
 * stand-in writes every line to logcat instead, with the log priority that matches the level.
 * Only the members the app calls are present.
 */
package com.logentries.logger;

import android.content.Context;
import android.util.Log;

public class AndroidLogger {

    private static final String TAG = "Logentries";

    private static AndroidLogger instance;

    private AndroidLogger() {
    }

    /**
     * Returns the logger for the app. Context, token and transport are accepted for the
     * caller's sake; nothing is sent anywhere.
     */
    public static synchronized AndroidLogger createInstance(Context context, String token, boolean useHttpPost) {
        if (instance == null) {
            instance = new AndroidLogger();
        }
        return instance;
    }

    public void severe(String message) {
        write(Log.ERROR, "SEVERE", message);
    }

    public void error(String message) {
        write(Log.ERROR, "ERROR", message);
    }

    public void warn(String message) {
        write(Log.WARN, "WARN", message);
    }

    public void info(String message) {
        write(Log.INFO, "INFO", message);
    }

    public void config(String message) {
        write(Log.INFO, "CONFIG", message);
    }

    public void debug(String message) {
        write(Log.DEBUG, "DEBUG", message);
    }

    public void fine(String message) {
        write(Log.DEBUG, "FINE", message);
    }

    public void finer(String message) {
        write(Log.VERBOSE, "FINER", message);
    }

    public void finest(String message) {
        write(Log.VERBOSE, "FINEST", message);
    }

    public void verbose(String message) {
        write(Log.VERBOSE, "VERBOSE", message);
    }

    // Log.println rejects a null message, so null is written as the text "null".
    private static void write(int priority, String level, String message) {
        Log.println(priority, TAG, level + " " + message);
    }
}
