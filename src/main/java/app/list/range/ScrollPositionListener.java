package app.list.range;

import android.widget.SectionIndexer;

/**
 * Section index of a list that also hears which position the list has scrolled to.
 */
public interface ScrollPositionListener extends SectionIndexer {
    void onScrollPosition(int position);
}
