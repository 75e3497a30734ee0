/*
 * Callbacks a ListTaskLoader makes while loading: count, sections and ranges from its worker
 * thread, plus cancel and abandon notices.
 */
package app.list.loader;

import app.list.range.Range;
import app.list.range.Section;

import java.util.List;

public interface ListTaskCallbacks<T> {
    void onCountLoaded(Integer itemAmount);
	void onRangeLoaded(List<T> data, Range requestedRange);
    void onSectionsLoaded(List<Section> sections);
	void onLoadCanceled(androidx.loader.content.Loader<List<T>> loader, List<T> data);
	void onLoadAbandoned(androidx.loader.content.Loader<List<T>> loader);
}
