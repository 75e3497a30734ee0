/*
 * Generic contract for a protocol code of type T and properties looked up by name.
 */
package br.com.fentanix.ionsupervisor.entity.base;

public interface EntityProtocol<T> {

    T getProtocolCode();

    EntityProperty getProperty(String name);
}
