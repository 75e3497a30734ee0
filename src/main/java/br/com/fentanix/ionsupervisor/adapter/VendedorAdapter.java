package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.CheckableListAdapter;
import br.com.fentanix.ionsupervisor.tabs.item.SelectableItem;
import br.com.fentanix.ionsupervisor.tabs.item.SupervisorItem;
import br.com.fentanix.ionsupervisor.tabs.item.VendedorItem;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.loaders.VendedorSupervisorTreeLoader;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SectionSupervisorRowView;
import br.com.fentanix.ionsupervisor.views.row.SectionSupervisorRowView_;
import br.com.fentanix.ionsupervisor.views.row.VendedorRowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorRowView_;
import br.com.fentanix.libraries.ionviews.PinnedSectionListView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

// item type 1 is a supervisor section header, item type 0 is a vendedor row
public class VendedorAdapter
        extends CheckableListAdapter<SelectableItem, VendedorSupervisorTreeLoader>
        implements PinnedSectionListView.PinnedSectionListAdapter {

    private FilterCriteria.Provider provider;

    public VendedorAdapter(Context context, LoaderManager loaderManager, int loaderId, FilterCriteria.Provider provider) {
        super(context, loaderManager, loaderId);
        this.provider = provider;
    }

    /**
     * The provider is read by every loader created after this call.
     */
    public void setFilterSource(FilterCriteria.Provider provider) {
        this.provider = provider;
    }

    @Override
    public VendedorSupervisorTreeLoader createLoader() {
        return new VendedorSupervisorTreeLoader(getContext(), provider);
    }

    @Override
    public int getViewTypeCount() {
        // Item types double as view-type indices: 0 vendedor row, 1 supervisor header.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public boolean isSection(int type) {
        return type == 1;
    }

    @Override
    public View createRowView(int position, View reuse, ViewGroup parent, SelectableItem item) {
        // A recycled view always has the same type as the item, because getItemViewType ties the
        // view type to item.getType().
        if (item.getType() == 1) {
            SectionSupervisorRowView section = reuse == null
                    ? SectionSupervisorRowView_.build(getContext())
                    : RowView.<SectionSupervisorRowView>cast(reuse);
            section.fillData(item.asSupervisorItem(), position);
            section.setCheckBoxVisibility(false);
            return section;
        }

        VendedorRowView row = reuse == null
                ? VendedorRowView_.build(getContext())
                : RowView.<VendedorRowView>cast(reuse);
        row.bind(item.asVendedorItem(), position);
        return row;
    }

    /**
     * Marks the given vendedores as selected. Items match by vendedor, so the wrappers built here
     * select the rows loaded later.
     */
    public void setVendedores(ArrayList<Vendedor> vendedores) {
        ArrayList<SelectableItem> items = new ArrayList<>();
        for (Vendedor vendedor : vendedores) {
            items.add(new VendedorItem(vendedor));
        }
        setSelectedItems(items);
    }

    /**
     * The vendedores of the selected rows, in selection order.
     */
    public ArrayList<Vendedor> getSelectedVendors() {
        ArrayList<Vendedor> result = new ArrayList<>();
        for (SelectableItem item : getSelectedItems()) {
            if (item.getType() == 0) {
                result.add(item.asVendedorItem().getVendedor());
            }
        }
        return result;
    }

    /**
     * The vendedores of every row in the list, whether selected or not.
     */
    public ArrayList<Vendedor> getAllVendors() {
        ArrayList<Vendedor> result = new ArrayList<>();
        for (SelectableItem item : getItems()) {
            if (item.getType() == 0) {
                result.add(item.asVendedorItem().getVendedor());
            }
        }
        return result;
    }
}
