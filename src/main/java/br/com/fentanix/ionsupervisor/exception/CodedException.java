/*
 * Checked exception that adds an int error code to the usual message and cause constructors; only
 * two of the five constructors set the code.
 */
package br.com.fentanix.ionsupervisor.exception;

/**
 * Checked exception carrying a numeric error code; 0 when none is given.
 */
public class CodedException extends Exception {
    private int errorCode;

    public CodedException(String message) {
        super(message);
    }

    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public CodedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodedException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * As with Throwable, the message becomes the cause's toString, or null for a null cause.
     */
    public CodedException(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
