/*
 * Lets a type expose an identifier whose type the implementer chooses through T.
 */
package br.com.fentanix.ionsupervisor.util;

public interface Identifiable<T> {
    T getIdentifier();
}
