/*
 * List adapter that shows a list a window at a time, as a ListTaskLoader fills it. loadPosition
 * asks a lazily built RangeManager whether a position needs a load; if it does, the manager calls
 * onRangeRequested, which hands the range to the loader's LoaderRangeCallback. onLoadFinished
 * stores the loader's list, which has one slot per item with null where nothing is loaded. It
 * resets the RangeManager when the size changes and replays the last position asked for while the
 * load ran. Shared fields are guarded by lock, and at most one load is outstanding at a time.
 */
package app.list.range;

import android.os.Bundle;
import android.util.Log;
import android.widget.BaseAdapter;

import app.list.loader.ListTaskCallbacks;
import app.list.loader.ListTaskLoader;


import java.util.List;

public abstract class RangeListAdapter<T> extends BaseAdapter implements androidx.loader.app.LoaderManager.LoaderCallbacks<List<T>>, RangeManager.Listener, ListTaskCallbacks<T>, ScrollPositionListener {
    /**
     * Receives count, range and section results forwarded from the loader's callbacks.
     */
    private ListAdapterListener listener;
    /**
     * Holds only the latest position asked for during a load; each new one replaces the previous.
     */
    private Integer pendingPosition;
    protected String LOG_TAG;
    /**
     * True from a range request until onLoadFinished or onLoadAbandoned.
     */
    private boolean loading;
    private androidx.loader.app.LoaderManager loaderManager;
    private List<T> items;
    private Object lock;
    private int loaderId;
    private int count;
    /**
     * Passed to RangeManager, where null means the window size is derived from the list size.
     */
    private Integer maxRangeSize;

    private RangeManager rangeManager;
    /**
     * Runs under lock, and loadPosition takes the same monitor again, which Java allows for the
     * thread already holding it. The field is cleared before the replay so the queue starts empty.
     */
    private void processPendingPosition() {
        synchronized (lock) {
            Log.v(LOG_TAG, "Validando posicoes pendentes de processamento");
            if (pendingPosition != null) {
                Log.v(LOG_TAG, "Posicao " + pendingPosition + " pendente para processamento. Iniciando processamento");
                int pendingPos = pendingPosition;
                pendingPosition = null;
                loadPosition(pendingPos);
            } else {
                Log.v(LOG_TAG, "Não há posicoes pendentes para processamento");
            }
        }
    }
    private RangeManager getRangeManager() {
		Log.d(LOG_TAG, "getRangeManager() - Count: " + getCount() + "  Current size: " + this.count);
		if (rangeManager == null) {
			Log.d(LOG_TAG, "getRangeManager() - Nova instância!");
			rangeManager = new RangeManager(count, maxRangeSize, this);
		} else {
			Log.d(LOG_TAG, "getRangeManager() - Já instanciado!");
		}

		return rangeManager;
	}

	/**
	 * A new size drops the RangeManager, so the next getRangeManager builds one for the new size
	 * with no current window, and the next position is OutRange.
	 */
	private void setCount(int count) {
		Log.d(LOG_TAG, "setCount(" + count +")");
		if (this.count != count) {
			this.rangeManager = null;
			Log.d(LOG_TAG, "RangeManager has changed to null.");
		}

		this.count = count;
	}

	public RangeListAdapter(androidx.loader.app.LoaderManager loaderManager, int loaderId) {
		this.lock = new Object();
		this.loaderManager = loaderManager;
		this.loaderId = loaderId;
	}

	@Override
	public final androidx.loader.content.Loader<List<T>> onCreateLoader(int id, Bundle args) {
		Log.d(LOG_TAG, "onCreateLoader called");

        ListTaskLoader<T> loader = createLoader(id, args);
		loader.setListener(this);
		return loader;
	}

	/**
	 * Use this method to instantiate your loader and return it to the list adapter
	 * @param id LoaderId that was used to initialize this ListAdapter
	 * @param args Arguments that you passed to initLoader() in your list adapter
	 * @return The Loader instance
	 */
	protected abstract ListTaskLoader<T> createLoader(int id, Bundle args);

	@Override
	public void onLoaderReset(androidx.loader.content.Loader<List<T>> loader) {
		Log.d(LOG_TAG, "onLoaderReset called");
	}
	
	@Override
	public void onCountLoaded(Integer itemAmount) {
        if (listener != null) {
            listener.onCountLoaded(itemAmount);
        }
	}

	@Override
	public void onRangeLoaded(List<T> data, Range requestedRange) {
		if (listener != null) {
			listener.onRangeLoaded(data, requestedRange);
		}
	}

	@Override
	public void onSectionsLoaded(List<Section> sections) {
		if (listener != null) {
			listener.onSectionsLoaded(sections);
		}
	}

	@Override
	public void onRangeRequested(Range range) {
		Log.d(LOG_TAG, "onRangeProcessed called");

		synchronized (lock){
			ListTaskLoader<T> loader = getLoader();

			if (loader != null && loader.getRangeCallback() != null) {
				loader.getRangeCallback().onRangeRequested(range);
			}
		}
	}

	@Override
	public void onLoadCanceled(androidx.loader.content.Loader<List<T>> loader, List<T> data) {
		ListTaskLoader<T> loaderRangeList = (ListTaskLoader<T>) loader;
		Log.d(LOG_TAG, "onLoadCanceled called  -  LoaderTAG: " + loaderRangeList.getTag());
	}

