/*
 * Connects a list adapter to one LoaderManager loader with a fixed id. The loader comes from the
 * subclass's createLoader, and its result replaces the shown items through setItems, which
 * subclasses may override. The start and finish of each load are reported to an optional
 * LoadingListener, posted to the main thread. initLoader reuses an existing loader for the id;
 * startOrRestartLoader forces a fresh load when one already exists.
 */
package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;

import java.util.List;

public abstract class LoaderListAdapter<T, Loader extends BaseIonAsyncTaskLoader<List<T>>> extends ClickableArrayAdapter<T> implements LoaderManager.LoaderCallbacks<List<T>> {
    // region Private Properties
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // endregion

    // region Local Local Data
    private final int loaderId;
    private final LoaderManager loaderManager;
    private Loader loader;
    private LoadingListener listener2;

    // region Constructor
    public LoaderListAdapter(Context context, LoaderManager loaderManager, int loaderId, List<T> data) {
        super(context, data);
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
    }
    // endregion

    public final void initLoader() {
        loaderManager.initLoader(loaderId, null, this);
    }

    public final void startOrRestartLoader() {
        // restart or init loader
        if (loaderManager.getLoader(loaderId) == null) {
            initLoader();
        } else {
            // restartLoader drops the current loader's data and calls onCreateLoader again, so a
            // new createLoader instance replaces the loader field.
            loaderManager.restartLoader(loaderId, null, this);
        }
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // notify controller we started loading...
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener2 != null) listener2.onLoadStarted();
            }
        });
        // create loader
        loader = createLoader();
        return loader;
    }

    /**
     * setItems runs inside this callback, while the listener's onLoadFinished is posted, so the
     * listener sees the new items already in place.
     */
    @Override
    public void onLoadFinished(androidx.loader.content.Loader<List<T>> loader, final List<T> data) {
        // replace local list of data from loader
        setItems(data);
        // notify controller we finished loading...
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener2 != null) listener2.onLoadFinished();
            }
        });
    }

    public abstract Loader createLoader();

    public void setLoadingListener(LoadingListener listener) {
        this.listener2 = listener;
    }

    /**
     * Nothing is cleared on reset, so the last loaded items stay shown.
     */
    @Override
    public void onLoaderReset(androidx.loader.content.Loader<List<T>> loader) {
        // empty implementation...
    }

    public interface LoadingListener {
        void onLoadStarted();

        void onLoadFinished();
    }
}
