/*
 * Adds a branch code to Configuration. Its three constructors pass straight to the parent's, and
 * the branch code is set separately, so it stays null until setCodigoFilial is called.
 */
package br.com.fentanix.ionsupervisor.entity.configuration;

public class ConfigurationFilial<T> extends Configuration<T> {

    private String codigoFilial;

    public ConfigurationFilial(Class<T> classValue) {
        super(classValue);
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public ConfigurationFilial(Class<T> classValue, T defValue) {
        super(classValue, defValue);
    }

    public ConfigurationFilial(Class<T> classValue, T value, T defValue) {
        super(classValue, value, defValue);
    }

}
