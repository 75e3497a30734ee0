package br.com.fentanix.ionsupervisor.webapi.models.reports;

/**
 * Server reply to a report request. requestID identifies the request while the report is being
 * generated.
 */
public class ReportRequestResult {

    private String requestID;

    public String getRequestID() {
        return requestID;
    }
}
