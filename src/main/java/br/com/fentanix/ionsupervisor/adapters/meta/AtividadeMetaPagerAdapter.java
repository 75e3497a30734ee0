package br.com.fentanix.ionsupervisor.adapters.meta;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.fentanix.ionsupervisor.adapter2.TitledFragmentPagerAdapter;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTabList;

import java.util.List;

/**
 * Pager whose titles and pages both come from one FragmentTabList, so title order and page order
 * always match.
 */
public class AtividadeMetaPagerAdapter extends TitledFragmentPagerAdapter {

	private FragmentTabList tabs;

	/**
	 * @param context
	 * @param fm
	 * @param tabs
	 */
	public AtividadeMetaPagerAdapter(Context context, FragmentManager fm, FragmentTabList tabs) {
		// Titles are read once here. Later changes to the tabs are not reflected in them.
		super(context, fm, tabs.getTitles());
		this.tabs = tabs;
	}

	/**
	 * @param fragments
	 */
	@Override
	protected void setupFragments(List<Fragment> fragments) {

	}

	/**
	 * @param count
	 */
	@Override
	protected void onTitleCountKnown(int count) {

	}

	/**
	 * 
	 * @see TitledFragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		// Returns the fragment held by the tab at this position. position must be below the tab
		// count.
		return tabs.get(position).getFragment();
	}

}
