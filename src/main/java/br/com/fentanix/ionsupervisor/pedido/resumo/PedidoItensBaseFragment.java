/*
 * Lists an order's items by giving listView a PedidoItemAdapter over the order's item list.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import android.widget.ListView;

import br.com.fentanix.ionsupervisor.adapter.pedido.PedidoItemAdapter;

public class PedidoItensBaseFragment extends PedidoBaseFragment {

    ListView listView;

    /**
     * Skips filling while the activity is not alive or no order is set.
     */
    void preencherItens() {
        if (!isActivityAlive() || getPedido() == null)
            return;

        PedidoItemAdapter adapterItens = new PedidoItemAdapter(getActivity(), getPedido().getItens());
        listView.setAdapter(adapterItens);
    }
}
