package br.com.fentanix.libraries.ionutilities.fragment;

import androidx.fragment.app.Fragment;

/**
 * Represents a tab containing a fragment that can be added to a tabs content collection
 *
 */
public class FragmentTab {

    Fragment fragment;

    String title;

    /**
     * Holds a title and fragment pair. Neither is checked, so both may be null.
     */
    public FragmentTab(int position, String title, Fragment fragment) {
        super();
        this.title = title;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
