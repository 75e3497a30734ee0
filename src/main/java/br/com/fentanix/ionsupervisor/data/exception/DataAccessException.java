package br.com.fentanix.ionsupervisor.data.exception;

import app.core.data.db.exception.AppDataException;

/**
 * Wraps failures from REST calls and from result parsing, keeping the original cause.
 */
public class DataAccessException extends AppDataException {

    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
