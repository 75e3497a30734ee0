/*
 * Binds AtividadeViewPagerFragment to the fragment_atividades_viewpager layout. onCreate installs
 * this fragment's OnViewChangedNotifier around super.onCreate so that injectViews registers on it.
 * onViewCreated fires the notifier, and onViewChanged assigns the pager, tab strip and empty view
 * before running setupListView and setupTabs. onDestroyView clears those references again.
 */
package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class AtividadeViewPagerHostFragment extends AtividadeViewPagerFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public AtividadeViewPagerHostFragment() {
        new HashMap<>();
    }

    public static AtividadeViewPagerHostFragment.Builder builder() {
        return new AtividadeViewPagerHostFragment.Builder();
    }

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // onViewCreated runs before onActivityCreated, so these fields are bound before the
        // parent's loadData starts the loader whose results later read viewPager and emptyView.
        this.viewPager = (ViewPager) hasViews.internalFindViewById(R.id.view_pager_atividades);
        this.tabStrip = (PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.pager_title_strip_atividades);
        this.emptyView = hasViews.internalFindViewById(R.id.viewAtividadesEmpty);
        this.setupListView();
        // Runs after the lookups because setupTabs uses tabStrip.
        this.setupTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so only that call
        // registers on this fragment's viewInjector.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when super.onCreateView returned null.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_atividades_viewpager, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // View references are nulled after super.onDestroyView has run.
        super.onDestroyView();
        this.rootView = (View)null;
        this.viewPager = (ViewPager)null;
        this.tabStrip = (PagerSlidingTabStrip)null;
        this.emptyView = (View)null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged. Until then viewPager, tabStrip and emptyView are null.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets rootView and after onDestroyView clears it.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    /**
     * Collects arguments through FragmentBuilder. build() attaches them to a new
     * AtividadeViewPagerHostFragment, returned as its AtividadeViewPagerFragment base type.
     */
    public static class Builder extends FragmentBuilder<AtividadeViewPagerHostFragment.Builder, AtividadeViewPagerFragment> {
        public AtividadeViewPagerFragment build() {
            AtividadeViewPagerHostFragment fragment = new AtividadeViewPagerHostFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
