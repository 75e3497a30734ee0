/*
 * Supplies list rows for order cut and shortage entries, reusing the convert view when the list
 * offers one and rebinding it with the entry and its position on every call.
 */
package br.com.fentanix.ionsupervisor.adapter.pedido;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.PedidoCorteFalta;
import br.com.fentanix.ionsupervisor.views.row.FaltaCorteRowView;
import br.com.fentanix.ionsupervisor.views.row.FaltaCorteRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.util.List;

public class PedidoCorteFaltaAdapter extends ClickableArrayAdapter<PedidoCorteFalta> {

    public PedidoCorteFaltaAdapter(Context context, List<PedidoCorteFalta> cortesFaltas) {
        super(context, cortesFaltas);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup viewGroup, PedidoCorteFalta corteFalta) {
        FaltaCorteRowView rowView;
        if (convertView == null) {
            rowView = FaltaCorteRowView_.build(getContext());
        } else {
            // A recycled view is taken to be a FaltaCorteRowView, the only row type this adapter
            // creates.
            rowView = RowView.cast(convertView);
        }

        rowView.bind(corteFalta, position);
        return rowView;
    }
}
