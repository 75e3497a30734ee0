package br.com.fentanix.ionsupervisor.adapter2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import br.com.fentanix.ionsupervisor.loaders.base.PaginatedLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged search adapter. Each SearchLoader builds on a copy of the results list, and each finished
 * page is appended to the shown items.
 */
public abstract class SearchableLoaderAdapter<T> extends ItemClickListAdapter<T> implements LoaderManager.LoaderCallbacks<List<T>> {
    public interface SearchStateListener {
        void onSearchStarted(boolean clearing);
        void onSearchFinished();
    }

    // region Private Properties
    private LoaderManager loaderManager;
    private SearchStateListener listener4;
    private int loaderId;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private SearchLoader<T> searchLoader;
    private String query;
    private boolean loading;
    private int limit;
    private List<T> results;
    private boolean clearOnLoad = false;
    /**
     * Bridges the loader to searchItems on this adapter.
     */
    private SearchLoader.SearchQueryProvider<T> queryProvider = new SearchLoader.SearchQueryProvider<T>() {
        @Override
        public List<T> search(String query, int limit, int page, boolean clear) {
            return searchItems(query, limit, page, clear);
        }
    };
    // endregion

    public SearchableLoaderAdapter(Activity activity, LoaderManager loaderManager,
                                   int loaderId, int limit) {
        super(activity, new ArrayList<T>());
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
        this.results = new ArrayList<>();
        this.limit = limit;
    }

    // region Overrides
    @Override
    public final Loader<List<T>> onCreateLoader(int id, Bundle args) {
        // args must be non-null. startSearch always supplies "query" and "reloadData".
        loading = true;
        String newQuery = args.getString("query");
        // Clears only when the query really changes, with null and empty treated alike. "ab" to
        // "abc" clears; null to "" does not; "ab" to "ab" keeps results so the next page appends.
        if ((!TextUtils.isEmpty(newQuery) && !newQuery.equals(query)) || (!TextUtils.isEmpty(query) && !query.equals(newQuery))) {
            results.clear();
            clearOnLoad = true;
        }
        // notify the search listener on the main thread
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener4 != null) {
                    // clearOnLoad is read when the runnable runs, not when it is posted.
                    listener4.onSearchStarted(clearOnLoad);
                }
            }
        });
        // The loader builds on a copy of the results, which becomes the results only when its page
        // is shown: a page of a loader that a newer search replaced is never counted as shown.
        SearchLoader<T> loader = new SearchLoader<>(getContext(), new ArrayList<>(results), newQuery, limit, args.getBoolean("reloadData"));
        // attach items query
        loader.setSearchCallback(queryProvider);
        this.query = newQuery;
        this.searchLoader = loader;
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<T>> objectLoader, List<T> objects) {
        // Deliveries that arrive while no load is pending are dropped. loading is set in
        // startSearch and in onCreateLoader.
        if (!loading)
            return;
        // clear the loading flag...
        loading = false;
        // finish UI operation here
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean shouldReload = false;
                if (clearOnLoad) {
                    // clear the shown items
                    clearItems(false);
                    shouldReload = true;
                }
                clearOnLoad = false;
                results = objects;
                // add new items; notify only when the list was cleared and nothing was added
                if (searchLoader != null && searchLoader.getPage() != null) {
                    addItems(searchLoader.getPage());
                    shouldReload = false;
                }
                if (shouldReload)
                    notifyDataSetChanged();
                // notify the listener - null or not...
                if (listener4 != null) {
                    listener4.onSearchFinished();
                }
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<List<T>> objectLoader) {

    }

    public List<T> getResults() {
        return results;
    }
    // endregion

    // region Public Methods
    public boolean hasMorePages() {
        return searchLoader != null && searchLoader.isHasMore();
    }

    public void search(String query) {
        // search with no clear option...
        startSearch(query, false);
    }

    public void startSearch(String query, boolean reloadData) {
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putBoolean("reloadData", reloadData);
        // loading is set before the loader starts, so its result passes the guard in
        // onLoadFinished.
        loading = true;
        if (loaderManager.getLoader(loaderId) == null) {
            loaderManager.initLoader(loaderId, args, this);
        } else {
            loaderManager.restartLoader(loaderId, args, this);
        }
    }

    // reset the adapter search loader
    public void reload(final String query) {
        // run on the main thread...
        mainHandler.post(new Runnable() {
            // Runs on the main thread, so the clear, the flag and the new search happen in order
            // with the posted UI updates.
            @Override
            public void run() {
                // release and reset all old data
                results.clear();
                // clear before notify...
                clearOnLoad = true;
                // start a fresh search...
                startSearch(query, true);
            }
        });
    }

    public void setListener(SearchStateListener listener2) {
        this.listener4 = listener2;
    }
    // endregion


    // region Abstract Methods
    protected abstract List<T> searchItems(String query, int pageSize, int page, boolean clear);
    // endregion

    // region Inner Classes
    public static class SearchLoader<T> extends PaginatedLoader<T> {
        // region Inner Classes
        public interface SearchQueryProvider<T> {
            List<T> search(String query, int limit, int page, boolean clear);
        }

        // region Local Properties
        private SearchQueryProvider<T> searchCallback;

        /**
         * Package-private; loaders are created through onCreateLoader.
         */
        SearchLoader(Context context, List<T> results, String query, int limit, boolean clear) {
            super(context, results, query, limit, clear);
        }

        @Override
        protected List<T> loadPage(String query, int limit, int page, boolean clear) {
            // if no search callback has been configured, simply return null...
            if (searchCallback == null) return null;
            return searchCallback.search(query, limit, page, clear);
        }

        public void setSearchCallback(SearchQueryProvider<T> callback) {
            this.searchCallback = callback;
        }
        // endregion
    }
    // endregion
}
