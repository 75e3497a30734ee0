/*
 * Supplies list rows for order items, building a PedidoItemRowView when no view can be reused and
 * otherwise recasting the recycled one, then binding it with the item and its position.
 */
package br.com.fentanix.ionsupervisor.adapter.pedido;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.PedidoItem;
import br.com.fentanix.ionsupervisor.views.row.PedidoItemRowView;
import br.com.fentanix.ionsupervisor.views.row.PedidoItemRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.util.List;

public class PedidoItemAdapter extends ClickableArrayAdapter<PedidoItem> {

    public PedidoItemAdapter(Context context, List<PedidoItem> objects) {
        super(context, objects);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup viewGroup, PedidoItem item) {
        PedidoItemRowView rowView;

        if (convertView == null) {
            rowView = PedidoItemRowView_.build(getContext());
        } else {
            rowView = RowView.cast(convertView);
        }

        // Binding runs on both paths, so a reused row never keeps the previous item's data.
        rowView.bindPedidoItem(item, position);
        return rowView;
    }
}
