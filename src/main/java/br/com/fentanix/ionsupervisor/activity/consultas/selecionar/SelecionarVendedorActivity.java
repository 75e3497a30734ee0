/*
 * Lets the user pick a seller from a list that a loader fills from a query built out of the
 * current search text. The tapped seller is returned as the vendedor extra. Setup wires the
 * adapter listener and the empty view, and after creation the click handler is set and the loader
 * started.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.selecionar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.fentanix.ionsupervisor.activity.base.BaseSearchActivity;
import br.com.fentanix.ionsupervisor.adapter.selection.VendedorSelectionAdapter;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorFilter;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.libraries.ionviews.PinnedSectionListView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

public class SelecionarVendedorActivity extends BaseSearchActivity<VendedorSelectionAdapter> implements FilterCriteria.Provider {

    EmptyView emptyView;

    @Override
    protected void setupListView() {
        super.setupListView();
        // The activity itself is handed to the adapter as its listener.
        getAdapter().setListener(this);
        listView.setEmptyView(emptyView);
        ((PinnedSectionListView) listView).setShadowVisible(false);
    }

    @Override
    protected VendedorSelectionAdapter createAdapter() {
        // Uses loader id 1 and passes this activity as the criteria provider, so getFilterCriteria
        // decides what the loader queries.
        return new VendedorSelectionAdapter(this, getSupportLoaderManager(), 1, this);
    }

    @Override
    public FilterCriteria getFilterCriteria() {
        // numeric queries match the seller code, anything else a name prefix
        boolean numeric = NumberUtils.isNumeric(query);
        FilterCriteria filterCriteria = new FilterCriteria();
        // The supervisor filter is given an empty list.
        filterCriteria.addFilter(VendedorFilter.FILTER_SUPERVISORES(new ArrayList<Supervisor>()));
        filterCriteria.addFilter(VendedorFilter.FILTER_VENDEDOR_CODIGO(numeric));
        filterCriteria.addFilter(VendedorFilter.FILTER_VENDEDOR_NOME(!numeric));
        // For query "123", numeric is true, so the code filter is on with value "123". For query
        // "ana", the name filter is on with value "ana%", a prefix match.
        filterCriteria.addFilter(VendedorFilter.FILTER_VALUE(query + (numeric ? "" : "%")));
        return filterCriteria;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setLoading(true);
        getAdapter().setItemClickListener(new VendedorSelectionAdapter.VendedorClickListener() {
            @Override
            public void onVendedorClick(View view, Vendedor item, int position) {
                // The launching intent is reused as the result, so incoming extras travel back
                // with the seller.
                Intent intent = getIntent();
                intent.putExtra("vendedor", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Started only after the click listener is in place.
        getAdapter().initLoader();
    }
}
