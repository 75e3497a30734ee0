package br.com.fentanix.ionsupervisor.api.client;

import app.cache.android.library.exceptions.BaseException;

/**
 * A failed API call, with the HTTP status code it returned.
 */
public class ApiException extends BaseException {
    private final int statusCode;

    public ApiException(String message, Throwable cause, int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
