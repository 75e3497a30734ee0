package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import java.util.HashMap;

public final class ContatosPagerFragment extends ContatosFragment implements j.a.a.d.a_2, j.a.a.d.b_2 {

    private View contentView;
    private final j.a.a.d.c_2 notifier = new j.a.a.d.c_2();

    public ContatosPagerFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called from P0 before super.P0.
     */
    private void init(Bundle savedInstanceState) {
        j.a.a.d.c_2.b(this);
    }

    /**
     * Fields must be set before setupListView, whose onViewsBound hook may use them.
     * reloadContatos needs listView too.
     */
    @Override
    public void F(j.a.a.d.a_2 hasViews) {
        listView = (ListView) hasViews.s(R.id.listView);
        emptyView = (EmptyView) hasViews.s(R.id.emptyView);
        setupListView();
        reloadContatos();
    }

    // Executa o carregamento na thread de UI.
    @Override
    public void loadData() {
        j.a.a.b_2.d("", new Runnable() {
            @Override
            public void run() {
                ContatosPagerFragment.super.loadData();
            }
        }, 0L);
    }

    @Override
    public void P0(Bundle savedInstanceState) {
        // The value returned here is passed back to c once init and super.P0 are done, so the call
        // brackets both.
        j.a.a.d.c_2 previousNotifier = j.a.a.d.c_2.c(notifier);
        init(savedInstanceState);
        super.P0(savedInstanceState);
        j.a.a.d.c_2.c(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager layout is inflated only when the superclass supplies no view.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_cliente_detalhes_contatos_pager,
                    container, false);
        }
        return contentView;
    }

    /**
     * After super.W0 the view references are cleared, so s() and these fields read null until a
     * new view is created.
     */
    @Override
    public void W0() {
        super.W0();
        contentView = null;
        listView = null;
        emptyView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the loading views exist before notifier.a(this) is called.
        super.onViewCreated(view, savedInstanceState);
        notifier.a(this);
    }

    /**
     * Looks up ids only in this fragment's own view. Null before onCreateView and after W0.
     */
    @Override
    public <T extends View> T s(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    public static class Builder extends j.a.a.c.c_2<Builder, ContatosFragment> {
        public ContatosFragment a() {
            ContatosPagerFragment fragment = new ContatosPagerFragment();
            fragment.V1(a);
            return fragment;
        }
    }
}
