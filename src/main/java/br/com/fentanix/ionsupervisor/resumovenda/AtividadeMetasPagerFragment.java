package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Concrete fragment that inflates fragment_atividades_metas_pager and assigns the views
 * AtividadeMetasFragment works with.
 */
public final class AtividadeMetasPagerFragment extends AtividadeMetasFragment implements j.a.a.d.a_2, j.a.a.d.b_2 {
    private View rootView;
    private final c_2 viewInjector = new c_2();

    public static AtividadeMetasPagerFragment.Builder builder() {
        return new AtividadeMetasPagerFragment.Builder();
    }

    private void injectViews(Bundle savedInstanceState) {
        c_2.b(this);
    }

    @Override
    public void F(j.a.a.d.a_2 hasViews) {
        // Either gridView or listView may come back null, depending on the layout.
        // setupDateRangeView and showMetas handle both.
        this.gridView = (GridView) hasViews.s(R.id.gridViewMetas);
        this.listView = (ListView) hasViews.s(R.id.listViewMetas);
        this.emptyView = (EmptyView) hasViews.s(R.id.emptyView);
        this.setupListView();
        // Must run after the view fields are assigned, because it anchors the date panel to them
        // and starts the first load.
        this.setupDateRangeView();
    }

    @Override
    public void P0(Bundle savedInstanceState) {
        // The value returned by c_2.c is handed back to c_2.c after super.P0, so the swap brackets
        // only that call.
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
            this.rootView = inflater.inflate(R.layout.fragment_atividades_metas_pager, container, false);
        }

        return this.rootView;
    }

    @Override
    public void W0() {
        // View references are nulled after super.W0 has run.
        super.W0();
        this.rootView = (View)null;
        this.gridView = (GridView)null;
        this.listView = (ListView)null;
        this.emptyView = (EmptyView)null;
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

    public AtividadeMetasPagerFragment() {
        new HashMap<>();
    }

    public static class Builder extends j.a.a.c.c_2<AtividadeMetasPagerFragment.Builder, AtividadeMetasFragment> {
        public AtividadeMetasFragment a() {
            AtividadeMetasPagerFragment fragment = new AtividadeMetasPagerFragment();
            fragment.V1(this.a);
            return fragment;
        }
    }
}
