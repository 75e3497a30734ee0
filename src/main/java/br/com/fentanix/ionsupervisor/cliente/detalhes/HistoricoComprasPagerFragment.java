/*
 * Purchase history for a cliente, built on the parent's order list and bound through the
 * AndroidAnnotations view API. The vendedor arrives through the Builder's arguments and survives
 * recreation through the saved state, under the same key. onCreate registers the fragment with its
 * own notifier, and onCreateView inflates the history layout. onViewCreated fires the notifier, so
 * onViewChanged binds the list, empty view and date range and then calls populatePedidos.
 */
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

public final class HistoricoComprasPagerFragment extends PedidosFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View contentView;
    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public HistoricoComprasPagerFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void init(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read first and the saved state second, so after recreation the saved value
        // replaces the one from the arguments.
        loadVendedorFromArguments();
        loadVendedorFromBundle(savedInstanceState);
    }

    private void loadVendedorFromArguments(){
        Bundle arguments = this.getArguments();
        if(arguments != null && arguments.containsKey("vendedor")){
            this.vendedor = (Vendedor) arguments.getSerializable("vendedor");
        }
    }

    private void loadVendedorFromBundle(Bundle savedInstanceState){
        // On a first creation there is no saved state, so the value taken from the arguments
        // stays.
        if(savedInstanceState == null)
            return;

        vendedor = (Vendedor) savedInstanceState.getSerializable("vendedor");
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        pedidosList = (InfiniteListView) hasViews.internalFindViewById(R.id.infiniteListView);
        emptyView = (EmptyView) hasViews.internalFindViewById(R.id.emptyView);
        dateRange = (DateRangeView) hasViews.internalFindViewById(R.id.dateRangeView);
        setupListView();
        // populatePedidos uses all three views bound above, so it must come after them.
        populatePedidos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier replaces the static current one while init runs, so
        // registerOnViewChangedListener binds to it; the previous notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_cliente_historico_compras_pager,
                    container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        pedidosList = null;
        emptyView = null;
        dateRange = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that loadVendedorFromBundle reads back.
        outState.putSerializable("vendedor", vendedor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so onViewChanged sees a prepared view; it finds views
        // through internalFindViewById on contentView.
        notifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<Builder, PedidosFragment> {
        public PedidosFragment build() {
            HistoricoComprasPagerFragment fragment = new HistoricoComprasPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder vendedor(Vendedor vendedor) {
            // This key must match the one loadVendedorFromArguments reads.
            args.putSerializable("vendedor", vendedor);
            return this;
        }
    }
}
