package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can keep every page alive instead of only the neighbours of the current one.
 */
public class ViewPagerIon extends ViewPager {

    private boolean keepAllPages;

    public ViewPagerIon(Context context) {
        super(context);
    }

    public ViewPagerIon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        applyOffscreenPageLimit();
    }

    /**
     * When true, the offscreen page limit covers all pages of the adapter, so no page is
     * destroyed while paging. Applies now and on every later setAdapter.
     */
    public void setKeepAllPages(boolean keepAllPages) {
        this.keepAllPages = keepAllPages;
        applyOffscreenPageLimit();
    }

    private void applyOffscreenPageLimit() {
        if (keepAllPages && getAdapter() != null) {
            // ViewPager raises any limit below 1 to 1.
            setOffscreenPageLimit(Math.max(1, getAdapter().getCount() - 1));
        }
    }
}
