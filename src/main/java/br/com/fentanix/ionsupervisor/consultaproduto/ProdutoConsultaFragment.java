/*
 * Shows a searchable, paged product list backed by ProdutoAdapter, with a search view in the
 * options menu and row actions that open a product's commercial policies or its additional data.
 * Typed and submitted text goes to adapter.search, while setSearch changes the filter container
 * and reloads with the current query. Both query and search are kept in fields so they can be set
 * before the adapter exists. onViewsBound creates the adapter and starts any pending search. The
 * adapter's SearchStateListener then drives the loading state, the list footer, load-more and the
 * action-bar subtitle count.
 */
package br.com.fentanix.ionsupervisor.consultaproduto;

import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.activity.consultas.ConsultaPoliticasComerciaisProdutoActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.ProdutoDadosAdicionaisActivity_;
import br.com.fentanix.ionsupervisor.adapter2.ItemClickListAdapter;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.adapter3.ProdutoAdapter;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.ProdutoDadosAdicionaisLoader;
import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.entity.ProdutoDadosAdic;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;
import br.com.fentanix.ionsupervisor.views.row.ProdutoRowView;
import br.com.fentanix.libraries.ionutilities.dialog.DialogHelper;

import java.util.Locale;

public class ProdutoConsultaFragment extends LoadingFragment implements SearchView.OnQueryTextListener,ItemClickListAdapter.ItemEventListener, ProdutoRowView.OnProdutoListener{

    InfiniteListView<Produto> listView;

    EmptyView emptyView;
    /**
     * Current search text. It is reused by the menu when it is rebuilt and by every reload.
     */
    String query = "";
    private ProdutoAdapter adapter;
    /**
     * Filter container. When it is set before the adapter exists, onViewsBound applies it.
     */
    ProdutoSearch search;

