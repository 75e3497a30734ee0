/*
 * Holds a named setting with a current value and a default value. The value type is stored as a
 * class name string, and each getValueClass call resolves it with Class.forName. getValue returns
 * the value only for Boolean, Integer, Double or String types and returns null for any other type.
 */
package br.com.fentanix.ionsupervisor.entity.configuration;

import java.io.Serializable;

public class Configuration<T> implements Serializable {

    private String Name;

    private T defValue;

    private T value;

    /**
     * Fully qualified class name taken from the constructor's Class argument.
     */
    private String tClass;

    public Configuration(Class<T> classValue) {
        this.tClass = classValue.getName();
    }

    public Configuration(Class<T> classValue, T defValue) {
        this.tClass = classValue.getName();
        this.defValue = defValue;
    }

    public Configuration(Class<T> classValue, T value, T defValue) {
        this.tClass = classValue.getName();
        this.value = value;
        this.defValue = defValue;
    }


    public T getDefValue() {
        return defValue;
    }

    public String getName() {
        return Name;
    }

    /**
     * getValue does not fall back to defValue, so an unset value returns null. Under an Integer
     * type, a value that is a Double at runtime, which erasure allows, is truncated: 3.7 becomes
     * 3.
     */
    public Object getValue() {
        if (getValueClass() == java.lang.Boolean.class) {
            return value;
        } else if (getValueClass() == java.lang.Integer.class) {
            return value instanceof Double ? ((Double) value).intValue() : value;
        } else if (getValueClass() == java.lang.Double.class) {
            return value;
        } else if (getValueClass() == java.lang.String.class) {
            return value;
        }

        return null;
    }

    /**
     * If the name can't be resolved, the stack trace is printed and null is returned, which makes
     * getValue return null.
     */
    public Class<T> getValueClass() {
        Class<T> className = null;
        try {
            className = (Class<T>) Class.forName(tClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return className;
    }

    public void setDefValue(T defValue) {
        this.defValue = defValue;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
