/*
 * Signals a problem with the application token during authentication as a CodedException. All five
 * constructors pass their message, cause and error code straight to the matching superclass
 * constructor and add no state of their own.
 */
package br.com.fentanix.ionsupervisor.exception;


/**
 * Exceção que representa um problema do token da aplicação na autenticação
 */

public class IonApplicationTokenException extends CodedException
{
    public IonApplicationTokenException(String message)
    {
        super(message);

    }

    public IonApplicationTokenException(String message, int errorCode)
    {
        super(message, errorCode);
    }

    public IonApplicationTokenException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public IonApplicationTokenException(String message, Throwable cause, int errorCode)
    {
        super(message, cause, errorCode);
    }

    public IonApplicationTokenException(Throwable cause)
    {
        super(cause);
    }
}
