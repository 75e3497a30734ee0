/*
 * Forwards each call to the android.util.Log method of the same level, with or without a
 * Throwable, but only while the shared static enabled flag is true. When the flag is false every
 * method returns without writing anything.
 */
package br.com.fentanix.libraries.ionutilities;

import android.util.Log;

/**
 * Static facade over logcat used by the libraries and the app.
 *
 */
public class LogUtils {

    /**
     * Master switch: while false nothing is written to logcat. The application turns it on when it
     * is created.
     */
    public static boolean enabled;

    /**
     * Each overload reads enabled at call time, so a change to the flag applies from the next
     * call. The caller still builds the message string even when logging is off.
     */
    public static void debug(String tag, String message) {
        if (enabled)
            Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable t) {
        if (enabled)
            Log.d(tag, message, t);
    }

    public static void info(String tag, String message) {
        if (enabled)
            Log.i(tag, message);
    }

    public static void info(String tag, String message, Throwable t) {
        if (enabled)
            Log.i(tag, message, t);
    }

    public static void warn(String tag, String message) {
        if (enabled)
            Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        if (enabled)
            Log.w(tag, message, t);
    }

    public static void error(String tag, String message) {
        if (enabled)
            Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        if (enabled)
            Log.e(tag, message, t);
    }

    public static void verbose(String tag, String message) {
        if (enabled)
            Log.v(tag, message);
    }

    public static void verbose(String tag, String message, Throwable t) {
        if (enabled)
            Log.v(tag, message, t);
    }
}
