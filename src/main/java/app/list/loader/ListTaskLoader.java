package app.list.loader;

import android.content.Context;
import android.util.Log;

import app.list.range.LoaderRangeCallback;
import app.list.range.Range;
import app.list.range.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>Loader to handle lists efficiently. This class will not retrieve the entire list each time, but will load
 * ranges as needed.</p>
 *
 * @param <T> The type of the data that will be stored in this list.
 */
public abstract class ListTaskLoader<T> extends androidx.loader.content.AsyncTaskLoader<List<T>> {
    /**
     * Full-size list with one slot per item, null where the item is not loaded.
     */
    private List<T> items;
    /**
     * Null until loaded, and null again after onReset(), so the next load fetches count and sections
     * again.
     */
    private Integer count;
    private ListTaskCallbacks<T> listener;
    private LoaderRangeCallback rangeCallback;
    /**
     * Copies of requested ranges, trimmed to the newest after each load.
     */
    private List<Range> loadedRanges = new ArrayList<>();
    private Range loadedRange;
    /**
     * Set through setRange; when null, a load only fetches count and sections.
     */
    private Range requestedRange;
    private List<Section> sections;

    /**
     * Constructor. The loader keeps the application context of the given one.
     */
	protected ListTaskLoader(Context context) {
		super(context);
	}

    /**
     * Subclasses must implement this to load the items that will be placed in the ArrayList.
     * It will be called on a worker thread.
     * @param firstItemIndex The first position of the range.
     * @param lastItemIndex The last position of the range.
     * @param currentPosition The lower of the first and last positions.
     * @param resultsetSize The resultset size.
     * @return List of items to be displayed on the ListView.
     */
	public abstract List<T> loadItems(int firstItemIndex, int lastItemIndex, int currentPosition, int resultsetSize);

    /**
     * Subclasses must implement this to load the section names.
     * It will be called on a worker thread.
     * @return The sections of the list.
     */
    public abstract List<Section> loadSections(int count);
    /**
     * Subclasses must implement this to load the count.
     * It will be called on a worker thread.
     * @return Count of elements.
     */
    public abstract int loadCount();

    /**
     * Releases any resources associated with the load result; there is nothing to release here.
     */
    @SuppressWarnings("UnusedParameters")
    private void releaseItems(List<T> items) {}

