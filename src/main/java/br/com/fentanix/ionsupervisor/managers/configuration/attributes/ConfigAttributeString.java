package br.com.fentanix.ionsupervisor.managers.configuration.attributes;

/**
 * String-typed attribute. The overrides only narrow the generic type and add no behavior.
 */
public class ConfigAttributeString extends ConfigAttribute<String> {

    public ConfigAttributeString(String string) {
        super(string);
    }


    @Override
    public String getValue() {
        return super.getValue();
    }


    @Override
    public void setValue(String string) {
        super.setValue(string);
    }
}
