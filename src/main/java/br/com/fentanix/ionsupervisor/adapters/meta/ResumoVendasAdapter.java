/*
 * Shows VendedorPerformance summaries loaded by a VendedorPerformanceLoader as ResumoVendasRowView
 * rows. Each row is bound with the same flags map and a final argument of true. Row taps go to an
 * optional OnResumoItemClickListener.
 */
package br.com.fentanix.ionsupervisor.adapters.meta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorPerformance;
import br.com.fentanix.ionsupervisor.loaders.VendedorPerformanceLoader;
import br.com.fentanix.ionsupervisor.views.row.ResumoVendasRowView;
import br.com.fentanix.ionsupervisor.views.row.ResumoVendasRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Map;

public class ResumoVendasAdapter extends LoaderListAdapter<VendedorPerformance, VendedorPerformanceLoader> {

	/**
	 * Null until setOnItemClickListener; onRowSelected skips the callback while it is null.
	 */
	private OnResumoItemClickListener listener;

	private FilterCriteria.Provider filterFactory;
	/**
	 * The same map instance is passed to every row's bindSummary.
	 */
	private Map<Integer, Boolean> flags;

	/**
	 * @param context
	 * @param loaderManager
	 * @param loaderId
	 * @param filterFactory
	 */
	public ResumoVendasAdapter(Context context, LoaderManager loaderManager, int loaderId, FilterCriteria.Provider filterFactory, Map<Integer, Boolean> flags) {
		super(context, loaderManager, loaderId, new ArrayList<VendedorPerformance>());
		this.filterFactory = filterFactory;
		this.flags = flags;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#createItemView(int, android.view.View, android.view.ViewGroup, java.lang.Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, VendedorPerformance item) {
		ResumoVendasRowView view = null;

		if (convertView == null) {
			view = ResumoVendasRowView_.build(getContext());
		} else {
			view = (ResumoVendasRowView)RowView.cast(convertView);
		}

		// Passes true as the last argument, where ResumoVendasSimplesAdapter passes false for the
		// same row view.
		view.bindSummary(item, position, flags, true);

		return view;
	}
	
	/* (non-Javadoc)
	 * @see LoaderListAdapter#createLoader()
	 */
	@Override
	public VendedorPerformanceLoader createLoader() {
		// The loader receives the provider itself rather than criteria taken from it here.
		VendedorPerformanceLoader loader = new VendedorPerformanceLoader(getContext(), filterFactory);
		return loader;
	}

	@Override
	public void onRowSelected(View rowView, VendedorPerformance item, int position) {
		super.onRowSelected(rowView, item, position);

		// super.onRowSelected always runs, and the listener is notified after it only when one is
		// set.
		if (listener != null) {
			listener.onItemClick(rowView, item, position);
		}
	}


	/**
	 * @param listener the listener to set
	 */
	public void setOnItemClickListener(OnResumoItemClickListener listener) {
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#isDecorationEnabled()
	 */
	@Override
	public boolean isDecorationEnabled() {
		return false;
	}

	public static interface OnResumoItemClickListener {
		void onItemClick(View v, VendedorPerformance item, int position);
	}
}