    /**
     * Called on a worker thread to perform the actual load and to return
     * the items associated with this loader.
     * You should use either {@link #loadItems(int, int, int, int)} method to set the data.
     * @return The items associated with this Loader.
     */
    @Override
    public List<T> loadInBackground() {
    	// The lock is class-wide, so loads of all ListTaskLoader instances, of any subclass, run
    	// one at a time.
    	synchronized(ListTaskLoader.class){
			Log.d(LOG_TAG(), "List<T> loadInBackground() called");

            //load count
            if (count == null) {
                count = loadCount();

                if (listener != null) {
                    listener.onCountLoaded(count);
                }

                //data array with enough items
                items = new ArrayList<>(count);

                // Pre-filled with nulls so set(index) works for any index below count; a count of
                // 0 gives an empty list.
                for(int i = 0; i < count; i++){
                    items.add(null);
                }

                sections = loadSections(count);

                if (sections != null) {
                    // Sorted ascending by position; getSectionForPosition depends on this order.
                    Collections.sort(sections, new Comparator<Section>() {
                        @Override
                        public int compare(Section lhs, Section rhs) {
                            return lhs.getPosition() - rhs.getPosition();
                        }
                    });
                }

                if (listener != null) {
                    listener.onSectionsLoaded(sections);
                }
            }

			//load the range and return the concatenated array of data
			if (requestedRange != null){
				Log.d(LOG_TAG(), "Loading Range Start: "+requestedRange.getStart()+", Range Finish: "+requestedRange.getFinish()+", Range Position: "+requestedRange.getPosition());
				Range intersection = null;
				Range rangeToBeLoaded = null;

				if (!loadedRanges.isEmpty()) {
                    Range lastRange = loadedRanges.get(loadedRanges.size() - 1);

                    // When the new range overlaps the previous load, only the part past the
                    // overlap is fetched. Going up, previous 0..150 and new 50..250 fetch
                    // 150..250. Going down, previous 200..400 and new 100..300 fetch 100..200.
                    // Equal positions count as going up.
                    if (lastRange.getPosition() <= requestedRange.getPosition()) {
                        //going UP
                        lastRange.setFinish(requestedRange.getStart());

                        if (loadedRange != null && requestedRange.getStart() < loadedRange.getFinish()) {
                            intersection = new Range(requestedRange.getStart(), loadedRange.getFinish(), 0);
                            rangeToBeLoaded = new Range(loadedRange.getFinish(), requestedRange.getFinish(), requestedRange.getPosition());
                        }
                    } else
                    if (lastRange.getPosition() >= requestedRange.getPosition()) {
                        //going DOWN
                        lastRange.setStart(requestedRange.getFinish());

                        if (loadedRange != null && loadedRange.getStart() < requestedRange.getFinish()) {
                            intersection = new Range(loadedRange.getStart(), requestedRange.getFinish(), 0);
                            rangeToBeLoaded = new Range(requestedRange.getStart(), loadedRange.getStart(), requestedRange.getPosition());
                        }
                    }
                }

				if (intersection != null) {
                    Log.d(LOG_TAG(), "Found Intersection Point: " + intersection.getStart() + ", Range Finish: " + intersection.getFinish());
                } else {
                    // Without an overlap the whole requested range is fetched.
                    rangeToBeLoaded = requestedRange;
                }

                // Limits are inclusive and may come in either order: 150..250 gives first item 150
                // and 101 items.
                int firstItemPosition = Math.min(rangeToBeLoaded.getStart(), rangeToBeLoaded.getFinish());
                int resultsetSize = Math.abs(rangeToBeLoaded.getStart() - rangeToBeLoaded.getFinish()) + 1;

                Log.d(LOG_TAG(), "Loading from Start: "+rangeToBeLoaded.getStart()+", Range Finish: "+rangeToBeLoaded.getFinish()+", Required Elements: "+resultsetSize);
                List<T> resultSet = loadItems(rangeToBeLoaded.getStart(), rangeToBeLoaded.getFinish(), firstItemPosition, resultsetSize);

                // A null result is treated as empty and writes no items.
                if (resultSet == null) {
                    resultSet = new ArrayList<>();
                }
				
				// Reported before the size check, so the listener also receives results that are
				// then rejected.
				if (listener != null){
					listener.onRangeLoaded(resultSet, rangeToBeLoaded);
				}
				
				//assertion that the resultset size should match this formula
				if (resultSet.size() != 0 && resultSet.size() != resultsetSize) {
                    String errorMessage = "Resultset Size: "+resultSet.size()+", Range Start: "+rangeToBeLoaded.getStart()+", Range Finish: "+rangeToBeLoaded.getFinish()+", Range Position: "+rangeToBeLoaded.getPosition();
                    Log.e(LOG_TAG(), errorMessage);
                    errorMessage = LOG_TAG() + "´s loadListInBackground didn´t return the correct number of elements. Remember that the result should consider both limits, eg: start=1 and finish=3, should return 3 items: 1, 2 and 3. "+errorMessage+"  In "+getClass().getName();
					Log.e(LOG_TAG(), errorMessage);
					onInvalidResultSize(rangeToBeLoaded, resultSet.size(), resultsetSize);
					throw new RuntimeException(errorMessage);
				}

				// Writes go to a copy, so items keeps its old contents if the load throws before
				// the final assignment.
				ArrayList<T> resultItems = new ArrayList<>(items);

				// Results are written upward from the lower limit, so they must come in ascending index
				// order.
				int targetIndex = firstItemPosition;

				for (T resultItem : resultSet) {
					try {
                        // An index outside the list is logged and skipped, and later results still
                        // move on by one.
                        resultItems.set(targetIndex, resultItem);
                    } catch (Exception ex) {
						Log.e(LOG_TAG(), "Invalid position "+ targetIndex +". Resultset Size: "+resultSet.size()+", Range Start: "+requestedRange.getStart()+", Range Finish: "+requestedRange.getFinish()+", Range Position: "+requestedRange.getPosition());
                    }

                    targetIndex++;
                }

				//set the new range
				loadedRange = requestedRange;

                //keep whole new loaded range
				loadedRanges.add(new Range(requestedRange));

                //garbage collector
                while(loadedRanges.size() > 1) { //there must be at least 1 range so the system can consider the current range
                    Range previousRange = loadedRanges.get(0);

                    List<Range> rangesToBeDeleted = new ArrayList<>();

                    if (previousRange.getStart() < requestedRange.getStart()) {
                        rangesToBeDeleted.add(new Range(previousRange.getStart(), requestedRange.getStart() - 1, 0));
                    }

                    if (previousRange.getFinish() > requestedRange.getFinish()) {
                        rangesToBeDeleted.add(new Range(requestedRange.getFinish() + 1, previousRange.getFinish(), 0));
                    }

                    Log.d(LOG_TAG(), "Discarding Range Start: " + previousRange.getStart() + ", Range Finish: " + previousRange.getFinish() + ", Range Position: " + previousRange.getPosition());

                    for (Range subRange : rangesToBeDeleted) {
                        Log.d(LOG_TAG(), "Sub-Range Start: " + previousRange.getStart() + ", Sub-Range Finish: " + previousRange.getFinish() + ", Range Position: " + previousRange.getPosition());

                        for (int i = subRange.getStart(); i <= subRange.getFinish(); i++) {
                            resultItems.set(i, null);
                        }
                    }

                    loadedRanges.remove(previousRange);
                }

				//atribui o resultset formados pelo range
				items = resultItems;
			} else {
				Log.d(LOG_TAG(), "this.range is null! Data: " + (items == null ? "null" : items.size()));
			}
			
			//Return the current items, whether or not a range was loaded.
			Log.d(LOG_TAG(), "List<T> loadInBackground() finished");
			// When no range was requested, this is the same list instance as before.
			return items;
    	}
    }

