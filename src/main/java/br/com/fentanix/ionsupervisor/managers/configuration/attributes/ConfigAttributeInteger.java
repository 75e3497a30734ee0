/*
 * Pins ConfigAttribute to Integer; the overrides only narrow the types and pass through, so null
 * is still accepted.
 */
package br.com.fentanix.ionsupervisor.managers.configuration.attributes;

public class ConfigAttributeInteger extends ConfigAttribute<Integer> {

    public ConfigAttributeInteger(Integer integer) {
        super(integer);
    }


    @Override
    public Integer getValue() {
        return super.getValue();
    }


    @Override
    public void setValue(Integer integer) {
        super.setValue(integer);
    }
}
