/*
 * Holds one ListReportParam in a public final field, which is set once in the constructor and
 * cannot be reassigned.
 */
package br.com.fentanix.ionsupervisor.reports.params;

import br.com.fentanix.ionsupervisor.entity.report.ListReportParam;

public class ListReportHolder {
    public final ListReportParam reportParam;

    public ListReportHolder(ListReportParam reportParam) {
        this.reportParam = reportParam;
    }
}
