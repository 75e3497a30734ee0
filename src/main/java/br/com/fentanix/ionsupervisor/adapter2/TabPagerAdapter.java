/*
 * Pager adapter whose pages and titles come from a configuration object that the subclass builds
 * in createPageConfig from a list of page ids. When no ids are given, including through the short
 * constructor, getPageIds supplies them. Each page's fragment is read from the configuration's
 * tabs at the same position.
 */
package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;

import java.util.List;

/**
 * A fragment pager adapter that will host a generic number of pages
 */
public abstract class TabPagerAdapter<T extends TabBuilder> extends TabPagerAdapter2 {
    private List<Fragment> fragments;
    private T pageConfig;
    public TabPagerAdapter(Context context, FragmentManager fm, Object param) {
        this(context, fm, null, null, null, param);
    }
    public TabPagerAdapter(Context context, FragmentManager fm, PagerSlidingTabStrip tabs, FloatingActionButton fab, List<Integer> pageIds, Object param) {
        super(context, fm, tabs, fab, -1);
        if (pageIds == null)
            pageIds = getPageIds();
        // createPageConfig receives the fragments field as it stands at this point: whatever
        // setupFragments stored during the super constructor, otherwise null.
        this.pageConfig = createPageConfig(fragments, pageIds, param);
        setTitles(pageConfig.getTitles());
    }

    public abstract List<Integer> getPageIds();

    protected abstract T createPageConfig(List<Fragment> fragments, List<Integer> pageIds, Object param);

    @Override
    protected final void setupFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return pageConfig.getTabs().get(position).getFragment();
    }
}
