/*
 * Describes one customer resource by ID, name, type, detail, two URIs and a list of parameters,
 * all as get/set properties. Only the parameter list gets special handling: it is created on first
 * read, so callers never receive null.
 */
package br.com.fentanix.ionsupervisor.entity.system.resource;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import java.util.ArrayList;
import java.util.List;

public class CustomerResource extends EntityBase {

    private String dataURI;
    private String resourceDetail;
    private String resourceID;
    private String resourceName;
    private List<CustomerResourceParams> resourceParams;
    private String resourceType;
    private String resourceURI;

    public String getDataURI() {
        return dataURI;
    }

    public String getResourceDetail() {
        return resourceDetail;
    }

    public String getResourceID() {
        return resourceID;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * On the first call while the field is null, creates an empty list, stores it and returns it.
     * Items added to the returned list therefore stay on this resource.
     */
    public List<CustomerResourceParams> getResourceParams() {
        if (resourceParams == null) {
            resourceParams = new ArrayList<>();
        }
        return resourceParams;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceURI() {
        return resourceURI;
    }

    public void setDataURI(String dataURI) {
        this.dataURI = dataURI;
    }

    public void setResourceDetail(String resourceDetail) {
        this.resourceDetail = resourceDetail;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * Passing null here is allowed; the next getResourceParams call replaces it with a new empty
     * list.
     */
    public void setResourceParams(List<CustomerResourceParams> resourceParams) {
        this.resourceParams = resourceParams;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceURI(String resourceURI) {
        this.resourceURI = resourceURI;
    }
}
