/*
 * Loads the seller targets that match a date range, branch list, selected departments and search
 * text, and shows them in a list or grid. setupList picks the view, sets its empty view and starts
 * loader 1. Each change or submit of the search text stores the text and restarts that loader with
 * the current dates and text. onCreateLoader builds a FilterCriteria from these values plus the
 * branches, departments and parent target. onLoadFinished wraps the results in a new adapter whose
 * callbacks open the seller details screen or the chart screen, or forward the item to the host
 * activity, which onAttach requires to implement OnMetaDetailsListener.
 */
package br.com.fentanix.ionsupervisor.metas.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeDetailsVendedorActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeLineChartDetailsMetaActivity_;
import br.com.fentanix.ionsupervisor.adapters.meta.AtividadeMetaAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorMetaFilter;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.loaders2.MetasListLoader;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MetaListFragment extends LoadingFragment implements SearchView.OnQueryTextListener, androidx.loader.app.LoaderManager.LoaderCallbacks<List<VendedorMeta>> {

    GridView gridView;

    ListView listView;

    ArrayList<Filial> filiais;

    String cardDescription;

    VendedorMeta vendedorMeta;

    private OnMetaDetailsListener listener;

    SearchViewIon searchView;

    EmptyView emptyView;

    /**
     * Position of this fragment's page; it is passed back to the host with every open-item
     * request.
     */
    int pagerIndex = 0;

    /**
     * Both dates default to the current time when no dates are supplied.
     */
    Date dateStart = new Date();
    Date dateEnd = new Date();

    /**
     * Search text sent to the loader; it starts empty rather than null, so the first load sends an
     * empty query.
     */
    String currentQuery = "";

    /**
     * Replaced by a new adapter on every finished load.
     */
    private AtividadeMetaAdapter adapter;

    private OnMetaDetailsListener getListener() {
        return listener;
    }

    /**
     * Implemented by the host activity to receive a tapped target together with the index of the
     * page it came from.
     */
    public interface OnMetaDetailsListener {
        public void onMetaDetailsRequested(VendedorMeta parentMeta, int pagerIndex);
    }

    @Override
    protected void onViewsBound() {

    }

    // Loader 1 is created on first use and restarted with the new parameters afterwards.
    private void loadMetas5() {
        LogUtils.debug(logTag, "Chamando loadMetas() ...");

        if (getLoaderManager().getLoader(1) == null) {
            LogUtils.debug(logTag, "Inicializando um novo Loader ...");
        } else {
            LogUtils.debug(logTag, "Reutilizando Loader existente ID 1 ...");
        }

        // The keys dataInicio, dataFim and QUERY must match the ones read in onCreateLoader. Every call sends
        // the current dates and text.
        Bundle params = new Bundle();
        params.putSerializable("dataInicio", this.dateStart);
        params.putSerializable("dataFim", this.dateEnd);
        params.putString("QUERY", this.currentQuery);

        // initLoader would keep an existing loader with its old parameters, so an existing loader
        // is restarted instead; restartLoader calls onCreateLoader again with the new params.
        if (getLoaderManager().getLoader(1) == null) {
            getLoaderManager().initLoader(1, params, this);
        } else {
            getLoaderManager().restartLoader(1, params, this);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.currentQuery = query;

        // Returning false lets the SearchView also run its default handling of the submit.
        loadMetas5();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.currentQuery = newText;
        // Every change, including clearing the text, restarts the load, so each keystroke runs a
        // new query.
        loadMetas5();
        return false;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // An activity that does not implement the interface fails here with a
            // ClassCastException, so attaching always either sets the listener or throws.
            listener = (OnMetaDetailsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnAddNewDetailsListener.");
        }

    }

    void setupList() {
        // Enables onCreateOptionsMenu, which installs the search field.
        setHasOptionsMenu(true);

        logTag = "NivelMetaFragment";
        LogUtils.info(logTag, "PAGER: " + pagerIndex);

        // The grid is preferred when both views exist, and the list is used whenever the grid is
        // null, so one of the two must be bound.
        if (gridView != null) {
            gridView.setEmptyView(emptyView);
        } else {
            listView.setEmptyView(emptyView);
        }

        loadMetas5();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.activity_selecionar, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);

        if (myActionMenuItem == null)
            throw new RuntimeException("Você deve informar um menu resource que tenha o SearchViewIon action_search");

        searchView = SearchViewIon.fromMenuItem(myActionMenuItem);

        searchView.setQueryHint(getString(R.string.pesquisar));

        searchView.setOnQueryTextListener(this);

        // A non-empty query kept across recreation is shown again in an expanded search field, and
        // focus is cleared so the restored text is visible without the field taking focus.
        if (this.currentQuery != null && this.currentQuery.length() > 0) {
            searchView.expandSearch();
            searchView.setQuery(this.currentQuery);
            searchView.clearFocus();
        }

    }

    @Override
    public androidx.loader.content.Loader<List<VendedorMeta>> onCreateLoader(int id, final Bundle args) {
        // The loading indicator is switched on through the UI thread because it touches views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoading(true);
            }
        });



        FilterCriteria filter = new FilterCriteria();

        // Date.class.cast gives null for a missing key and throws ClassCastException if the value
        // is not a Date.
        filter.addFilter(VendedorMetaFilter.DATA("dataInicio", Date.class.cast(args.get("dataInicio"))));
        filter.addFilter(VendedorMetaFilter.DATA("dataFim", Date.class.cast(args.get("dataFim"))));

        filter.addFilter(VendedorMetaFilter.CODFILIAIS(filiais));

        // Departments come from stored preferences rather than from the Bundle, so they are read
        // again on each load.
        filter.addFilter(VendedorMetaFilter.CODEPTOS(AppPreferences.getSelectedDepartments(getActivity())));

        filter.addFilter(VendedorMetaFilter.QUERY(args.getString("QUERY")));

        // vendedorMeta is the parent target taken from the arguments, and it is null when no
        // argument supplied it.
        return new MetasListLoader(getActivity(), filter, false, vendedorMeta);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<List<VendedorMeta>> listLoader, final List<VendedorMeta> metas) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The trend flag is read from the ION_Supervisor preferences on each load and
                // defaults to false.
                adapter = new AtividadeMetaAdapter(getRootActivity(), metas, dateStart, dateEnd, filiais, PreferencesUtils.getBoolean2(getActivity(), "ION_Supervisor", "exibir_tendencias", false));
                adapter.setFiltered(true);

                adapter.setListener(new AtividadeMetaAdapter.OnMetaActionListener() {
                    @Override
                    public void onVendedorClick(View view, VendedorMeta item) {
                        // Opens the seller details in detail mode with the same dates, branches
                        // and description as this list.
                        AtividadeDetailsVendedorActivity_.builderForFragment(MetaListFragment.this)
                                .dateStart(dateStart)
                                .dateEnd(dateEnd)
                                .chartDescription(cardDescription)
                                .filiais(filiais)
                                .details(true)
                                .meta(item)
                                .start();
                    }

                    @Override
                    public void onOpenItemClick(View view, VendedorMeta item) {
                        if (getListener() != null) {
                            // Forwards the tapped target with this page's index, so the host knows
                            // which page asked.
                            getListener().onMetaDetailsRequested(item, pagerIndex);
                        }
                    }

                    @Override
                    public void onChartClick(View view, VendedorMeta meta) {
                        AtividadeLineChartDetailsMetaActivity_.builderForContext(getActivity())
                                .meta(meta)
                                .dateStart(dateStart)
                                .dateEnd(dateEnd)
                                .chartDescription(cardDescription)
                                .filiais(filiais)
                                .start();
                    }
                });

                // The list is preferred here when both views exist, the reverse of the choice in
                // setupList.
                if (listView != null) {
                    listView.setAdapter(adapter);
                } else {
                    gridView.setAdapter(adapter);
                }

                // The loading indicator is hidden only after the adapter is in place.
                setLoading(false);
            }
        });
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<List<VendedorMeta>> loader) {
    }

}
