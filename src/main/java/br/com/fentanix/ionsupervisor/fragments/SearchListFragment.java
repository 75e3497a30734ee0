/*
 * Base for fragments that show a loader-backed list searched from the action bar. onViewsBound,
 * reached through setupListView, creates the subclass's adapter and attaches it together with its
 * loading listener. Each text change or submit stores the query and restarts the adapter's loader,
 * while the adapter's load start and finish callbacks toggle the loading view. onCreateOptionsMenu
 * inflates the subclass menu, wires the search view and restores any earlier query.
 */
package br.com.fentanix.ionsupervisor.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;

/**
 * Fragment com ListView e busca integrada à ActionBar.
 *
 * @param <T> - Tipo do Adapter que ele utilizará.
 */
public abstract class SearchListFragment<T extends LoaderListAdapter> extends LoadingFragment implements
        SearchView.OnQueryTextListener, LoaderListAdapter.LoadingListener, AdapterView.OnItemClickListener{

    protected ListView listView;
    protected EmptyView emptyView;
    protected SearchViewIon searchView;

    protected String query = "";
    private T adapter;

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is kept so the menu can put it back into the search view when rebuilt;
        // returning false leaves the search view's default handling in place.
        this.query = query;
        adapter.startOrRestartLoader();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        this.query = query;
        adapter.startOrRestartLoader();
        return false;
    }

    @Override
    protected void onViewsBound() {
        // Requests an options menu, so onCreateOptionsMenu only runs for fragments that have
        // reached this point.
        setHasOptionsMenu(true);
        adapter = createAdapter();
        adapter.setLoadingListener(this);

        // Without a list view the adapter is still created and listens for loads, but it is shown
        // nowhere.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLoadFinished() {
        setLoading(false);
    }

    protected abstract int getMenuResId();

    protected abstract T createAdapter();

    public T getAdapter() {
        return adapter;
    }

    @Override
    public void onLoadStarted() {
        setLoading(true);
    }

    /*
     *  Cria buscador de acordo com as informações fornecidas
     *  @param menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(getMenuResId(), menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The subclass menu must contain action_search, or menu creation fails with a
        // RuntimeException.
        if(searchItem == null)
            throw new RuntimeException("Você deve informar um menu resource que tenha o SearchViewIon action_search");

        searchView = SearchViewIon.fromMenuItem(searchItem);

        // The suffix uses the concrete class name, so each subclass keeps its own stored input
        // type.
        searchView.setSufixoSharedPreferenceInitialInputType( "pesquisa_" + this.getClass().getName() );
        searchView.setQueryHint( IonApplication.getInstance().getString(R.string.pesquisar) );
        searchView.setOnQueryTextListener(this);

        // A non-empty query is shown again in the expanded search view; clearing focus keeps the
        // keyboard from opening.
        if(query != null && query.length() > 0) {
            searchView.expandSearch();
            searchView.setQuery(query);
            searchView.clearFocus();
        }
    }
}
