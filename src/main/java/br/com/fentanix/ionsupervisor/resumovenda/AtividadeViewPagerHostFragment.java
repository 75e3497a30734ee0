package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;

import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Concrete AtividadeViewPagerFragment that inflates fragment_atividades_viewpager and assigns the
 * pager, the tab strip and the empty view.
 */
public final class AtividadeViewPagerHostFragment extends AtividadeViewPagerFragment implements j.a.a.d.a_2, j.a.a.d.b_2 {
    private View rootView;
    private final c_2 viewInjector = new c_2();

    public AtividadeViewPagerHostFragment() {
        new HashMap<>();
    }

    public static AtividadeViewPagerHostFragment.Builder builder() {
        return new AtividadeViewPagerHostFragment.Builder();
    }

    private void injectViews(Bundle savedInstanceState) {
        c_2.b(this);
    }

    @Override
    public void F(j.a.a.d.a_2 hasViews) {
        this.viewPager = (ViewPager) hasViews.s(R.id.view_pager_atividades);
        this.tabStrip = (PagerSlidingTabStrip) hasViews.s(R.id.pager_title_strip_atividades);
        this.emptyView = hasViews.s(R.id.viewAtividadesEmpty);
        this.setupListView();
        // setupTabs must run after tabStrip is assigned, because it passes tabStrip to
        // elevateView.
        this.setupTabs();
    }

    @Override
    public void P0(Bundle savedInstanceState) {
        c_2 previousInjector = c_2.c(this.viewInjector);
        this.injectViews(savedInstanceState);
        super.P0(savedInstanceState);
        c_2.c(previousInjector);
    }

    @Override
    public View T0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.T0(inflater, container, savedInstanceState);
        // The layout is inflated only when super.T0 returned null.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_atividades_viewpager, container, false);
        }

        return this.rootView;
    }

    @Override
    public void W0() {
        // View references are nulled after super.W0 has run.
        super.W0();
        this.rootView = (View)null;
        this.viewPager = (ViewPager)null;
        this.tabStrip = (PagerSlidingTabStrip)null;
        this.emptyView = (View)null;
    }

    @Override
    public void o1(View view, Bundle savedInstanceState) {
        super.o1(view, savedInstanceState);
        this.viewInjector.a(this);
    }

    @Override
    public <T extends View> T s(int id) {
        // Returns null before T0 sets rootView and after W0 clears it.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    public static class Builder extends j.a.a.c.c_2<AtividadeViewPagerHostFragment.Builder, AtividadeViewPagerFragment> {
        public AtividadeViewPagerFragment a() {
            AtividadeViewPagerHostFragment fragment = new AtividadeViewPagerHostFragment();
            fragment.V1(this.a);
            return fragment;
        }
    }
}
