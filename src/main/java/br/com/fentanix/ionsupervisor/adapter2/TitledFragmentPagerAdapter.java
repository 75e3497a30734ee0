/*
 * Fragment pager adapter with one page per title that passes construction-time information to
 * subclass hooks. The constructor stores the context and titles, calls onTitleCountKnown only for
 * a non-empty title list, then passes setupFragments the fragments the FragmentManager already
 * holds, only when there are any.
 */
package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A fragment page adapter whose tab titles come from a list of strings.
 */
public abstract class TitledFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private ViewPager.OnPageChangeListener pageListener;

    private Context context;
    private List<String> titles;

    public TitledFragmentPagerAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(fm);
        setContext(context);
        setTitles(titles);
        boolean hasTitles = titles != null && !titles.isEmpty();
        // Both hooks run inside this constructor, before the subclass's own field initializers and
        // constructor body, so an override must not rely on those.
        if (hasTitles) {
            // let subclasses know the number of tabs up front
            onTitleCountKnown(titles.size());
        }
        // hand the fragments already held by the manager to subclasses
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            setupFragments(fragments);
        }
    }


    public final Context getContext() {
        return context;
    }

    public ViewPager.OnPageChangeListener getPageListener() {
        return pageListener;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    protected final void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // titles must be non-null here; the count is the number of titles.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    protected abstract void setupFragments(List<Fragment> fragments);

    protected void onTitleCountKnown(int count) {
    }
}
