/*
 * Supplies filterable rows for picking a product department, each shown in the shared simple list
 * row view.
 */
package br.com.fentanix.ionsupervisor.adapter.selection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.FilterableEntityAdapter;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleListViewRowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleListViewRowView_;

import java.util.List;

public class DepartamentoSelectionAdapter extends FilterableEntityAdapter<ProdutoDepartamento> {

    public DepartamentoSelectionAdapter(Context context, List<ProdutoDepartamento> departamentos) {
        super(context, departamentos);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup viewGroup, ProdutoDepartamento item) {
        SimpleListViewRowView rowView;
        if (convertView == null) {
            // Nothing to reuse, so a new row is built through the generated factory.
            rowView = SimpleListViewRowView_.create(getContext());
        } else {
            rowView = RowView.cast(convertView);
        }

        // Bind first, then style: the alternating selectable look depends on the position, so it
        // is reapplied on every call because a recycled row may still carry the look of another
        // position.
        rowView.bind(item, position);
        ThemeUtils.applyAlternatingSelectable(rowView, position);

        return rowView;
    }
}
