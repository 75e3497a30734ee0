/*
 * Supplies filterable rows for picking a supplier, shown in the shared simple list row view with
 * an alternating style per position.
 */
package br.com.fentanix.ionsupervisor.adapter.selection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.FilterableEntityAdapter;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleListViewRowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleListViewRowView_;

import java.util.List;

public class FornecedorSelectionAdapter extends FilterableEntityAdapter<Fornecedor> {

    public FornecedorSelectionAdapter(Context context, List<Fornecedor> fornecedores) {
        super(context, fornecedores);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup viewGroup, Fornecedor item) {
        SimpleListViewRowView rowView;
        if (convertView == null) {
            rowView = SimpleListViewRowView_.create(getContext());
        } else {
            // A recycled view is taken to be a SimpleListViewRowView, the only type this adapter
            // creates.
            rowView = RowView.cast(convertView);
        }

        rowView.bind(item, position);
        // Reapplied on every call after binding, since the alternating look follows the position
        // and a recycled row may still carry the look of another one.
        ThemeUtils.applyAlternatingSelectable(rowView, position);

        return rowView;
    }
}
