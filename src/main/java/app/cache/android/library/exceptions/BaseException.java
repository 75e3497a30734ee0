/*
 * Passes a message, a cause or both straight to Exception, so every subclass must be declared or
 * caught like any checked exception.
 */
package app.cache.android.library.exceptions;

/**
 * Checked base of the application's own exceptions.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
