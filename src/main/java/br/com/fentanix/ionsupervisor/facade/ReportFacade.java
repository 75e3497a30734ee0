/*
 * Forwards report operations to a ReportRepository created with the facade: customer resources,
 * report parameters and options, stored report requests and sending a request to run a report. The
 * repository is kept until close is called.
 */
package br.com.fentanix.ionsupervisor.facade;

import br.com.fentanix.ionsupervisor.dal.ReportRepository;
import br.com.fentanix.ionsupervisor.entity.report.BaseReportParam;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.report.ListReportParam;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;
import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestResult;

import java.util.ArrayList;
import java.util.List;

public class ReportFacade extends BaseFacade {
    private ReportRepository reports = new ReportRepository();

    public ReportFacade() {
    }

    /**
     * Passes the customer ID to deleteRequest, the same call deleteReportRequest makes with a
     * request ID.
     */
    public void init(String customerID) {
        reports.deleteRequest(customerID);
    }

    public void close() {
        if (reports != null)
            reports.close();
    }

    /**
     * True when the repository has resources for the given customer.
     */
    public boolean exists(String customerID) {
        return reports.hasResources(customerID);
    }

    /**
     * Lists resources of the given type; listCustomerResources instead lists the reports.
     */
    public List<CustomerResource> listCustomers(String resourceType) {
        return reports.listResources(resourceType);
    }

    public ArrayList<BaseReportParam> listReportParams(String type) {
        return reports.listReportParams(type);
    }

    public List<CustomerReportRequest> listReportRequests(String customer, String report) {
        return reports.listRequests(customer, report);
    }

    public List<CustomerResource> listCustomerResources() {
        return reports.listReports();
    }

    public List<ListReportParam.ListOption> listReportOptions(ListReportParam param) {
        return reports.listOptions(param);
    }

    public CustomerReportRequest getReportRequest(String internalID) {
        return reports.getRequest(internalID);
    }

    /**
     * Exceptions from sending the request reach the caller.
     */
    public ReportRequestResult runReport(CustomerReportRequest request) throws Exception {
        return reports.sendReportRequest(request);
    }

    /**
     * Stores the request together with the given text.
     */
    public void saveReportRequest(CustomerReportRequest request, String text) {
        reports.saveRequest(request, text);
    }

    public void deleteReportRequest(String requestID) {
        reports.deleteRequest(requestID);
    }

    /**
     * Passes both the internal request ID and the request ID so the repository can link the two.
     */
    public void updateReportStatus(String internalRequestID, String requestID) {
        reports.updateRequestStatus(internalRequestID, requestID);
    }
}
