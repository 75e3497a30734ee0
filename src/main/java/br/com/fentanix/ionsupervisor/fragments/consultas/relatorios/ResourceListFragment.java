/*
 * Lists the customer's resources through a loader-backed adapter and opens the matching screen
 * when a row is tapped. loadResources attaches the adapter to listView, so the view must already
 * be bound. Loading progress is shown on the fragment through the LoadingListener callbacks.
 */
package br.com.fentanix.ionsupervisor.fragments.consultas.relatorios;

import android.view.View;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.activity.consultas.CustomerResourceWebViewActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.relatorios.RelatoriosSolicitadosActivty_;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.adapter.report.CustomerResourceAdapter;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;

public class ResourceListFragment extends LoadingFragment implements LoaderListAdapter.LoadingListener {

    ListView listView;

    /**
     * The adapter is a local variable, so after this method only listView keeps it. The row
     * listener is set after initLoader has been called.
     */
    void loadResources() {
        CustomerResourceAdapter adapter = new CustomerResourceAdapter(getRootActivity(), LoaderManager.getInstance(this), 1, "R");
        listView.setAdapter(adapter);
        adapter.setLoadingListener(this);
        adapter.initLoader();
        adapter.setListener(new ClickableArrayAdapter.OnRowClickListener<CustomerResource>() {
            @Override
            public void onRowClick(View v, CustomerResource item, int position) {
                // Routes by resource type: "R" opens the resource in the web view activity,
                // started from this fragment, and "AD" opens the requested-reports activity. Any
                // other type does nothing.
                if (item.getResourceType().equals("R")) {
                    CustomerResourceWebViewActivity_
                            .intentBuilderFromFragment(ResourceListFragment.this)
                            .withCustomerResource(item)
                            .start();
                } else if (item.getResourceType().equals("AD")) {
                    RelatoriosSolicitadosActivty_
                            .createIntentBuilder(getActivity())
                            .withCustomerResource(item)
                            .start();
                }
            }
        });
    }

    @Override
    public void onLoadFinished() {
        setLoading(false);
    }

    @Override
    public void onLoadStarted() {
        setLoading(true);
    }
}
