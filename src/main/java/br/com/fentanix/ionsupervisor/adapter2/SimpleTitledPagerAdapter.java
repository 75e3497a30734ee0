/*
 * Fragment-state pager adapter whose page count and page titles both come from one list of
 * strings; subclasses supply the fragments.
 */
package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * A fragment page adapter whose tab titles come from a list of strings.
 */
public abstract class SimpleTitledPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private List<String> titles;
    public SimpleTitledPagerAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(fm);
        attachContext(context);
        setTitles(titles);
    }

    void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The list must be set and non-null before the pager asks for the count; one title means
        // one page.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public final void attachContext(Context context) {}

    public final List<String> getTitles() {
        return titles;
    }
}
