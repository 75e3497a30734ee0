/*
 * Declares one accessor that returns an entity's text description.
 */
package br.com.fentanix.ionsupervisor.entity.base;

public interface EntityDescription {

    public String getDescription();
}
