/*
 * Collects the tabs of a paged screen. Subclasses call addTab in display order. Each allowed call
 * appends a FragmentTab to the tab list and its title to a parallel title list, and ids in the
 * exclusion list are skipped. findFragment lets a subclass reuse a fragment it was handed instead
 * of creating a new one.
 */
package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import br.com.fentanix.libraries.ionutilities.fragment.FragmentTab;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTabList;

import java.util.ArrayList;
import java.util.List;

public abstract class TabBuilder {

    private List<String> tabTitles = new ArrayList<String>();
    private Context context;
    private FragmentTabList tabs;
    private List excludedIds;
    private List<Fragment> fragments;

    public TabBuilder(Context context, List<Integer> exclusions, List<Fragment> fragments) {

        this.context = context;
        this.excludedIds = exclusions;
        this.tabs = new FragmentTabList();
        this.fragments = fragments;

        if (exclusions != null && !exclusions.isEmpty()) {
            this.excludedIds = exclusions;
        }
    }

    private boolean isAllowed(int tabId)
    {
        // A null exclusion list allows every id. The int is boxed to Integer for contains, so it
        // matches Integer entries: with exclusions [2], id 2 is refused.
        return excludedIds == null || !excludedIds.contains(tabId);
    }

    protected boolean addTab(int id, int titleArrayResId, Fragment fragment)
    {
        // An excluded id returns false and changes nothing. The title and the tab are always
        // appended together, so index i of getTitles names index i of getTabs.
        if (isAllowed(id))
        {
            String tabTitle = context.getString(titleArrayResId);
            tabTitles.add(tabTitle);

            FragmentTab tab = new FragmentTab(id, tabTitle, fragment);
            this.tabs.add(tab);

            return true;
        }
        return false;
    }

    public FragmentTabList getTabs()
    {
        return this.tabs;
    }

    public List<String> getTitles()
    {
        return tabTitles;
    }

    public <T extends Fragment> Fragment findFragment(Class<T> clazz)
    {
        if (clazz != null && fragments != null && !fragments.isEmpty())
        {
            for (Fragment fragment : fragments)
            {
                // The class must match exactly, so a subclass instance is not returned. The first
                // match wins, and null means nothing matched or no class or fragment list was
                // given.
                if (fragment != null && fragment.getClass() == clazz)
                {
                    return fragment;
                }
            }
        }
        return null;
    }
}
