/*
 * Shows an order's cut items in a list, with an empty-state picture and message when the list has
 * nothing to show.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.pedido.PedidoCorteFaltaAdapter;
import br.com.fentanix.ionsupervisor.views.EmptyView;

public class PedidoCortesBaseFragment extends PedidoBaseFragment {

    ListView listView;

    EmptyView emptyView;

    PedidoCorteFaltaAdapter adapterCortes;

    /**
     * Does nothing while isActivityAlive() is false or no order is set; listView and emptyView
     * must already be bound by the subclass.
     */
    void preencherCortes() {
        if (!isActivityAlive() || getPedido() == null)
            return;

        adapterCortes = new PedidoCorteFaltaAdapter(getActivity(), getPedido().getCortes());
        listView.setAdapter(adapterCortes);
        emptyView.setImage(R.drawable.ic_happy_boy);
        emptyView.setText(R.string.nada_faltou);
        listView.setEmptyView(emptyView);
    }


}
