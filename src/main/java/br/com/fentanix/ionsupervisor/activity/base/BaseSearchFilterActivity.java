/*
 * Hosts a filterable list whose adapter is built once in onCreate through createAdapter and then
 * attached by setupListView, which subclasses call after listView, and optionally emptyView, are
 * assigned. Each change to the search text updates the query field, calls the onQueryChanged hook
 * and runs the adapter's filter. The stored query lets onCreateOptionsMenu reopen the search view
 * with the same text when the menu is built again. Adapter load start and finish events toggle the
 * loading state.
 */
package br.com.fentanix.ionsupervisor.activity.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter2.FilterableEntityAdapter;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;

/**
 * Uma Activity genérica que irá mostrar uma ListView com um Adapter já setado,
 * já incluindo a EmptyView, o estado de carregando e um menu padrão para o SearchView
 */
public abstract class BaseSearchFilterActivity<Adapter extends FilterableEntityAdapter> extends BaseActivity
    implements SearchView.OnQueryTextListener, LoaderListAdapter.LoadingListener, AdapterView.OnItemClickListener {

    protected EmptyView emptyView;

    protected ListView listView;

    protected SearchViewIon searchView;

    /**
     * Null until onCreate runs createAdapter, so setupListView and the query callbacks must come
     * after it.
     */
    private Adapter adapter;

    /**
     * Starts empty so the menu opens collapsed; afterwards it holds the last submitted or typed
     * text.
     */
    protected String query = "";

    @Override
    public boolean onQueryTextSubmit(String s) {
        query = s;
        onQueryChanged(s);
        getAdapter().getFilter().filter(s);
        // Returning false leaves SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        query = s;
        onQueryChanged(s);
        getAdapter().getFilter().filter(s);
        return false;
    }

    /**
     * Método chamado toda vez que a query do usuário mudar
     */
    protected void onQueryChanged(String s) {

    }

    @Override
    public void onLoadFinished() {
        // Together with onLoadStarted, this keeps the loading state in step with the adapter's
        // loads.
        setLoading(false);
    }

    @Override
    public void onLoadStarted() {
        setLoading(true);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Menu inflado na Activity; deve conter o SearchViewIon action_search
     */
    protected int getMenuResource() {
        return R.menu.activity_selecionar;
    }

    protected abstract Adapter createAdapter();

    /**
     * Método setar o adapter na list view, setar empty View e o onItemClick
     */
    protected void setupListView() {
        // Both empty views are set when present; setEmptyView keeps only the last one, so the
        // emptyView field wins over the layout's R.id.emptyView.
        View emptyListViewObj = findViewById(R.id.emptyView);
        if (emptyListViewObj != null)
            listView.setEmptyView(emptyListViewObj);

        listView.setAdapter(adapter);

        if (emptyView != null)
            listView.setEmptyView(emptyView);

        listView.setOnItemClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(getMenuResource(), menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // Any menu returned by getMenuResource must contain action_search, otherwise menu creation
        // fails here.
        if (searchMenuItem == null)
            throw new RuntimeException("Você deve informar um menu resource que tenha o SearchViewIon action_search");

        searchView = SearchViewIon.fromMenuItem(searchMenuItem);
        searchView.setOnActionExpandListener(new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Passes true when the search closes and false when it opens.
                onSearchViewToggled(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                onSearchViewToggled(false);
                return true;
            }
        });
        searchView.setQueryHint(getString(R.string.pesquisar));

        searchView.setOnQueryTextListener(this);
        // A non-empty query, as when the menu is rebuilt, is restored by expanding the view,
        // refilling the text and dropping focus.
        if (query != null && query.length() > 0) {
            searchView.expandSearch();
            searchView.setQuery(query);
            searchView.clearFocus();
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
