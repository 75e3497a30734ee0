/*
 * Fills a pinned-section list with two kinds of rows, supervisor section headers and vendedor
 * rows, from items produced by a VendedorSupervisorTreeLoader. The row kind comes from each item's
 * getType(): type 1 is a header, and any other value is a vendedor row. The same value feeds
 * getItemViewType, createItemView and isSection, so recycling and pinning agree on which rows are
 * headers. Taps on vendedor rows are passed to an optional OnItemClickListener as the Vendedor
 * entity. Taps on headers are not passed on.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.tabs.item.SelectableItem;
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

public class SectionedVendedorMetaAdapter extends LoaderListAdapter<SelectableItem, VendedorSupervisorTreeLoader>
	implements PinnedSectionListView.PinnedSectionListAdapter{

	/**
	 * Null until setOnItemClickListener is called; onRowSelected checks for null before using it.
	 */
	private OnItemClickListener itemClickListener;
	/**
	 * Held only so createLoader can hand it to each new VendedorSupervisorTreeLoader.
	 */
	private FilterCriteria.Provider clickHandler;

	/**
	 * @param context
	 * @param loaderManager
	 * @param loaderId
	 * @param clickHandler
	 */
	public SectionedVendedorMetaAdapter(Context context, LoaderManager loaderManager, int loaderId, FilterCriteria.Provider clickHandler) {
		// The base adapter starts with an empty list.
		super(context, loaderManager, loaderId, new ArrayList<SelectableItem>());
		this.clickHandler = clickHandler;
	}


	/**
	 * 
	 * @see android.widget.BaseAdapter#getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount() {
		// ListView expects getItemViewType to return values in the range 0 to 1 here, so item
		// types other than 0 and 1 are outside that range.
		return 2;
	}

	/**
	 * 
	 * @see android.widget.BaseAdapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position) {
		// Because headers and vendedor rows report different view types, ListView only passes a
		// convertView built for the same type back in. That keeps the casts in createItemView
		// valid.
		return getItem(position).getType();
	}

	/**
	 *
	 * @see LoaderListAdapter#createItemView(int, View, ViewGroup, Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, SelectableItem item) {
		View view = null;

		// type 1 is a supervisor section header, anything else a vendedor row
		if (item.getType() == 1) {

			SectionSupervisorRowView rowView = null;

			if (convertView == null) {
				rowView = SectionSupervisorRowView_.build(getContext());
			} else {
				// The cast relies on getItemViewType having kept header views apart from vendedor
				// views.
				rowView = (SectionSupervisorRowView)RowView.cast(convertView);
			}

			rowView.bind(item.asSupervisorItem(), position);
			// The checkbox is hidden on both row kinds, so every row is shown without it.
			rowView.setCheckBoxVisibility(false);

			view = rowView;

		} else {

			VendedorRowView rowView = null;

			if (convertView == null) {
				rowView = VendedorRowView_.build(getContext());
			} else {
				rowView = (VendedorRowView)RowView.cast(convertView);
			}

			rowView.bind(item.asVendedorItem(), position);
			rowView.setCheckBoxVisibility(false);

			view = rowView;

		}

		return view;
	}

	/**
	 *
	 * @see LoaderListAdapter#createLoader()
	 */
	@Override
	public VendedorSupervisorTreeLoader createLoader(){
		// A new loader is created with the same clickHandler each time.
		VendedorSupervisorTreeLoader loader = new VendedorSupervisorTreeLoader(getContext(),clickHandler);

		return loader;
	}

	/**
	 *
	 * @see LoaderListAdapter#onRowSelected(View, Object, int)
	 */
	@Override
	public void onRowSelected(View rowView, SelectableItem item, int position) {
		super.onRowSelected(rowView, item, position);
		// Section headers still reach super.onRowSelected, but only vendedor items are passed to
		// the listener.
		if (item instanceof VendedorItem) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(rowView, item.asVendedorItem().getVendedor(), position);
			}
		}
	}


	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 
	 * @see PinnedSectionListView.PinnedSectionListAdapter#isSection(int)
	 */
	@Override
	public boolean isSection(int viewType) {
		// Receives a view type, not a position; 1 matches the header type tested in
		// createItemView.
		return viewType == 1;
	}

	/**
	 * Receives the Vendedor unwrapped from the tapped VendedorItem, along with its list position.
	 */
	public static interface OnItemClickListener {
		void onItemClick(View v, Vendedor vendedor, int position);
	}
}
