/*
 * Names a report to run and the parameters to pass to it, as a plain holder with no validation;
 * both fields stay null until set.
 */
package br.com.fentanix.ionsupervisor.webapi.models.reports;

import br.com.fentanix.ionsupervisor.entity.report.RequestParameter;

import java.util.List;

public class ReportRequestModel {

    private String reportId;
    private List<RequestParameter> parameters;

    public List<RequestParameter> getParameters() {
        return parameters;
    }

    public String getReportId() {
        return reportId;
    }

    public void setParameters(List<RequestParameter> parameters) {
        this.parameters = parameters;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
