/*
 * Shows VendedorMeta rows from a VendedorMetaLoader that is built from the provider's current
 * filter criteria and a fixed vendedor. It reuses AtividadeMetaRowView, but hides the open-item
 * and vendedor controls, so each row's only action is the chart button. The chart button reports
 * to the OnChartClickListener given at construction. Dates and branches reach the rows through a
 * callback, and showSupervisor and chartShown are passed to every bind.
 */
package br.com.fentanix.ionsupervisor.adapters.meta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.loaders2.VendedorMetaLoader;
import br.com.fentanix.ionsupervisor.views.row.AtividadeMetaRowView;
import br.com.fentanix.ionsupervisor.views.row.AtividadeMetaRowView_;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Date;

public class AtividadeMetaChartAdapter extends LoaderListAdapter<VendedorMeta, VendedorMetaLoader> {

	/**
	 * Passed to each row on bind. A change shows only on rows bound after it.
	 */
	private boolean chartShown;

	private FilterCriteria.Provider filterFactory;

	private OnChartClickListener listener;
	/**
	 * Handed to every VendedorMetaLoader built by createLoader.
	 */
	private VendedorMeta vendedor;
	
	private Date startDate;
	private Date endDate;
	private ArrayList<Filial> branches;
	private boolean showSupervisor;

	/**
	 * @param context
	 * @param loaderManager
	 * @param loaderId
	 * @param vendedor
	 * @param filterFactory
	 * @param listener
	 * @param startDate
	 * @param endDate
	 * @param branches
	 * @param showSupervisor
	 */
	public AtividadeMetaChartAdapter(Context context, LoaderManager loaderManager, int loaderId, VendedorMeta vendedor, FilterCriteria.Provider filterFactory, OnChartClickListener listener, Date startDate, Date endDate, ArrayList<Filial> branches, boolean showSupervisor) {
		super(context, loaderManager, loaderId, new ArrayList<VendedorMeta>());
		this.filterFactory = filterFactory;
		this.listener = listener;
		this.vendedor = vendedor;
		this.startDate = startDate;
		this.endDate = endDate;
		this.branches = branches;
		this.showSupervisor = showSupervisor;
	}

	/**
	 * @return the listener
	 */
	public OnChartClickListener getListener() {
		return listener;
	}

	
	/* (non-Javadoc)
	 * @see LoaderListAdapter#createItemView(int, android.view.View, android.view.ViewGroup, java.lang.Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, VendedorMeta item) {
		// Declared final so the chart click handler below can capture the item for this position.
		final VendedorMeta it = getItem(position);
		
		AtividadeMetaRowView view = null;
		
		if (convertView == null) {
			view = AtividadeMetaRowView_.build(getContext());
		} else {
			view = (AtividadeMetaRowView)AtividadeMetaRowView.class.cast(convertView);
		}
		
		// A handler is attached on every bind, so a recycled view reports its current item, not
		// the one it showed before.
		view.setOnButtonOpenChartClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onChartClick(v, it);
				}
			}
		});
		
		// Hiding these two controls leaves the chart button as the row's only action.
		view.setOnClickOpenItemVisibility(View.GONE);
		view.setOnVendedorViewVisibility(View.GONE);

		// Dates and branches are read from the adapter fields when the row asks for them.
		view.setOnFiltroAttibutesListener(new AtividadeMetaRowView.FiltroAttributesListener() {
			
			@Override
			public Date getStartDate() {
				return startDate;
			}
			
			@Override
			public ArrayList<Filial> getFiliais() {
				return branches;
			}
			
			@Override
			public Date getEndDate() {
				return endDate;
			}
		});

		// showSupervisor and chartShown are passed in the same argument slots where
		// AtividadeMetaAdapter passes expanded and filtered.
		view.bindMeta(it, position, showSupervisor, isChartShown());

		return view;
	}

	/**
	 * @return the chartShown
	 */
	public boolean isChartShown() {
		return chartShown;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#createLoader()
	 */
	@Override
	public VendedorMetaLoader createLoader() {
		// getFilterCriteria() is called once per loader, so the criteria are fixed when the loader
		// is created.
		VendedorMetaLoader loader = new VendedorMetaLoader(getContext(), filterFactory.getFilterCriteria(), vendedor);
		return loader;
	}

	/**
	 * @param chartShown the chartShown to set
	 */
	public void setChartShown(boolean chartShown) {
		this.chartShown = chartShown;
	}
	
	
	/* (non-Javadoc)
	 * @see LoaderListAdapter#isDecorationEnabled()
	 */
	@Override
	public boolean isDecorationEnabled() {
		// Returns false for every row.
		return false;
	}
	
	public static interface OnChartClickListener {
		void onChartClick(View v, VendedorMeta item);
	}
}
