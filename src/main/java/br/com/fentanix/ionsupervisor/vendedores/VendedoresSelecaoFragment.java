/*
 * Lets the user pick a seller commitment event from a searchable list inside its own toolbar, and
 * reports to the host activity through SelecaoListener. Every query change or submit sets the
 * adapter filter and restarts loader id 1. Each finished load sends all loaded items to
 * onEventosCarregados. Tapping a row sends the event and its position to onEventoSelecionado, and
 * the toolbar's navigation icon calls onClose. The query field is shared with the subclass, which
 * saves and restores it.
 */
package br.com.fentanix.ionsupervisor.vendedores;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.VendedorMapaAdapter;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoEvent;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;

import java.util.List;

public class VendedoresSelecaoFragment extends LoadingFragment implements SearchView.OnQueryTextListener,
        LoaderListAdapter.LoadingListener {
    Toolbar toolbar;
    ListView listView;
    EmptyView emptyView;
    /**
     * Starts empty and drives both the search field and the adapter filter.
     */
    String query = "";

    protected SearchViewIon searchView;
    private VendedorMapaAdapter adapter;

    private SelecaoListener listener;

    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        // The host activity must implement SelecaoListener, or this cast throws
        // ClassCastException.
        listener = (SelecaoListener) getActivity();
        toolbar.setTitle(R.string.vendedores);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        elevateView(toolbar);

        toolbar.inflateMenu(R.menu.activity_selecionar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClose();
            }
        });

        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        // Fails fast when the menu lacks the search item, since everything below depends on it.
        if (item == null) {
            throw new RuntimeException("Voc\u00ea deve informar um menu resource que tenha o SearchViewIon action_search");
        }

        searchView = SearchViewIon.fromMenuItem(item);
        // Uses the runtime class name, so each subclass keeps its own input-type preference.
        searchView.setSufixoSharedPreferenceInitialInputType("pesquisa_" + getClass().getName());
        searchView.setQueryHint(getString(R.string.pesquisar));
        searchView.setOnQueryTextListener(this);

        // Restore a previous query into the search field
        if (query != null && query.length() > 0) {
            searchView.expandSearch();
            searchView.setQuery(query);
            searchView.clearFocus();
        }

        adapter = new VendedorMapaAdapter(getActivity(), getLoaderManager(), 1);
        // The filter is set before initLoader, so the first load already uses a restored query.
        adapter.setFilter(query);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VendedorMapaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, VendedorCompromissoEvent evento, int position) {
                listener.onEventoSelecionado(evento, position);
            }
        });

        adapter.setLoadingListener(this);
        adapter.initLoader();
    }

    @Override
    public void onLoadFinished() {
        setLoading(false);
        // Runs after every load, including each reload caused by typing, so the listener always
        // gets the current filtered list.
        listener.onEventosCarregados(adapter.getItems());
    }

    @Override
    public boolean isNavigationLocked() {
        // False while the search view has not been built yet; after that it is whatever
        // collapseIfUnfocused reports.
        return searchView != null && searchView.collapseIfUnfocused();
    }

    @Override
    public void onLoadStarted() {
        setLoading(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.query = query;
        adapter.setFilter(query);
        adapter.startOrRestartLoader();
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke restarts the loader, so submitting repeats a load with the same text.
        this.query = newText;
        adapter.setFilter(newText);
        adapter.startOrRestartLoader();
        return false;
    }

    public interface SelecaoListener {
        void onEventosCarregados(List<VendedorCompromissoEvent> eventos);
        void onEventoSelecionado(VendedorCompromissoEvent vendedorGeoPointEventos, int position);
        void onClose();
    }
}