    @Override
    public void deliverResult(List<T> data) {
        Log.d(LOG_TAG(), "deliverResult()");
        
        if (isReset()) {
            // An async query came in while the loader is reset.  We don't need the data
            // any more, so release it.
            Log.d(LOG_TAG(), "The loader result will not be delivered because the load was reset and the data is invalid");
            releaseItems(data);
            return;
        }
        List<T> oldItems = items;
		items = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
        
        //release the resources when the data is invalidated on superclass attribution
        if (oldItems != null && oldItems != data) {
            releaseItems(oldItems);
        }
    }

    /**
     * Handles a request to cancel a load.
     */
    @Override
    public void onCanceled(List<T> data) {
        // The listener is told after the superclass has handled the cancel.
        Log.d(LOG_TAG(), "onCanceled() - Is abandonaded? "+isAbandoned());
        
    	super.onCanceled(data);
        releaseItems(data);

        if (getListener() != null) getListener().onLoadCanceled(this, data);
    }

    /**
     * Called when the Loader is abandoned.
     */
    @Override
	protected void onAbandon() {
        // The listener is told before the superclass call, so the adapter clears its count and
        // queued position first.
        Log.d(LOG_TAG(), "onAbandon() - Is abandonaded? "+isAbandoned());
        if (getListener() != null) getListener().onLoadAbandoned(this);
    	super.onAbandon();
    }

    /**
     * Runs on the load thread just before the size-mismatch exception; empty by default.
     */
    protected void onInvalidResultSize(Range range, int resultSetSize, int expectedSize){
	}

    /**
     * Handles a request to completely reset the Loader.
     * Needed to remove resources.
     */
    @Override
    protected void onReset() {
        Log.d(LOG_TAG(), "onReset()");
        
        // Ensure the loader is stopped
        onStopLoading();

        synchronized (ListTaskLoader.class) {
            if (items != null) {
                releaseItems(items);
                items = null;
                count = null;
            }
            loadedRanges.clear();
            loadedRange = null;
        }
        
        // Range requests are ignored until onStartLoading() rebuilds the callback.
        if (rangeCallback != null) rangeCallback = null;
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        // Cached items are delivered first; a new load runs only when takeContentChanged() is true or nothing is
        // loaded yet.
        Log.d(LOG_TAG(), "onStartLoading()");
        
        if (items != null) {
            deliverResult(items);
        }

        if (rangeCallback == null) rangeCallback = new LoaderRangeCallback(this);

        if (takeContentChanged() || items == null) {
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
    	cancelLoad();
        Log.d(LOG_TAG(), "onStopLoading() - Chamada para cancelamento executada");
    }
	
	/**
	 * Subclasses override this to tag their logs; getTag returns the same value.
	 */
	protected String LOG_TAG(){
		return "BaseListTaskLoader";
	}
 
	public String getTag(){
		return LOG_TAG();
	}

    public LoaderRangeCallback getRangeCallback() {
        return rangeCallback;
    }

    public List<T> getItems() {
        return items;
    }

    public List<Section> getSections() {
        return sections;
    }
	
	public ListTaskCallbacks<T> getListener(){
		return this.listener;
	}
	
	public void setListener(ListTaskCallbacks<T> listener){
		this.listener = listener;
	}
 
	public void setRange(Range range) {
		// Takes effect on the next background load; the object itself is stored, so later changes
		// to it are seen.
		Log.d(LOG_TAG(), "Set new range: Start: " + range.getStart() + " Finish: " + range.getFinish() + " Position:"+range.getPosition() );
        requestedRange = range;
	}
}
