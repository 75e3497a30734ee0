/*
 * Acts as a static logging front end in which every public method funnels into log. Log formats
 * the text, appends any exception's message and stack trace, and sends the result to the remote
 * Logentries logger held by LoggingService when one exists. It also writes to the local LogUtils
 * log when a tag is given. startLoggingService first records the device ID that prefixes every
 * remote message, then starts LoggingService with the delay extras.
 */
package br.com.fentanix.ionsupervisor.logging;

import android.content.Intent;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.services.logging.LoggingService;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.device.DeviceIdentifier;

import com.logentries.logger.AndroidLogger;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class LogManager {
    /**
     * Set only by startLoggingService. Until then formatMessage prints it as "null".
     */
    static String deviceId;

    /**
     * Sets deviceId before starting the service, so remote messages sent after this call carry the
     * device ID. Only initialDelay and delay are put on the intent.
     */
    public static void startLoggingService(int initialDelay, int delay, TimeUnit unit) {
        deviceId = DeviceIdentifier.getDeviceId(IonApplication.getInstance()).toString();
        Intent loggingIntent = new Intent(IonApplication.getInstance(), LoggingService.class);
        loggingIntent.putExtra("initialDelay", initialDelay);
        loggingIntent.putExtra("delay", delay);
        IonApplication.getInstance().startService(loggingIntent);
    }

    public static void logDebug(String tag, String message) {
        // The message is passed as the argument to "%s", so a literal percent sign such as "50%
        // done" is printed as is. The Format variants use the message as the format string itself,
        // where the same "%" would be read as a specifier.
        log(LogLevel.DEBUG, tag, null, "%s", message);
    }

    public static void logDebugFormat(String tag, String message, Object ... args) {
        log(LogLevel.DEBUG, tag, null, message, (Object[])args);
    }

    /**
     * Has no tag, so the message reaches only the remote logger and nothing goes to LogUtils. The
     * same holds for every other untagged method.
     */
    public static void logError(String message) {
        log(LogLevel.ERROR, null, null, "%s", message);
    }

    public static void logErrorFormat(String tag, String message, Object ... args) {
        log(LogLevel.ERROR, tag, null, message, (Object[])args);
    }

    public static void logErrorFormatNoTag(String message, Object ... args) {
        log(LogLevel.ERROR, null, null, message, args);
    }

    public static void logErrorException(Throwable t, String message) {
        log(LogLevel.ERROR, null, t, "%s", message);
    }

    public static void logErrorExceptionWithTag(Throwable t, String tag, String message) {
        log(LogLevel.ERROR, tag, t, "%s", message);
    }

    public static void logErrorExceptionFormat(Throwable t, String tag, String message, Object ... args) {
        log(LogLevel.ERROR, tag, t, message, (Object[])args);
    }

    public static void logInfo(String message) {
        log(LogLevel.INFO, null, null, "%s", message);
    }

    public static void logInfoWithTag(String tag, String message) {
        log(LogLevel.INFO, tag, null, "%s", message);
    }

    public static void logInfoFormat(String tag, String message, Object ... args) {
        log(LogLevel.INFO, tag, null, message, args);
    }

    public static void logInfoException(Throwable t, String tag, String message) {
        log(LogLevel.INFO, tag, t, "%s", message);
    }

    // Sends to the remote logger when it is running and to the local log when a tag is given
    private static void log(LogLevel level, String tag, Throwable t, String format, Object ... args) {
        AndroidLogger logger = LoggingService.getLogger();
        // Formatting happens before the logger is checked, so a bad format string throws even when
        // no destination would write the message.
        String message = String.format(format, args);
        if(t != null) {
            // For example, message "save failed" with an exception whose message is "timeout"
            // becomes "save failed Exception: timeout Stacktrace: [...]".
            message = message + " Exception: " + t.getMessage() + " Stacktrace: " + Arrays.toString(t.getStackTrace());
        }

        if(logger != null) {
            switch (level) {
            case SEVERE:
                logger.severe(formatMessage(tag, message));
                break;
            case ERROR:
                logger.error(formatMessage(tag, message));
                break;
            case WARN:
                logger.warn(formatMessage(tag, message));
                break;
            case DEBUG:
                logger.debug(formatMessage(tag, message));
                break;
            case INFO:
                logger.info(formatMessage(tag, message));
                break;
            case CONFIG:
                logger.config(formatMessage(tag, message));
                break;
            case FINE:
                logger.fine(formatMessage(tag, message));
                break;
            case FINER:
                logger.finer(formatMessage(tag, message));
                break;
            case FINEST:
                logger.finest(formatMessage(tag, message));
                break;
            case VERBOSE:
                logger.verbose(formatMessage(tag, message));
            }
        } else {
            // Written on every call while no remote logger exists, separately from the tagged
            // local write below.
            LogUtils.warn("LogManager", "Logentries logger não esta em execução. Execute o metodo \'configure para ativá-lo, caso seja necessario\'");
        }

        // Maps levels to LogUtils as follows: SEVERE and ERROR go to error, WARN to warn, DEBUG
        // through FINEST to info, and VERBOSE to verbose. Debug messages therefore show up locally
        // at info level.
        if(tag != null) {
            switch(level) {
            case SEVERE:
            case ERROR:
                LogUtils.error(tag, message, t);
                break;
            case WARN:
                LogUtils.warn(tag, message, t);
                break;
            case DEBUG:
            case INFO:
            case CONFIG:
            case FINE:
            case FINER:
            case FINEST:
                LogUtils.info(tag, message, t);
                break;
            case VERBOSE:
                LogUtils.verbose(tag, message, t);
            }
        }

    }

    /**
     * A null tag becomes "Empty". For example, tag null with message "x" gives "DeviceID: <id>
     * SessionID: <session> Tag: Empty x".
     */
    private static String formatMessage(String tag, String message) {
        if(tag == null) {
            tag = "Empty";
        }

        return String.format("DeviceID: %s SessionID: %s Tag: %s %s", new Object[]{deviceId, IonApplication.getSessionId(), tag, message});
    }

    public static void logWarn(String tag, String message) {
        log(LogLevel.WARN, tag, null, "%s", message);
    }

    public static void logWarnFormat(String tag, String message, Object ... args) {
        log(LogLevel.WARN, tag, null, message, (Object[])args);
    }

    public static void logWarnException(Throwable t, String message) {
        log(LogLevel.WARN, null, t, "%s", message);
    }

    public static void logWarnExceptionWithTag(Throwable t, String tag, String message) {
        log(LogLevel.WARN, tag, t, "%s", message);
    }

    public static void logWarnExceptionFormat(Throwable t, String tag, String message, Object ... args) {
        log(LogLevel.WARN, tag, t, message, (Object[])args);
    }

    /**
     * The public methods only ever pass ERROR, WARN, DEBUG and INFO. The remaining levels are
     * handled in both switches but are not reached from this class.
     */
    private enum LogLevel {
        SEVERE,
        ERROR,
        WARN,
        DEBUG,
        INFO,
        CONFIG,
        FINE,
        FINER,
        FINEST,
        VERBOSE
    }
}
