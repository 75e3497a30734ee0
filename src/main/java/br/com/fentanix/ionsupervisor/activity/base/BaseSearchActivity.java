/*
 * Base for list screens whose rows come from a LoaderListAdapter filtered by a search box. Each
 * change or submit of the search text is stored in query and restarts the adapter's loader, and
 * the adapter's start and finish callbacks toggle BaseActivity's inline loading view. The adapter
 * is built in onCreate; subclasses then call setupListView after assigning listView.
 * onCreateOptionsMenu builds the search view and restores a non-empty query.
 */
package br.com.fentanix.ionsupervisor.activity.base;

import androidx.core.view.MenuItemCompat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;

public abstract class BaseSearchActivity<Adapter extends LoaderListAdapter> extends BaseActivity implements SearchView.OnQueryTextListener, LoaderListAdapter.LoadingListener, ClickableArrayAdapter.OnRowClickListener {
    protected ListView listView;
    protected EmptyView emptyView;
    protected SearchViewIon searchView;
    private Adapter adapter;
    /**
     * Kept across menu rebuilds; a non-empty value reopens the search box with that text.
     */
    protected String query = "";

    @Override
    public boolean onQueryTextSubmit(String text) {
        this.query = text;
        getAdapter().startOrRestartLoader();
        // Returning false leaves the SearchView's own handling of the event in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        this.query = text;
        getAdapter().startOrRestartLoader();
        return false;
    }

    @Override
    public void onLoadFinished() {
        // setLoading throws unless both loading views were bound in onPostCreate, so adapter
        // callbacks must arrive after that.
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
     * Requires listView to be assigned and onCreate to have run, so that the adapter is non-null.
     * When the emptyView field is set, it replaces the R.id.emptyView view, because the later
     * setEmptyView call wins.
     */
    protected void setupListView() {
        View emptyListView = findViewById(R.id.emptyView);
        if (emptyListView != null) {
            listView.setEmptyView(emptyListView);
        }
        adapter.setLoadingListener(this);
        listView.setAdapter(adapter);

        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }
        adapter.setListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter exists only after this point, so setupListView and loader restarts must come
        // later.
        adapter = createAdapter();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(getMenuResId(), menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // A menu without R.id.action_search fails here; override getMenuResId with a menu that
        // contains it.
        if (searchMenuItem == null) {
            throw new RuntimeException(
                    "Você deve informar um menu resource que tenha o SearchViewIon action_search");
        }

        searchView = SearchViewIon.fromMenuItem(searchMenuItem);
        searchView.setOnActionExpandListener(new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapse passes true and expand passes false to onSearchViewToggled.
                onSearchViewToggled(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                onSearchViewToggled(false);
                return true;
            }
        });
        // The suffix includes the activity class name, so each screen gets its own stored value.
        searchView
                .setSufixoSharedPreferenceInitialInputType(
                        "pesquisa_" + this.getClass().getName());
        searchView.setQueryHint(getString(R.string.pesquisar));
        searchView.setOnQueryTextListener(this);

        // Restoring a saved query expands the box, fills it in and then clears focus from the
        // search field.
        if (query != null && query.length() > 0) {
            searchView.expandSearch();
            searchView.setQuery(query);
            searchView.clearFocus();
        }

        // Subclass hook, called after the search view is fully configured.
        onMenuCreated(menu);

        return true;
    }

    protected abstract Adapter createAdapter();

    protected int getMenuResId() {
        return R.menu.activity_selecionar;
    }

    protected void onMenuCreated(Menu menu) {
    }


    @Override
    public void onRowClick(View view, Object object, int position) {
    }
}
