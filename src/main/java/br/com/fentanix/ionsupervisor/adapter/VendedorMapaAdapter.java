/*
 * Lists VendedorCompromissoEvent items loaded by a CompromissoLoader and shows each as a
 * VendedorMapaRowView. The loader is built from the adapter's filter and withChart fields when
 * createLoader runs, so setFilter only affects loaders created after it is called. A selected row
 * is forwarded to an optional OnItemClickListener along with its position.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoEvent;
import br.com.fentanix.ionsupervisor.loaders.CompromissoLoader;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorMapaRowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorMapaRowView_;

import java.util.ArrayList;

public class VendedorMapaAdapter extends LoaderListAdapter<VendedorCompromissoEvent, CompromissoLoader> {

	/**
	 * Null until setOnItemClickListener; onRowSelected skips the callback while it is null.
	 */
	private OnItemClickListener listener;
	/**
	 * Read only in createLoader; changing it does not affect a loader that already exists.
	 */
	private String filter;
	private boolean withChart;

	/**
	 * @param context
	 * @param loaderManager
	 * @param loaderId
	 */
	public VendedorMapaAdapter(Context context, LoaderManager loaderManager, int loaderId) {
		super(context, loaderManager, loaderId, new ArrayList<VendedorCompromissoEvent>());
	}


	/* (non-Javadoc)
	 * @see LoaderListAdapter#createItemView(int, android.view.View, android.view.ViewGroup, java.lang.Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, VendedorCompromissoEvent item) {
		VendedorMapaRowView view = null;

		if (convertView == null) {
			view = VendedorMapaRowView_.create(getContext());
		} else {
			view = (VendedorMapaRowView)RowView.cast(convertView);
		}

		// Binds getItem(position) rather than the item parameter.
		view.bindEvent(getItem(position), position);

		return view;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#createLoader()
	 */
	@Override
	public CompromissoLoader createLoader() {
		// Both values are captured at construction time, so they must be set before the loader is
		// created.
		CompromissoLoader loader = new CompromissoLoader(getContext(), filter, withChart);

		return loader;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#onRowSelected(android.view.View, java.lang.Object, int)
	 */
	@Override
	public void onRowSelected(View rowView, VendedorCompromissoEvent rowVendedor, int position) {
		super.onRowSelected(rowView, rowVendedor, position);
		if (listener != null) {
			// Passes getItem(position) to the listener, not the rowVendedor argument.
			listener.onItemClick(rowView, getItem(position), position);
		}
	}


	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}


	/**
	 * @param filter the filter to set
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}


	public static interface OnItemClickListener {
		void onItemClick(View v, VendedorCompromissoEvent item, int position);
	}
}
