/*
 * Static logging calls that format a message and pass a level-labeled copy to the singleton's
 * listener. When persistEnabled is set, they also store a row in the SQLite table LogEntry and
 * echo it to logcat if a tag was given. getInstance creates the single instance lazily, and its
 * constructor sets the shared dateFormat, so log must reach getInstance before it formats a
 * timestamp. Inserts share one lock, so concurrent threads write rows one at a time.
 */
package app.cache.logging;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.cache.logging.model.LogEntry;
import app.cache.logging.model.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

public class LogManager {

    public interface LogListener {
        void onLog(LogLevel level, String tag, Throwable throwable, String message);
    }

    /**
     * One formatter per thread because SimpleDateFormat is not thread-safe; it stays null until
     * the first getInstance call.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormat;
    private static boolean persistEnabled;
    private static String sessionId;

    /**
     * Volatile so that other threads see a fully constructed instance after the unsynchronized
     * check in getInstance.
     */
    private static volatile LogManager instance;
    /**
     * Must be open before any persisted entry is written, since insertEntry uses it without a
     * check.
     */
    private SQLiteDatabase database;
    private final Object lock = new Object();

    private LogListener listener;

    @SuppressLint("SimpleDateFormat")
    private LogManager() {
        Log.d("LogManagerLibrary", "Criando instancia do manager...");

        Log.d("LogManagerLibrary", "Criando ThreadLocal<SimpleDateFormat>...");
        dateFormat = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                // UTC with a literal Z suffix and millisecond precision.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                return sdf;
            }
        };

        Log.d("LogManagerLibrary", "Inicializacao concluida");
    }

    private void insertEntry(LogEntry entry) {
        // Serializes inserts from all threads on the shared database handle.
        synchronized (lock) {
            ContentValues values = new ContentValues();
            values.put("timestamp", entry.getTimestamp());
            values.put("severity", entry.getSeverity());
            values.put("tag", entry.getTag());
            values.put("session", entry.getSession());
            values.put("message", entry.getMessage());

            database.insert("LogEntry", null, values);
        }
    }

    public static void error(Throwable e, String msg) {
        log(LogLevel.ERROR, null, e, "%s", msg);
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    public static void info(String tag, String format, Object... args) {
        log(LogLevel.INFO, tag, null, format, args);
    }

    /**
     * Formats message with args, so callers passing raw text use "%s": warn("50% done") becomes
     * format("%s", "50% done") = "50% done", while the same text used as the format would throw.
     */
    private static void log(LogLevel level, String tag, Throwable e, String message, Object... args) {
        String text = String.format(message, args);
        // The listener receives the text labeled with the level; storage and logcat get the plain text
        String labeledText = (level != null ? "[" + level.name() + "]  " : "") + text;

        // The listener runs before the persistEnabled check, so it gets every call; this
        // getInstance call also sets up dateFormat before the timestamp below is formatted.
        if (getInstance().getListener() != null)
            getInstance().getListener().onLog(level, tag, e, labeledText);

        if (!persistEnabled)
            return;

        // The exception message and stack trace go only into the stored and logcat text; the
        // listener already got the Throwable itself.
        if (e != null)
            text += " Exception: " + e.getMessage() + " Stacktrace: " + Arrays.toString(e.getStackTrace());

        LogEntry entry = new LogEntry();
        entry.setTimestamp(dateFormat.get().format(new Date(System.currentTimeMillis())));
        entry.setSeverity(level.name());
        entry.setTag(tag);
        entry.setSession(sessionId);
        entry.setMessage(text);

        getInstance().insertEntry(entry);

        // Calls with a null tag, such as error and warn, are stored but skip logcat; SEVERE and
        // ERROR both go to Log.e.
        if (tag != null) {
            switch (level) {
                case SEVERE:
                case ERROR:
                    Log.e(tag, text, e);
                    break;

                case WARN:
                    Log.w(tag, text, e);
                    break;

                case INFO:
                    Log.i(tag, text, e);
                    break;

                case DEBUG:
                    Log.d(tag, text, e);
                    break;

                case VERBOSE:
                    Log.v(tag, text, e);
                    break;

            }
        }

    }

    public static void warn(String message) {
        log(LogLevel.WARN, null, null, "%s", message);
    }

    public static void warnFormatted(String tag, String format, Object... args) {
        log(LogLevel.WARN, tag, null, format, args);
    }

    public static void warnWithThrowable(Throwable e, String tag, String message) {
        log(LogLevel.WARN, tag, e, "%s", message);
    }

    public LogListener getListener() {
        return listener;
    }
}
