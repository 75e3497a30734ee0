/*
 * Feeds a pinned-section list of sellers grouped under supervisor headers, with items loaded by a
 * VendedorSupervisorTreeLoader created under the given filter. Each item's type picks its row:
 * type 1 gives a supervisor header, every other type a seller row, and both have their checkboxes
 * hidden. Type 1 also marks which rows pin as sections. Taps first go through the base adapter's
 * handling and then reach the optional click listener with the item's seller.
 */
package br.com.fentanix.ionsupervisor.adapter.selection;

import app.db.filter.FilterCriteria;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.tabs.item.SelectableItem;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.loaders.VendedorSupervisorTreeLoader;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SectionSupervisorRowView;
import br.com.fentanix.ionsupervisor.views.row.SectionSupervisorRowView_;
import br.com.fentanix.ionsupervisor.views.row.VendedorRowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorRowView_;
import br.com.fentanix.libraries.ionviews.PinnedSectionListView;

import java.util.ArrayList;

public class VendedorSelectionAdapter extends LoaderListAdapter<SelectableItem, VendedorSupervisorTreeLoader> implements PinnedSectionListView.PinnedSectionListAdapter {

    public interface VendedorClickListener {
        void onVendedorClick(View view, Vendedor vendedor, int position);
    }

    private FilterCriteria.Provider dataFilter;
    private VendedorClickListener itemClickListener;

    public VendedorSelectionAdapter(Context context, LoaderManager loaderManager, int loaderId, FilterCriteria.Provider accessFilter) {
        super(context, loaderManager, loaderId, new ArrayList<SelectableItem>());
        this.dataFilter = accessFilter;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so getItemViewType must return only 0 or 1, as the list indexes its
        // recycled views by type in that range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        SelectableItem item = getItem(position);
        // The item's type is used directly as the view type, so the list hands back a convert view
        // of the same kind, which keeps the casts in createItemView valid.
        return item.getType();
    }

    // Type 1 is the supervisor section header
    @Override
    public boolean isSection(int type) {
        return type == 1;
    }

    @Override
    public VendedorSupervisorTreeLoader createLoader() {
        // Built whenever the base adapter asks for a loader, always with the access filter given
        // at construction.
        return new VendedorSupervisorTreeLoader(getContext(), this.dataFilter, true);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup viewGroup, SelectableItem item) {
        RowView rowView;
        if (item.getType() == 1) {
            SectionSupervisorRowView section = convertView == null
                    ? SectionSupervisorRowView_.build(getContext())
                    : RowView.cast(convertView);

            section.bind(item.asSupervisorItem(), position);
            // Hidden here and on seller rows alike, so no recycled row ever shows a checkbox.
            section.setCheckBoxVisibility(false);
            rowView = section;

        } else {
            VendedorRowView vendedor = convertView == null
                    ? VendedorRowView_.build(getContext())
                    : RowView.cast(convertView);

            vendedor.bind(item.asVendedorItem(), position);
            vendedor.setCheckBoxVisibility(false);
            rowView = vendedor;
        }

        return rowView;
    }

    @Override
    public void onRowSelected(View view, SelectableItem item, final int position) {
        // Base handling runs first; the listener is then called only if one was set, with the
        // seller taken from the item.
        super.onRowSelected(view, item, position);

        if(itemClickListener != null) {
            itemClickListener.onVendedorClick(view, item.asVendedorItem().getVendedor(), position);
        }
    }

    public void setItemClickListener(VendedorClickListener listener) {
        this.itemClickListener = listener;
    }
}
