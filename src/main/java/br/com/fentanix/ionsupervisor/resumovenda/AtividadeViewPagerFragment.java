/*
 * Shows activity pages in a ViewPager with a tab strip, whose tabs come from a FragmentTabList
 * loaded under loader ID 1. onActivityCreated restores the saved page index and starts the load.
 * onLoadFinished either shows emptyView or calls setupPager, which creates the adapter once,
 * connects the tab strip and selects the saved page. viewPager, tabStrip and emptyView are
 * assigned by subclass view binding and must be set before the load finishes.
 */
package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;
import br.com.fentanix.ionsupervisor.adapters.meta.AtividadeMetaPagerAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.loaders2.MenuItemsLoader;
import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTabList;

import java.util.List;

/**
 * Hosts pages built from the FragmentTabList that MenuItemsLoader returns. Branch selections and
 * refreshes are forwarded to every page.
 */
public class AtividadeViewPagerFragment extends AtividadeBaseFragment implements LoaderCallbacks<FragmentTabList> {

    ViewPager viewPager;

    PagerSlidingTabStrip tabStrip;

    View emptyView;

    private AtividadeMetaPagerAdapter pagerAdapter;
    /**
     * Starts at 0 and changes only from saved state. setupPager selects it after each load.
     */
    private int currentPageIndex = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the same key that onSaveInstanceState writes.
        if (savedInstanceState != null)
            currentPageIndex = savedInstanceState.getInt("KEY_CURRENT_PAGE_ITEM_INDEX", 0);

        // Loading starts in onActivityCreated. onLoadFinished later touches viewPager and emptyView.
        loadData();
    }

    /**
     * Runs from the subclass's view binding once tabStrip is assigned.
     */
    void setupTabs() {
        setHasOptionsMenu(true);
        elevateView(tabStrip);
    }

    private void setupPager(FragmentTabList menuItems) {
        // If the pager already has an adapter, for example on a repeat delivery, the new menuItems
        // are not applied and only pagerAdapter is taken from the pager.
        if (viewPager.getAdapter() == null) {
            pagerAdapter = new AtividadeMetaPagerAdapter(getActivity(),
                    getChildFragmentManager(),
                    menuItems);
            viewPager.setAdapter(pagerAdapter);

            // Converts 4dp to pixels for the current density. For example, at density 2.0 the
            // margin is 8 pixels.
            final int pageMargin = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                            .getDisplayMetrics());
            viewPager.setPageMargin(pageMargin);
            // Keeps two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);

            tabStrip.setViewPager(viewPager);
        } else {
            pagerAdapter = (AtividadeMetaPagerAdapter) viewPager.getAdapter();
        }

        // Example: a restored index of 2 reselects the third tab after the fragment is recreated.
        viewPager.setCurrentItem(currentPageIndex);

        setLoading(false);
    }

    @Override
    public void onSelected(List<Filial> selectedBranches) {
        // Forwards only once the pager has an adapter, so a selection made before the first load
        // finishes is dropped.
        if (!isActivityAlive()) return;
        if (viewPager.getAdapter() == null) return;

        AtividadeMetaPagerAdapter adapter = (AtividadeMetaPagerAdapter) viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every page must be an AtividadeBaseFragment, because each getItem result is cast to
            // it.
            AtividadeBaseFragment fragment = (AtividadeBaseFragment) adapter.getItem(i);
            fragment.onSelected(selectedBranches);
        }
    }

    @Override
    public Loader<FragmentTabList> onCreateLoader(int arg0, Bundle arg1) {
        LogUtils.debug(logTag, "onCreateLoader");
        setLoading(true);
        return new MenuItemsLoader(getRootActivity());
    }

    @Override
    public void onLoadFinished(Loader<FragmentTabList> loader, FragmentTabList data) {
        LogUtils.debug(logTag, "onLoadFinished");
        // On null data only emptyView is shown and loading is switched off here; otherwise
        // setLoading(false) is reached through setupPager.
        if (data != null) {
            emptyView.setVisibility(View.GONE);
            LogUtils.debug(logTag, "Inicializando abas ...");
            setupPager(data);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            setLoading(false);
        }

    }

    @Override
    public void onLoaderReset(Loader<FragmentTabList> arg0) {
        LogUtils.debug(logTag, "onLoaderReset");
    }

    @Override
    public void refreshData() {
        super.refreshData();

        if (!isActivityAlive()) return;

        // pagerAdapter stays null until setupPager runs, so a refresh before the first load does
        // nothing.
        if (pagerAdapter == null) return;

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            AtividadeBaseFragment fragment = (AtividadeBaseFragment) pagerAdapter.getItem(i);
            fragment.refreshData();
        }
    }

    /**
     * When viewPager is already null, for example after the subclass's onDestroyView, the last
     * known currentPageIndex is saved instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current page under the key that onActivityCreated reads back.
        outState.putInt("KEY_CURRENT_PAGE_ITEM_INDEX",
                viewPager != null ? viewPager.getCurrentItem() : currentPageIndex);
        super.onSaveInstanceState(outState);
    }

    private void loadData() {
        Bundle args = new Bundle();

        // Load Menu Items
        LogUtils.info(logTag, "Chamando loadAtividadesData() ...");
        // This check only logs. The load below always goes through initLoader.
        if (getLoaderManager().getLoader(1) == null) {
            // Initialize new loader
            LogUtils.info(logTag, "Inicializando um novo Loader ...");
        } else {
            // Reuse existing Loader
            LogUtils.info(logTag, "Reutilizando Loader existente ID " + 1 + " ...");
        }
        // The Bundle is empty. onCreateLoader builds MenuItemsLoader without reading it.
        getLoaderManager().initLoader(1, args, this);
    }
}
