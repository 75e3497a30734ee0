/*
 * Passes range requests to a ListTaskLoader by storing the range and flagging a content change,
 * and reports a position as loaded when its slot is non-null.
 */
package app.list.range;

import app.list.loader.ListTaskLoader;

public class LoaderRangeCallback implements RangeManager.Listener {
    private ListTaskLoader loader;

    public LoaderRangeCallback(ListTaskLoader loader){
        this.loader = loader;
    }

    @Override
    public void onRangeRequested(Range range) {
        loader.setRange(range);
        loader.onContentChanged();
    }

    @Override
    public boolean isLoaded(int position) {
        return loader.getItems() != null && !loader.getItems().isEmpty() && loader.getItems().get(position) != null;
    }
}
