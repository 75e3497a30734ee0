/*
 * Pins ConfigAttribute to Boolean; the overrides only narrow the types and pass through, so null
 * is still accepted.
 */
package br.com.fentanix.ionsupervisor.managers.configuration.attributes;

public class ConfigAttributeBoolean extends ConfigAttribute<Boolean> {

    public ConfigAttributeBoolean(Boolean value) {
        super(value);
    }


    @Override
    public Boolean getValue() {
        return super.getValue();
    }


    @Override
    public void setValue(Boolean value) {
        super.setValue(value);
    }
}
