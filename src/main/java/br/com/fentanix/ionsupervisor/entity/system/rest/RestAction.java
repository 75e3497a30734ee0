/*
 * A queued command aimed at a device, tagged with the customer, company, user and product it
 * belongs to. The full constructor gives each new action a random ID and PENDING status. The other
 * fields track retries, ordering and an attached Runnable through setters. The nested status enum
 * maps two-letter codes to states and rejects unknown codes.
 */
package br.com.fentanix.ionsupervisor.entity.system.rest;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.util.UUID;

public class RestAction extends EntityBase {
    private String actionID;
    private int customerID;
    private int companyID;
    private int userID;
    private int productID;
    /**
     * Two-letter codes from RestActionStatus give this its stored form.
     */
    private RestActionStatus status;
    private String deviceID;
    private String commandID;
    private String commandData;
    private long retryTime;
    private int retryCount;
    /**
     * Held only to be handed back by its getter; this class never runs it.
     */
    private Runnable processingRunnable;
    private int sequence;

    /**
     * Leaves actionID and status null and every number 0. Fields must be filled through the
     * setters.
     */
    public RestAction() {
    }

    /**
     * Each call draws a fresh random UUID string as the action ID and starts the action as
     * PENDING. The retry time, retry count and sequence stay 0 and the Runnable stays null.
     */
    public RestAction(int customerID, int companyID, int userID, int productID, String deviceID, String commandID, String commandData) {
        actionID = UUID.randomUUID().toString();
        status = RestActionStatus.PENDING;
        this.customerID = customerID;
        this.companyID = companyID;
        this.userID = userID;
        this.productID = productID;
        this.deviceID = deviceID;
        this.commandID = commandID;
        this.commandData = commandData;
    }

    public String getActionID() {
        return actionID;
    }

    public String getCommandData() {
        return commandData;
    }

    public String getCommandID() {
        return commandID;
    }

    public int getCompanyID() {
        return companyID;
    }

    public int getCustomerID() {
        return customerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public Runnable getProcessingRunnable() {
        return processingRunnable;
    }

    public int getProductID() {
        return productID;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public int getSequence() {
        return sequence;
    }

    public RestActionStatus getStatus() {
        return status;
    }

    public int getUserID() {
        return userID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public void setCommandData(String commandData) {
        this.commandData = commandData;
    }

    public void setCommandID(String commandID) {
        this.commandID = commandID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setProcessingRunnable(Runnable processingRunnable) {
        this.processingRunnable = processingRunnable;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setRetryTime(long retryTime) {
        this.retryTime = retryTime;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStatus(RestActionStatus status) {
        this.status = status;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * Every status carries a two-letter code, returned by getId and read back by getStatusForID.
     */
    public enum RestActionStatus {
        PENDING("PE"),
        FINALIZED("FN"),
        ABORTED("AB");
        private String id;

        RestActionStatus(String id) {
            this.id = id;
        }

        /**
         * Maps "PE", "FN" and "AB" back to their states. Any other code throws
         * PedidoNaoEncontradoException with "Invalid ID", unlike Message's lookups, which fall
         * back to a default. A null ID throws NullPointerException from the string switch.
         */
        public static RestActionStatus getStatusForID(String id) {
            switch (id) {
                case "PE":
                    return RestActionStatus.PENDING;
                case "FN":
                    return FINALIZED;
                case "AB":
                    return ABORTED;
            }
            throw new PedidoNaoEncontradoException("Invalid ID");

        }

        public String getId() {
            return id;
        }
    }
}
