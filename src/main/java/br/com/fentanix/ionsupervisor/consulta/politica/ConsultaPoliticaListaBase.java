/*
 * Binds a ConsultaPoliticaAdapter to listView and reflects the adapter's loading state in the
 * loading indicator and the action bar subtitle. search holds the current query. setupAdapter
 * starts the loader only if a search is already present, and setSearch replaces the query and
 * starts or restarts loading.
 */
package br.com.fentanix.ionsupervisor.consulta.politica;

import android.widget.ListView;

import br.com.fentanix.ionsupervisor.adapter.consultapolitica.ConsultaPoliticaAdapter;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.views.EmptyView;

public class ConsultaPoliticaListaBase extends LoadingFragment implements LoaderListAdapter.LoadingListener {
    ListView listView;
    EmptyView emptyView;

    private ConsultaPoliticaAdapter adapter;
    ConsultaPoliticaSearch search;

    @Override
    public void onLoadFinished() {
        setLoading(false);
        // Without an action bar, only the loading state is updated.
        if (getSupportActionBar() == null) return;
        // A search with no start date gets the subtitle for current policies; any start date
        // switches it to the date-filter subtitle.
        if (search.getInicioVigencia() == null) {
            getSupportActionBar().setSubtitle("Exibindo políticas vigentes");
        } else {
            getSupportActionBar().setSubtitle("Filtrando por data");
        }
    }

    @Override
    public void onLoadStarted() {
        setLoading(true);
    }

    /**
     * Needs listView and emptyView assigned first. The loader is initialized here only when search
     * was already set, for example from arguments.
     */
    void setupAdapter() {
        listView.setEmptyView(emptyView);
        adapter = new ConsultaPoliticaAdapter(getRootActivity(), getLoaderManager(), 1);
        adapter.setShowCheckbox(true);
        listView.setAdapter(adapter);
        adapter.setLoadingListener(this);
        if (search != null) {
            adapter.setSearch(search);
            adapter.initLoader();
        }
    }

    public void clearAdapter() {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses adapter directly, so setupAdapter must have run first. A null search is stored but
     * triggers no reload, and the adapter keeps its previous query.
     */
    public void setSearch(ConsultaPoliticaSearch search) {
        this.search = search;
        if (search != null) {
            adapter.setSearch(search);
            adapter.startOrRestartLoader();
        }
    }
}
