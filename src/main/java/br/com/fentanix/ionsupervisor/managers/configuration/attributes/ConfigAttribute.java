/*
 * Holds one mutable, serializable configuration value of any type; subclasses fix that type.
 */
package br.com.fentanix.ionsupervisor.managers.configuration.attributes;

import java.io.Serializable;

public class ConfigAttribute<T> implements Serializable {

    private T value;


    public ConfigAttribute(T value) {
        this.value = value;
    }


    public T getValue() {
        return this.value;
    }


    public void setValue(T value) {
        this.value = value;
    }
}
