package br.com.fentanix.ionsupervisor.entity.system.resource;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

/**
 * One named parameter of a customer resource. paramType says where it goes, e.g. "Header" for an
 * HTTP request header.
 */
public class CustomerResourceParams extends EntityBase {

    private String paramName;
    private String paramType;
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public String getParamType() {
        return paramType;
    }

    public String getParamValue() {
        return paramValue;
    }
}
