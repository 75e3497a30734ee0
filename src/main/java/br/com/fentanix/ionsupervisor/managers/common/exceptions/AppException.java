/*
 * An application exception built on BaseException from either a message or a cause, each passed
 * straight to the matching superclass constructor.
 */
package br.com.fentanix.ionsupervisor.managers.common.exceptions;

import app.cache.android.library.exceptions.BaseException;

public class AppException extends BaseException {
    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
