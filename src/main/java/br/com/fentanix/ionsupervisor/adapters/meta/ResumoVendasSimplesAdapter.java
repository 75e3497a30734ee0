/*
 * Shows VendedorPerformance summaries from a VendedorPerformanceAltLoader using the same row view
 * as ResumoVendasAdapter. Here bindSummary gets false as its last argument, and onRowSelected is
 * not overridden, so taps reach no listener of this class.
 */
package br.com.fentanix.ionsupervisor.adapters.meta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorPerformance;
import br.com.fentanix.ionsupervisor.loaders.VendedorPerformanceAltLoader;
import br.com.fentanix.ionsupervisor.views.row.ResumoVendasRowView;
import br.com.fentanix.ionsupervisor.views.row.ResumoVendasRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Map;

public class ResumoVendasSimplesAdapter extends LoaderListAdapter<VendedorPerformance, VendedorPerformanceAltLoader> {

	private FilterCriteria.Provider filterFactory;

	/**
	 * Shared by reference with every row bound by this adapter.
	 */
	private Map<Integer, Boolean> flags;

	/**
	 * @param context
	 * @param loaderManager
	 * @param loaderId
	 * @param filterFactory
	 * @param flags
	 */
	public ResumoVendasSimplesAdapter(Context context, LoaderManager loaderManager, int loaderId, FilterCriteria.Provider filterFactory, Map<Integer, Boolean> flags) {
		super(context, loaderManager, loaderId, new ArrayList<VendedorPerformance>());
		this.filterFactory = filterFactory;
		this.flags = flags;
	}
	
	/**
	 *
	 * @see LoaderListAdapter#createItemView(int, View, ViewGroup, Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, VendedorPerformance item) {
		ResumoVendasRowView view = null;

		if (convertView == null) {
			view = ResumoVendasRowView_.build(getContext());
		} else {
			view = (ResumoVendasRowView)RowView.cast(convertView);
		}

		// The false final argument is the only binding difference from ResumoVendasAdapter.
		view.bindSummary(item, position, flags, false);

		return view;
	}
	
	/**
	 *
	 * @see LoaderListAdapter#createLoader()
	 */
	@Override
	public VendedorPerformanceAltLoader createLoader() {
		// Receives the provider itself rather than criteria taken from it.
		VendedorPerformanceAltLoader loader = new VendedorPerformanceAltLoader(getContext(), filterFactory);
		return loader;
	}
	
	/**
	 *
	 * @see LoaderListAdapter#isDecorationEnabled()
	 */
	@Override
	public boolean isDecorationEnabled() {
		// Returns false for every row.
		return false;
	}

	
	
}
