package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;
import br.com.fentanix.libraries.ionviews.DateRangeView;

import java.util.HashMap;

public final class HistoricoComprasPagerFragment extends PedidosFragment implements j.a.a.d.a_2, j.a.a.d.b_2 {

    private View contentView;
    private final j.a.a.d.c_2 notifier = new j.a.a.d.c_2();

    public HistoricoComprasPagerFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Arguments are read first and saved state second, so a saved value wins.
     */
    private void init(Bundle savedInstanceState) {
        j.a.a.d.c_2.b(this);
        loadVendedorFromArguments();
        loadVendedorFromBundle(savedInstanceState);
    }

    private void loadVendedorFromArguments(){
        Bundle arguments = this.Y();
        // Reads the key written by Builder.vendedor. The two must stay the same.
        if(arguments != null && arguments.containsKey("vendedor")){
            this.vendedor = (Vendedor) arguments.getSerializable("vendedor");
        }
    }

    private void loadVendedorFromBundle(Bundle savedInstanceState){
        if(savedInstanceState == null)
            return;

        // Whenever a saved Bundle exists, vendedor is replaced, and becomes null if the key is
        // absent. l1 always writes the key.
        vendedor = (Vendedor) savedInstanceState.getSerializable("vendedor");
    }

    /**
     * All three views must be bound before populatePedidos, which uses each of them.
     */
    @Override
    public void F(j.a.a.d.a_2 hasViews) {
        pedidosList = (InfiniteListView) hasViews.s(R.id.infiniteListView);
        emptyView = (EmptyView) hasViews.s(R.id.emptyView);
        dateRange = (DateRangeView) hasViews.s(R.id.dateRangeView);
        setupListView();
        populatePedidos();
    }

    @Override
    public void P0(Bundle savedInstanceState) {
        // Bracketed like ContatosPagerFragment. vendedor is loaded here, before the views exist
        // and before populatePedidos passes it to the adapter.
        j.a.a.d.c_2 previousNotifier = j.a.a.d.c_2.c(notifier);
        init(savedInstanceState);
        super.P0(savedInstanceState);
        j.a.a.d.c_2.c(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_cliente_historico_compras_pager,
                    container, false);
        }
        return contentView;
    }

    /**
     * Clears view references after super.W0. They are bound again in F.
     */
    @Override
    public void W0() {
        super.W0();
        contentView = null;
        pedidosList = null;
        emptyView = null;
        dateRange = null;
    }

    /**
     * Writes the key even when vendedor is null, so a restore never keeps the argument value.
     */
    @Override
    public void l1(Bundle outState) {
        super.l1(outState);
        outState.putSerializable("vendedor", vendedor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.a(this);
    }

    @Override
    public <T extends View> T s(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    public static class Builder extends j.a.a.c.c_2<Builder, PedidosFragment> {
        public PedidosFragment a() {
            HistoricoComprasPagerFragment fragment = new HistoricoComprasPagerFragment();
            fragment.V1(a);
            return fragment;
        }

        /**
         * Stored under the "vendedor" key read by loadVendedorFromArguments.
         */
        public Builder vendedor(Vendedor vendedor) {
            a.putSerializable("vendedor", vendedor);
            return this;
        }
    }
}
