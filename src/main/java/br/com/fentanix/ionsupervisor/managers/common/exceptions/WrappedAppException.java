/*
 * A BaseException subtype that carries only a cause, which it hands to the superclass constructor.
 */
package br.com.fentanix.ionsupervisor.managers.common.exceptions;

import app.cache.android.library.exceptions.BaseException;

public class WrappedAppException extends BaseException {
    public WrappedAppException(Throwable cause) {
        super(cause);
    }
}
