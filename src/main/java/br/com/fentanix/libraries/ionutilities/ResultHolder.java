package br.com.fentanix.libraries.ionutilities;

/**
 * Mutable box that lets a callback or another thread hand a value back to the caller.
 *
 * @param <T> The type of the value held
 */
public class ResultHolder<T> {

    public T value;

    public ResultHolder(T value) {
        this.value = value;
    }
}
