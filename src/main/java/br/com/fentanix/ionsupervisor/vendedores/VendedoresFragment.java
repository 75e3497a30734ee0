/*
 * Shows a searchable, sectioned list of sellers, limited to the chosen supervisors. The adapter
 * loads through loader id 1 and asks this fragment, as its FilterCriteria.Provider, for the
 * criteria built from the current query. Item clicks are forwarded to the host activity.
 */
package br.com.fentanix.ionsupervisor.vendedores;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.SectionedVendedorMetaAdapter;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorFilter;
import br.com.fentanix.ionsupervisor.fragments.SearchListFragment;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.libraries.ionviews.PinnedSectionListView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

public class VendedoresFragment extends SearchListFragment<SectionedVendedorMetaAdapter> implements FilterCriteria.Provider {
    /**
     * Null until saved state restores it or onViewsBound loads the supervisors stored in
     * AppPreferences.
     */
    ArrayList<Supervisor> supervisores;

    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        if (supervisores == null) {
            supervisores = AppPreferences.getSelectedSupervisors(getActivity());
        }

        getAdapter().setLoadingListener(this);
        listView.setEmptyView(emptyView);
        ((PinnedSectionListView) listView).setShadowVisible(false);
        // The host activity must implement the adapter's click listener, or this cast throws
        // ClassCastException.
        getAdapter().setOnItemClickListener((SectionedVendedorMetaAdapter.OnItemClickListener) getActivity());
        getAdapter().initLoader();
    }

    @Override
    protected SectionedVendedorMetaAdapter createAdapter() {
        // Passing this lets the adapter call getFilterCriteria on each load.
        return new SectionedVendedorMetaAdapter(getActivity(), getLoaderManager(), 1, this);
    }

    @Override
    public FilterCriteria getFilterCriteria() {
        // Numeric queries match the seller code exactly, others match the name by prefix
        boolean isNumber = NumberUtils.isNumeric(query);

        FilterCriteria filterCriteria = new FilterCriteria();
        filterCriteria.addFilter(VendedorFilter.FILTER_SUPERVISORES(supervisores));
        filterCriteria.addFilter(VendedorFilter.FILTER_VENDEDOR_CODIGO(isNumber));
        filterCriteria.addFilter(VendedorFilter.FILTER_VENDEDOR_NOME(!isNumber));
        // For the query "123" the value is "123", matched against the code. For "ana" it becomes
        // "ana%", matching names that start with it.
        filterCriteria.addFilter(VendedorFilter.FILTER_VALUE(query + (isNumber ? "" : "%")));

        return filterCriteria;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.fragment_vendedores;
    }
}
