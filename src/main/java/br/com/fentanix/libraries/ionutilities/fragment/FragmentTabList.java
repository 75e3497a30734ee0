package br.com.fentanix.libraries.ionutilities.fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered collection of the tabs of a pager.
 */
public class FragmentTabList extends ArrayList<FragmentTab> {

    /**
     * Returns a new list with the title of every tab, in tab order.
     */
    public List<String> getTitles() {
        final List<String> titles = new ArrayList<>(size());
        for (FragmentTab tab : this) {
            titles.add(tab.getTitle());
        }
        return titles;
    }
}
