/*
 * Pins ConfigAttribute to Double; the overrides only narrow the types and pass through, so null is
 * still accepted.
 */
package br.com.fentanix.ionsupervisor.managers.configuration.attributes;

public class ConfigAttributeDouble extends ConfigAttribute<Double> {

    public ConfigAttributeDouble(Double value) {
        super(value);
    }


    @Override
    public Double getValue() {
        return super.getValue();
    }


    @Override
    public void setValue(Double value) {
        super.setValue(value);
    }
}
