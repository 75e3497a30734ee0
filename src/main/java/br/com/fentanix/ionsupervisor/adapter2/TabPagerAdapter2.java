/*
 * Pager adapter that tracks the selected page through the tab strip and shows the floating action
 * button only while that page is the first. Page events from the strip are passed on to the
 * listener from getPageListener. On selection, currentPage and the button are updated first, so
 * the listener already sees the new state. Without a tab strip no listener is registered, and the
 * current page stays at zero.
 */
package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;

import java.util.Arrays;
import java.util.List;

public abstract class TabPagerAdapter2 extends TitledFragmentPagerAdapter {

    private int currentPage = 0;
    private PagerSlidingTabStrip tabStrip;
    private FloatingActionButton fab;

    public TabPagerAdapter2(Context context, FragmentManager fragmentManager,
                            PagerSlidingTabStrip tabStrip,
                            FloatingActionButton fab,
                            int titleArrayResId) {
        // A resource id of -1 means no titles, and a null list goes to the superclass. Any other
        // id is read as a string array and passed on in resource order.
        this(context,
                fragmentManager,
                tabStrip,
                fab,
                titleArrayResId != -1 ? Arrays.asList(context.getResources().getStringArray(titleArrayResId)) : null);
    }

    public TabPagerAdapter2(Context context, FragmentManager fragmentManager, int titleArrayResId) {
        this(context, fragmentManager, null, null, titleArrayResId);
    }

    public TabPagerAdapter2(Context context, FragmentManager fragmentManager,
                            PagerSlidingTabStrip tabStrip,
                            FloatingActionButton fab,
                            List<String> pageTitles) {
        super(context, fragmentManager, pageTitles);

        setTabStrip(tabStrip);
        setFab(fab);

        if (tabStrip != null) {
            this.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The listener is looked up on every event, so one set after construction
                    // still receives events; a null listener just skips forwarding.
                    if (getPageListener() != null) {
                        getPageListener().onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (getPageListener() != null) {
                        getPageListener().onPageScrollStateChanged(state);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Set before updateFab and the forwarded callback so both read the new page:
                    // selecting page 2 hides the button, and returning to page 0 shows it.
                    currentPage = position;
                    updateFab();

                    if (getPageListener() != null) {
                        getPageListener().onPageSelected(position);
                    }
                }
            });
        }
    }


    private void setTabStrip(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    private void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    // The button is only shown on the first page.
    public void updateFab() {
        // Without a button this does nothing. It is not called during construction, so the
        // button's starting visibility stays as the caller left it until the first page selection.
        if (this.fab != null) {
            if (getCurrentPage() != 0) {
                fab.hide();
            } else {
                fab.show();
            }
        }
    }
}
