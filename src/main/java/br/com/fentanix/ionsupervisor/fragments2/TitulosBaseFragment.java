package br.com.fentanix.ionsupervisor.fragments2;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.TituloAdapter;
import br.com.fentanix.ionsupervisor.adapter2.ItemClickListAdapter;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.dialogs.FilterTitulosDialog;
import br.com.fentanix.ionsupervisor.dialogs.base.CheckBoxPreferencesDialog;
import br.com.fentanix.ionsupervisor.entity.base.TituloEntity;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;

/**
 * Fragment base da tela de títulos
 */
public class TitulosBaseFragment extends LoadingFragment
        implements ItemClickListAdapter.ItemEventListener, SearchView.OnQueryTextListener {
    InfiniteListView<TituloEntity> listView;
    EmptyView emptyView;

    // Variaveis
    protected SearchViewIon searchView;
    /**
     * Starts empty, not null, so the first search runs with an empty query unless a saved one is
     * restored.
     */
    protected String query = "";
    private TituloAdapter adapter;

    @Override
    public void onItemTapped(int viewId) {
        //nada pra fazer por enquanto...
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Every change stores the text and reruns the adapter search, so query always holds the
        // text of the last search.
        this.query = query;
        adapter.search(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.query = newText;
        adapter.search(query);
        return false;
    }

    @Override
    protected void onViewsBound() {
        setHasOptionsMenu(true);
        logTag = "TitulosFragment";

        // Configura os controles
        listView.getListView().setEmptyView(emptyView);

        // Configura o adapter
        adapter = new TituloAdapter(getActivity(), LoaderManager.getInstance(this), 1, 50);
        // The status filter comes from the saved dialog preference. It is reread each time the
        // dialog is confirmed.
        adapter.setStatus(FilterTitulosDialog.getSavedStatus(getActivity()));
        adapter.setListener(this);
        adapter.setListener(new SearchableLoaderAdapter.SearchStateListener() {
            @Override
            public void onSearchFinished() {
                // Configura o listener do scroll
                listView.setLoadMoreEnabled(adapter.hasMorePages());
                listView.hideLoadingFooter();

                // Desliga o carregamento
                setLoading(false);
            }

            @Override
            public void onSearchStarted(boolean isFirstPage) {
                // Ativa o progresso apenas para a primeira página
                if (isFirstPage)
                    setLoading(true);

                // Mostra o footer de carregando mais
                listView.showLoadingFooter();
            }
        });

        // Seta o adapter na listview
        listView.setAdapter(adapter);

        // Ativa o fluxo de pesquisa
        setLoading(true);
        // The first search uses whatever query was restored from saved state.
        adapter.search(query);
    }

    // Mostra diálogo de filtro dos títulos
    public void showFilterDialog() {
        // Se a activity morreu
        if (!isActivityAlive())
            return;

        // Remove o fragmento caso já esteja em memória
        removeFragmentByTag("filtro");

        // Cria o diálogo
        FilterTitulosDialog dialogo = new FilterTitulosDialog();

        // Listener para receber a confirmação do diálogo
        dialogo.setListener(new CheckBoxPreferencesDialog.CheckBoxDialogListener() {
            @Override
            public void onDialogCreated(androidx.fragment.app.DialogFragment dialog) {
            }

            @Override
            public void onDialogConfirmed(androidx.fragment.app.DialogFragment dialog) {
                // Repassa pra listview
                setLoading(true);
                // Status is reread from preferences, so the dialog must have saved it before
                // confirming. The reload keeps the current query.
                adapter.setStatus(FilterTitulosDialog.getSavedStatus(getActivity()));
                adapter.reload(query);
            }
        });

        // Mostra o diálogo
        dialogo.show(getChildFragmentManager(), "filtro");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Carrega os menus
        inflater.inflate(R.menu.fragment_titulos, menu);

        // Obtém o menu de pesquisa
        MenuItem item = menu.findItem(R.id.action_search);
        // The inflated menu must hold action_search, otherwise this fails at once.
        if (item == null)
            throw new RuntimeException("Você deve informar um menu resource que tenha o SearchViewIon action_search");

        // Configura a pesquisa
        searchView = SearchViewIon.fromMenuItem(item);
        // The suffix holds the class name, e.g. "pesquisa_" plus this class's full name, so each
        // screen keeps its own stored input type.
        searchView.setSufixoSharedPreferenceInitialInputType("pesquisa_" + getClass().getName());
        searchView.setQueryHint(getString(R.string.vendedor_ou_cliente));

        // Registra o callback pra mesma
        searchView.setOnQueryTextListener(this);

        // Se tem o query
        if (query != null && query.length() > 0) {
            // Expande
            searchView.expandSearch();

            // Exibe query salva
            searchView.setQuery(query);
            // A restored query reopens the search field with its text, and focus is then cleared.
            searchView.clearFocus();
        }
    }

    @Override
    public void onScrollEnd() {
        // Carrega mais
        setLoading(true);
        // Reaching the end reloads with the same query and shows the loading state.
        adapter.reload(query);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Verifica o item selecionado
        switch (item.getItemId()) {
            case R.id.action_filtrar:
                // Diálogo de filtragem
                showFilterDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScrollStart() {
        // Reaching the start reruns the search with the current query.
        adapter.search(query);
    }
}