    protected SearchViewIon searchView;

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.query = query;
        adapter.search(query);

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        query = newText;
        adapter.search(newText);
        return false;
    }

    /**
     * The adapter is created only here, so methods that use it assume onViewsBound has already run.
     * Nothing is bound if the activity is no longer alive.
     */
    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        if(!isActivityAlive())
            return;
        listView.getListView().setEmptyView(emptyView);
        setHasOptionsMenu(true);

        adapter = new ProdutoAdapter(getActivity(), LoaderManager.getInstance(this), 1,50);
        // setListener is given three different listener types in this method. The cast on this
        // chooses which overload receives the fragment, because the fragment implements more than
        // one of the listener interfaces.
        adapter.setListener((ProdutoRowView.OnProdutoListener) this);
        listView.setAdapter(adapter);

        adapter.setListener(new SearchableLoaderAdapter.SearchStateListener() {
            @Override
            public void onSearchFinished() {
                // The callback can arrive after the activity has ended or after the view has been
                // torn down. In that case it returns before touching listView or the action bar.
                if(!isActivityAlive())
                    return;
                if (listView == null || adapter == null) {
                    return;
                }
                // More pages can be loaded only while the adapter says more pages exist.
                listView.setLoadMoreEnabled(adapter.hasMorePages());

                listView.hideLoadingFooter();
                setLoading(false);
                // For example, a count of 1 gives "1 " plus the singular string, and a count of 12
                // gives "12 " plus the plural string, both lower-cased with the default locale. A
                // count of 0 clears the subtitle.
                if (adapter.getCount() == 1)
                    getSupportActionBar().setSubtitle("1 " + getString(R.string.produto).toLowerCase(Locale.getDefault()));
                else if (adapter.getCount()>1)
                    getSupportActionBar().setSubtitle(adapter.getCount() + " "+ getString(R.string.produtos).toLowerCase(Locale.getDefault()));
                else
                    getSupportActionBar().setSubtitle("");
            }

            @Override
            public void onSearchStarted(boolean ErrorOnScreen) {
                // The full loading indicator appears only when the flag is true. The footer
                // spinner is shown on every search start.
                if (ErrorOnScreen)
                    setLoading(true);

                listView.showLoadingFooter();

            }
        });
        adapter.setListener((ItemClickListAdapter.ItemEventListener) this);
        //Se já tiver uma pesquisa iniciada, então ela chamou antes do adapter ser instanciado
        if (search != null) {
            setLoading(true);
            adapter.setSearch(search);
            adapter.startSearch(query, true);
        }
    }

    /**
     * Runs the data access on the calling thread and sends both the result and a
     * DataAccessException through showDadosAdicionais, so either path closes the progress dialog.
     * Requires search and its filial to be non-null.
     */
    void loadDadosAdicionais(Produto produto) {
        ProdutoDadosAdicionaisLoader loader = new ProdutoDadosAdicionaisLoader();
        try {
            ProdutoDadosAdic dadosAdic = loader.getDadosAdicionais(produto.getCodigo(), getSearch().getFilial().getCodFilial(), false);
            showDadosAdicionais(dadosAdic, null);
        } catch (DataAccessException e) {
            showDadosAdicionais(null,e);
        }

    }

    /**
     * Either dadosAdic or e is expected to be non-null. A non-null e shows an error dialog with
     * its message; otherwise the additional-data activity opens with dadosAdic.
     */
    void showDadosAdicionais(ProdutoDadosAdic dadosAdic, Exception e) {
        dismissProgressDialog();
        if (e != null)
            DialogHelper.showOk(getActivity(), ThemeUtils.isDarkTheme(), getString(R.string.erro),
                    e.getMessage());
        else ProdutoDadosAdicionaisActivity_.intentBuilderFromFragment(this).withDadosAdic(dadosAdic).start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before the alive check, so its items exist even when the rest of
        // this setup is skipped.
        inflater.inflate(R.menu.activity_selecionar, menu);
        if(!isActivityAlive())
            return;

        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = SearchViewIon.fromMenuItem(searchItem);
        // Expanding or collapsing the search item tells the hosting activity, which must be a
        // BaseActivity: false on expand, true on collapse. Returning true lets the expand or
        // collapse go ahead.
        searchView.setOnActionExpandListener(new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                ((BaseActivity)getActivity()).onSearchViewToggled(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                ((BaseActivity)getActivity()).onSearchViewToggled(false);
                return true;
            }
        });
        searchView.setSufixoSharedPreferenceInitialInputType("pesquisa_consulta_produtos");
        searchView.setQueryHint(getString(R.string.pesquisar_produtos));
        searchView.setOnQueryTextListener(this);
        // A query kept from before the menu was rebuilt is put back into an expanded search view,
        // and then the view's focus is cleared.
        if( (query!=null) && (query.length() > 0)){
            searchView.expandSearch();
            searchView.setQuery(query);
            searchView.clearFocus();
        }

        // Connects the search view to the searchable configuration of the hosting activity.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

    }

    /**
     * Does nothing before onViewsBound has created the adapter.
     */
    public void clearList(){
        if (adapter != null){
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemTapped(int index) {

    }

    public ProdutoSearch getSearch() {
        return search;
    }

    /**
     * A null search is stored but starts no reload. A non-null search reloads with the current
     * query, or is started by onViewsBound if the adapter does not exist yet.
     */
    public void setSearch(ProdutoSearch search) {
        this.search = search;
        if (search != null && adapter != null) {
            adapter.setSearch(search);
            adapter.reload(query);
        }
    }

    /**
     * Both scroll callbacks use the adapter directly, so they depend on onViewsBound having run.
     * The start callback searches with the stored query, and the end callback reloads it behind
     * the loading indicator.
     */
    @Override
    public void onScrollStart() {
        adapter.search(query);
    }

    @Override
    public void onScrollEnd() {
        setLoading(true);
        adapter.reload(query);
    }
    @Override
    public void onPoliticasClick(Produto produto) {
        // The current filter search is passed on with the product, under the same argument names
        // the policies fragment reads.
        ConsultaPoliticasComerciaisProdutoActivity_.createIntentBuilder(this).withProduto(produto).withProdutoSearch(search).start();
    }

    @Override
    public void onDadosAdicionaisClick(Produto produto) {
        // The dialog opened here is closed by showDadosAdicionais on both the success path and the
        // error path.
        showDefaultProgressDialog();
        loadDadosAdicionais(produto);
    }

}
