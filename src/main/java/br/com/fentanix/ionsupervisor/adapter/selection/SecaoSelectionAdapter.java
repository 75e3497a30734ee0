/*
 * Supplies filterable rows for picking a product section, using the same simple row view and
 * per-position alternating style as the other selection adapters.
 */
package br.com.fentanix.ionsupervisor.adapter.selection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.FilterableEntityAdapter;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleListViewRowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleListViewRowView_;

import java.util.List;

public class SecaoSelectionAdapter extends FilterableEntityAdapter<ProdutoSecao> {

    public SecaoSelectionAdapter(Context context, List<ProdutoSecao> secoes) {
        super(context, secoes);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup viewGroup, ProdutoSecao item) {
        SimpleListViewRowView rowView;
        if (convertView == null) {
            // A new row is built only when the list has no view to recycle.
            rowView = SimpleListViewRowView_.create(getContext());
        } else {
            rowView = RowView.cast(convertView);
        }

        rowView.bind(item, position);
        // Must run after bind on every call, because a recycled row keeps the style set for its
        // previous position.
        ThemeUtils.applyAlternatingSelectable(rowView, position);

        return rowView;
    }
}
