/*
 * Receives the count, range and section results that RangeListAdapter passes on from its loader.
 */
package app.list.range;

import java.util.List;

public interface ListAdapterListener {
    void onCountLoaded(Integer itemAmount);
    void onRangeLoaded(List data, Range requestedRange);
    void onSectionsLoaded(List<Section> sections);
}
