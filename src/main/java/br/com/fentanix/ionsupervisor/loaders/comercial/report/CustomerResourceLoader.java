/*
 * Builds one CustomerResource list from two ReportFacade calls on a background thread: first the
 * resources for the given customer key, then those from listCustomerResources. Exceptions are only
 * logged, and the facade is closed in finally.
 */
package br.com.fentanix.ionsupervisor.loaders.comercial.report;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.facade.ReportFacade;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerResourceLoader extends BaseIonAsyncTaskLoader<List<CustomerResource>> {

    private String customerKey;

    public CustomerResourceLoader(Context context, String customerKey) {
        super(context);
        this.customerKey = customerKey;
    }

    @Override
    public List<CustomerResource> loadInBackground() {

        List<CustomerResource> resourceList = new ArrayList<>();

        ReportFacade reportFacade = new ReportFacade();

        try {
            List<CustomerResource> customers = reportFacade.listCustomers(customerKey);

            // If the second call fails, the customer entries already added are still delivered. If
            // the first call fails, the list is empty. A null from either call makes addAll throw,
            // which ends in the same catch.
            resourceList.addAll(customers);

            List<CustomerResource> logos = reportFacade.listCustomerResources();

            resourceList.addAll(logos);
        } catch (Exception ex) {
            LogUtils.error("CustomerResourceAsyncTaskLoader", ex.getMessage(), ex.getCause());
        } finally {
            reportFacade.close();
        }

        return resourceList;
    }
}
