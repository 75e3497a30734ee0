/*
 * Pages the fragments of a FragmentTabList and keeps that list in step with the titles list held
 * by SimpleTitledPagerAdapter. addItem and removeItem change both lists at the same index, so tab
 * i always pairs with title i. getItemPosition finds a fragment by identity, so a fragment that
 * has been removed reports POSITION_NONE.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import br.com.fentanix.ionsupervisor.adapter2.SimpleTitledPagerAdapter;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTab;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTabList;

public class FragmentTabAdapter extends SimpleTitledPagerAdapter {

    private final FragmentTabList items;

    public FragmentTabAdapter(Context context, FragmentManager fragmentManager, FragmentTabList tabs) {
        super(context, fragmentManager, tabs.getTitles());
        this.items = tabs;
    }

    public void addItem(FragmentTab item) {
        items.add(item);
        getTitles().add(item.getTitle());
    }

    public void removeItem(int position) {
        // Removes from both lists at the same index, so the index must be valid for both.
        items.remove(position);
        getTitles().remove(position);
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        // Compares references rather than using equals. A fragment that is no longer in the list
        // yields POSITION_NONE, which tells the ViewPager to drop that page.
        for(int i=0; i<items.size(); i++)
            if(object == items.get(i).getFragment())
                return i;

        return PagerAdapter.POSITION_NONE;
    }
}
