/*
 * A report parameter class constructed from a CustomerReportRequest; it declares no fields or
 * other members.
 */
package br.com.fentanix.ionsupervisor.reports.params;

import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;

public class CustomerReportParams {
    public CustomerReportParams(CustomerReportRequest cri) {
    }
}
