/*
 * Lists the CustomerReportRequest entries for one customer code through ReportFacade on a
 * background thread. Any exception is only logged, with no toast, and the empty list is delivered.
 * The facade is closed in finally.
 */
package br.com.fentanix.ionsupervisor.loaders.comercial.report;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.facade.ReportFacade;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;

import app.cache.logging.LogManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerReportRequestLoader extends BaseIonAsyncTaskLoader<List<CustomerReportRequest>> {

    private String customerCode;

    public CustomerReportRequestLoader(Context context, String customerCode) {
        super(context);
        this.customerCode = customerCode;
    }

    @Override
    public List<CustomerReportRequest> loadInBackground() {

        List<CustomerReportRequest> reportRequests = new ArrayList<>();
        ReportFacade facade = new ReportFacade();

        try {
            // The second argument is always null here. A null return from listReportRequests is
            // delivered as null.
            reportRequests = facade.listReportRequests(customerCode, null);

        } catch (Exception ex) {
            LogManager.error(ex, "Erro ao listar requisições de relatórios");
        } finally {
            facade.close();
        }

        return reportRequests;
    }
}
