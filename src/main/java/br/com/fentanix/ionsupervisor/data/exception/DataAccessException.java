/*
 * Unchecked exception for REST data that cannot be fetched or parsed.
 */
package br.com.fentanix.ionsupervisor.data.exception;


public class DataAccessException extends RuntimeException {

    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