	@Override
	public void onLoadAbandoned(androidx.loader.content.Loader<List<T>> loader) {
		ListTaskLoader<T> loaderRangeList = (ListTaskLoader<T>) loader;
		Log.d(LOG_TAG, "onLoadAbandoned called  -  LoaderTAG: " + loaderRangeList.getTag());
		
		synchronized (lock) {
			this.count = 0;
			rangeManager = null;
            loading = false;
            this.pendingPosition = null;
		}
	}

	@Override
	public boolean isLoaded(int position) {
		return getItems() != null && !getItems().isEmpty() && getItems().get(position) != null;
	}

	/*
	 * ARRAYADAPTER to AbsListView:
	 */
	@Override
	public int getCount() {
		// The size comes from the loader's list, which is padded to the full count, not from the
		// number of loaded items.
		List<T> list = getItems();
		return (list != null) ? list.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Null for a position that has not been loaded.
		return getItems().get(position);
	}

	@Override
	public void onScrollPosition(int position) {
		// Nothing to do for this adapter.
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
        // Stays zero when there is no loader or no sections.
        int position = 0;

        ListTaskLoader<T> loaderRangeList = getLoader();

        if (loaderRangeList != null) {
            if (loaderRangeList.getSections() != null && !loaderRangeList.getSections().isEmpty())
                position = loaderRangeList.getSections().get(section).getPosition();
        }

        return position;
	}

	/**
	 * Finds the last section that starts at or before the given position.
	 * @return Section index.
	 */
	@Override
	public int getSectionForPosition(int position) {
        // The loader sorts sections by position, so the walk can stop at the first one past the
        // position; sections starting at 0, 10 and 25 with position 12 give index 1.
        int sectionIndex = 0;

        ListTaskLoader<T> loaderRangeList = getLoader();

        if (loaderRangeList != null && loaderRangeList.getSections() != null) {
            for (Section section : loaderRangeList.getSections()) {
                if (section.getPosition() <= position)
                    sectionIndex = loaderRangeList.getSections().indexOf(section);
                else
                    break;
            }
        }

        return sectionIndex;
	}
	/*
	 * ARRAYADAPTER to AbsListView - end.
	 */

    public final List<T> getItems() {
        return items;
    }

    public final ListTaskLoader<T> getLoader(){
        // Looks up by the loaderId given with the loaderManager to the constructor.
        return (ListTaskLoader<T>) getLoaderManager().<List<T>>getLoader(getLoaderId());
    }

    public final int getLoaderId() {
        return loaderId;
    }

    public final androidx.loader.app.LoaderManager getLoaderManager() {
        return loaderManager;
    }

	@Override
	public void onLoadFinished(androidx.loader.content.Loader<List<T>> loader, List<T> data) {
        ListTaskLoader<T> listTaskLoader = (ListTaskLoader<T>) loader;
        Log.d(LOG_TAG, "onLoadFinished called  -  LoaderTAG: " + listTaskLoader.getTag());

		synchronized (lock){
            // The loader's list has one slot per item, so its size is the list count.
            setCount(data.size());
            items = data;
			notifyDataSetChanged();
            loading = false;

            // Replays a position queued while this load ran.
            processPendingPosition();
		}
	}

    public void loadPosition(int position){
        // With no items yet, the view is only refreshed and no window is requested.
        if (getCount() == 0) {
            notifyDataSetChanged();
            return;
        }

        synchronized (lock) {
            // At most one range load at a time; loading is cleared in onLoadFinished or when the loader is
            // abandoned.
            if (!loading) {
                Log.v(LOG_TAG, "Loader não esta em execução.");
                Log.d(LOG_TAG, "Range requested for position " + position + " CurrentListSize: " + count);

                // InRange needs nothing and OutListLimits is ignored; OutRange and InPreload both
                // lead to a new window around the position.
                RangeState rangeState = getRangeManager().getRangeState(position);

                if (rangeState == RangeState.OutListLimits) {
                    Log.d(LOG_TAG, "Range is not on list limits: Position " + position + " CurrentListSize: " + count);
                } else if (rangeState == RangeState.InRange) {
                    Log.v(LOG_TAG, position + " está dentro do RANGE atual. Loader não será acionado");
                } else {
                    Log.v(LOG_TAG, "Requisitando RANGE para posicao " + position);
                    getRangeManager().requestRange(position);
                    // Set after requestRange returns, because the request reaches the loader
                    // synchronously through onRangeRequested.
                    loading = true;
                }
            } else {
                Log.v(LOG_TAG, "Loader já está em execução. Enfileirando posicao " + position + " para processamento assim que o Loader estiver disponivel");

                if (pendingPosition != null) {
                    Log.v(LOG_TAG, "Posicao " + pendingPosition + ", enfileirada posteriormente, está sendo descartada");
                }

                pendingPosition = position;

                Log.v(LOG_TAG, "Posicao " + pendingPosition + " enfileirada com sucesso");
            }
        }
    }
	
	public void setListener(ListAdapterListener listener){
		this.listener = listener;
	}

	@Override
	public Section[] getSections() {
		// Returns an empty array rather than null when no sections are known.
		Section[] sectionsArray = new Section[0];
        ListTaskLoader<T> loaderRangeList = getLoader();

		if (loaderRangeList != null && loaderRangeList.getSections() != null) {
            sectionsArray = new Section[loaderRangeList.getSections().size()];
            loaderRangeList.getSections().toArray(sectionsArray);
		}

		return sectionsArray;
	}
}
