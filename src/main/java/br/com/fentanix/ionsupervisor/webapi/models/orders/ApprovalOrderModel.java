/*
 * Carries an approval decision for one order: an ID, a yes/no status, a free-text note and a list
 * of authorization items, all set and read through plain accessors with no checks.
 */
package br.com.fentanix.ionsupervisor.webapi.models.orders;

import java.util.ArrayList;

public class ApprovalOrderModel {

    private String pedidoID;
    private boolean approvalStatus;
    private ArrayList<OrderAuthorizationItem> authorizations;
    private String approvalObs;

    public String getApprovalObs() {
        return approvalObs;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up here; it stays
     * null until the setter runs.
     */
    public ArrayList<OrderAuthorizationItem> getAuthorizations() {
        return authorizations;
    }

    public String getPedidoID() {
        return pedidoID;
    }

    public boolean isApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalObs(String approvalObs) {
        this.approvalObs = approvalObs;
    }

    public void setApprovalStatus(boolean approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setAuthorizations(ArrayList<OrderAuthorizationItem> authorizations) {
        this.authorizations = authorizations;
    }

    public void setPedidoID(String pedidoID) {
        this.pedidoID = pedidoID;
    }
}
