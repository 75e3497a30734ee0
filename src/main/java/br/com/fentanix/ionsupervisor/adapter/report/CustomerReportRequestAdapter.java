/*
 * Lists CustomerReportRequest entries loaded by a CustomerReportRequestLoader for one report type.
 * The report type and the row listener are fixed in the constructor. The base class asks
 * createLoader for the loader and createItemView for each row. Rows are built when no view is
 * offered and cast back from convertView when one is recycled.
 */
package br.com.fentanix.ionsupervisor.adapter.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.loaders.comercial.report.CustomerReportRequestLoader;
import br.com.fentanix.ionsupervisor.views.row.CustomerReportRequestRowView;
import br.com.fentanix.ionsupervisor.views.row.CustomerReportRequestRowView_;

import java.util.ArrayList;

public class CustomerReportRequestAdapter extends LoaderListAdapter<CustomerReportRequest, CustomerReportRequestLoader> {

    /**
     * Handed to every row so that actions on a request reach the code that created the adapter.
     */
    private CustomerReportRequestRowView.OnReportRequestItemListener listener;
    /**
     * Has no setter, so every loader this adapter creates uses the same report type.
     */
    private String reportType;

    public CustomerReportRequestAdapter(
            Context context,
            LoaderManager loaderManager,
            int loaderId,
            String reportType,
            CustomerReportRequestRowView.OnReportRequestItemListener listener) {
        super(context, loaderManager, loaderId, new ArrayList<CustomerReportRequest>());
        this.listener = listener;
        this.reportType = reportType;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, CustomerReportRequest item) {
        CustomerReportRequestRowView rowView;

        if (convertView == null) {
            rowView = CustomerReportRequestRowView_.build(getContext());
        } else {
            rowView = (CustomerReportRequestRowView) convertView;
        }

        // Reassigned on each bind so a recycled row never keeps a listener from an older adapter
        // state.
        rowView.setOnReportRequestItemListener(listener);
        rowView.bind(item, position);

        return rowView;
    }

    @Override
    public CustomerReportRequestLoader createLoader() {
        // Each loader is filtered by the report type given at construction.
        return new CustomerReportRequestLoader(getContext(), reportType);
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }
}
