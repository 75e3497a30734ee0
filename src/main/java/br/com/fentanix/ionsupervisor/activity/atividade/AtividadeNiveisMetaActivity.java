/*
 * Shows a seller's goal as a tabbed pager whose tabs drill down one level at a time. setupView
 * sets the title and starts loader 1, whose VendasReportLoader builds the first tab list from the
 * date range, description and meta; onLoadFinished wraps that list in an adapter and binds it to
 * the pager and tab strip. When a list fragment asks for details, onMetaDetailsRequested removes
 * the tabs after the one that asked and appends a detail tab. The view and extra fields must be
 * filled before setupView runs, and mAdapter exists only once a load has finished.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.adapter.FragmentTabAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.loaders2.VendasReportLoader;
import br.com.fentanix.ionsupervisor.metas.fragments.MetaDetailsPagerFragment;
import br.com.fentanix.ionsupervisor.metas.fragments.MetaListFragment;
import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTab;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTabList;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.util.ArrayList;
import java.util.Date;

@SuppressLint("Registered")
public class AtividadeNiveisMetaActivity extends BaseActivity implements MetaListFragment.OnMetaDetailsListener, LoaderManager.LoaderCallbacks<FragmentTabList> {

    VendedorMeta mVendedorMeta;

    String mChartDescription = "";

    Date mDateStart = new Date();

    Date mDateEnd = new Date();

    ArrayList<Filial> mFiliais;

    PagerSlidingTabStrip mSlidingTabStrip;

    ViewPager mViewPager;

    private FragmentTabAdapter mAdapter;

    /**
     * Throws when no meta was supplied, so the report loader is never built without one.
     */
    void validateMeta() {
        if (mVendedorMeta == null) {
            throw new PedidoNaoEncontradoException("A meta deve ser informada para essa Activity.");
        }
    }

    /**
     * Relies on the views and extra fields already being set, because the loader reads the fields
     * when it is created.
     */
    void setupView() {

        setTitle(mChartDescription);

        setToolbarElevation(0f);

        LogUtils.info("NiveisMetaActivity", "afterViewsNiveisMetaActivity");

        loadMetas2();
    }

    private void loadMetas2() {

        LogUtils.debug("NiveisMetaActivity", "Chamando loadMetas() ...");

        // This lookup only picks which message gets logged; initLoader below does the actual
        // create-or-reuse.
        Loader<FragmentTabList> reportLoader = LoaderManager.getInstance(this).getLoader(1);

        if (reportLoader == null) {
            LogUtils.debug("NiveisMetaActivity", "Inicializando um novo Loader ...");
        } else {
            LogUtils.debug("NiveisMetaActivity", "Reutilizando Loader existente ID 1 ...");
        }

        // With id 1 already present, as after a configuration change, the existing loader is
        // reused and its last result is delivered again; onCreateLoader runs only when no loader
        // with this id exists.
        LoaderManager.getInstance(this).initLoader(1, null, this);
    }

    @Override
    public Loader<FragmentTabList> onCreateLoader(int id, Bundle args) {
        // The loader takes the field values as they are now, so changing dates or meta later does
        // not affect an existing loader.
        return new VendasReportLoader(this, mDateStart, mDateEnd, mChartDescription, mVendedorMeta);
    }

    @Override
    public void onLoadFinished(Loader<FragmentTabList> loader, FragmentTabList data) {

        // Each delivered result replaces the whole adapter, so any drill-down tabs added earlier
        // are discarded.
        mAdapter = new FragmentTabAdapter(this, getSupportFragmentManager(), data);

        mViewPager.setAdapter(mAdapter);

        mSlidingTabStrip.setViewPager(mViewPager);
    }

    @Override
    public void onLoaderReset(Loader<FragmentTabList> loader) {

    }

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_Atividades;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_Atividades;
    }

    /**
     * Needs mAdapter from onLoadFinished. index is the pager position of the tab that asked.
     * Example: with tabs 0 to 3 and a request from index 1, the loop runs for i = 2 and 3 and
     * removes the last tab twice, leaving tabs 0 and 1, so the new tab lands at position 2. A
     * request from the last tab removes nothing.
     */
    @Override
    public void onMetaDetailsRequested(VendedorMeta meta, int index) {

        // Drop the tabs that follow the one the request came from
        if (index != mAdapter.getCount() - 1) {
            // items is read once, so the number of removals stays fixed while getCount shrinks;
            // always removing the last item leaves the earlier tabs untouched.
            for (int i = (index+1) , items = mAdapter.getCount(); i < items; i++) {
                mAdapter.removeItem(mAdapter.getCount() - 1);
            }

            mSlidingTabStrip.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }

        // The pager index passed here is the current count, which is the position the new tab is
        // about to take.
        MetaListFragment listFragment = MetaDetailsPagerFragment.newBuilder()
                .setVendedorMeta(meta)
                .setDateStart(this.mDateStart)
                .setDateEnd(this.mDateEnd)
                .setDescriptionCard(this.mChartDescription)
                .setFiliais(this.mFiliais)
                .setPagerIndex(mAdapter.getCount())
        .build();

        // The first argument is one more than the new tab's zero-based position.
        FragmentTab newTab = new FragmentTab(mAdapter.getCount() + 1, meta.getDescricao(), listFragment);

        mAdapter.addItem(newTab);

        mAdapter.notifyDataSetChanged();
        mSlidingTabStrip.notifyDataSetChanged();
        // The adapter and strip are notified first, so the pager already knows about the appended
        // tab when it switches to it.
        mViewPager.setCurrentItem(mAdapter.getCount() - 1);
    }
}
