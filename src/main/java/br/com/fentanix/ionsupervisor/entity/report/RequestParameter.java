package br.com.fentanix.ionsupervisor.entity.report;

import java.io.Serializable;

/**
 * One parameter of a report request, sent to the server by name and type. The value is a plain
 * value, a date string or a list of selected options, depending on the parameter type.
 */
public class RequestParameter implements Serializable {

    private String parameterName;
    private String parameterType;
    private Object parameterValue;

    public String getParameterName() {
        return parameterName;
    }

    public Object getParameterValue() {
        return parameterValue;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    public void setParameterValue(Object parameterValue) {
        this.parameterValue = parameterValue;
    }
}
