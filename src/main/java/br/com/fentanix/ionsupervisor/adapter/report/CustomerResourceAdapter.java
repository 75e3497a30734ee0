/*
 * Lists CustomerResource entries of one resource type, loaded by a CustomerResourceLoader. The
 * list is display-only: rows are built or recycled and bound, and row selection does nothing. The
 * resource type is fixed at construction and read each time the base class asks for a loader.
 */
package br.com.fentanix.ionsupervisor.adapter.report;

import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.loaders.comercial.report.CustomerResourceLoader;
import br.com.fentanix.ionsupervisor.views.row.CustomerResourceRowView;
import br.com.fentanix.ionsupervisor.views.row.CustomerResourceRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.util.ArrayList;

public class CustomerResourceAdapter extends LoaderListAdapter<CustomerResource, CustomerResourceLoader> {

    private String resourceType;

    public CustomerResourceAdapter(
            BaseActivityRoot activity,
            LoaderManager loaderManager,
            int loaderId,
            String resourceType) {
        // The activity serves as the Context for the base class, for row creation and for the
        // loader.
        super(activity, loaderManager, loaderId, new ArrayList<CustomerResource>());
        this.resourceType = resourceType;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, CustomerResource item) {
        CustomerResourceRowView rowView;

        if (convertView == null) {
            rowView = CustomerResourceRowView_.build(getContext());
        } else {
            // A recycled view is reused through RowView.cast instead of being built again.
            rowView = RowView.cast(convertView);
        }

        rowView.bind(item, position);

        return rowView;
    }

    @Override
    public CustomerResourceLoader createLoader() {
        // Every loader gets the resource type fixed at construction.
        return new CustomerResourceLoader(getContext(), resourceType);
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }

    @Override
    public void onRowSelected(View view, CustomerResource item, int position) {
        // Clicks are ignored
    }
}
