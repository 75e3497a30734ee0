package br.com.fentanix.ionsupervisor.entity.base;

/**
 * A named property of an entity, as returned by EntityProtocol.getProperty.
 */
public class EntityProperty {
}
