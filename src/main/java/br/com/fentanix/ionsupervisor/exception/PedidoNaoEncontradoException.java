package br.com.fentanix.ionsupervisor.exception;

/**
 * The application's unchecked error: thrown where a call cannot go on and nobody is expected to
 * catch it.
 */
public class PedidoNaoEncontradoException extends RuntimeException {

    public PedidoNaoEncontradoException(String message) {
        super(message);
    }

    public PedidoNaoEncontradoException(String message, Throwable cause) {
        super(message, cause);
    }

    public PedidoNaoEncontradoException(Throwable cause) {
        super(cause);
    }
}
