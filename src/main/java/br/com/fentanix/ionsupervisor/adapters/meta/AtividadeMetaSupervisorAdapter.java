/*
 * Lists supervisor-level VendedorMeta rows loaded by a SupervisorMetaDetailsLoader. The loader is
 * built from the provider's current criteria and the adapter's fixed vendedor. Each row shows one
 * item, and its vendedores control reports the adapter's vendedor together with that row's
 * supervisor to the listener.
 */
package br.com.fentanix.ionsupervisor.adapters.meta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.loaders2.SupervisorMetaDetailsLoader;
import br.com.fentanix.ionsupervisor.views.row.AtividadeMetaSupervisorRowView;
import br.com.fentanix.ionsupervisor.views.row.AtividadeMetaSupervisorRowView_;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

public class AtividadeMetaSupervisorAdapter extends LoaderListAdapter<VendedorMeta, SupervisorMetaDetailsLoader> {

	private FilterCriteria.Provider filterFactory;

	/**
	 * Called with no null check in the click handler, so the constructor needs a non-null
	 * listener.
	 */
	private OnVendedoresClickListener listener;
	private VendedorMeta vendedor;
	private boolean showSupervisor;
	
	/**
	 * @param context
	 * @param loaderManager
	 * @param loaderId
	 * @param filterFactory
	 * @param listener
	 */
	public AtividadeMetaSupervisorAdapter(Context context, LoaderManager loaderManager, int loaderId, VendedorMeta vendedor,  FilterCriteria.Provider filterFactory, OnVendedoresClickListener listener, boolean showSupervisor) {
		super(context, loaderManager, loaderId, new ArrayList<VendedorMeta>());
		this.filterFactory = filterFactory;
		this.listener = listener;
		this.vendedor = vendedor;
		this.showSupervisor = showSupervisor;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#createItemView(int, android.view.View, android.view.ViewGroup, java.lang.Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, VendedorMeta meta) {
		// Declared final so the click handler can capture the item for this position.
		final VendedorMeta item = getItem(position);
		
		AtividadeMetaSupervisorRowView view = null;
		
		if (convertView == null) {
			view = AtividadeMetaSupervisorRowView_.create(getContext());
		} else {
			view = (AtividadeMetaSupervisorRowView)AtividadeMetaSupervisorRowView.class.cast(convertView);
		}


		// Binding happens before the click handler is attached.
		view.bind(item, position, showSupervisor);
		view.setVendedoresClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the adapter-wide vendedor, not the row's item, together with the row
				// item's supervisor.
				listener.onVendedoresClick(v, vendedor, item.getSupervisor());
			}
		});
		
		return view;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#createLoader()
	 */
	@Override
	public SupervisorMetaDetailsLoader createLoader() {
		// The filter criteria are read once, when the loader is created.
		SupervisorMetaDetailsLoader loader = new SupervisorMetaDetailsLoader(getContext(), filterFactory.getFilterCriteria(), vendedor);
		return loader;
	}
	
	/* (non-Javadoc)
	 * @see LoaderListAdapter#isDecorationEnabled()
	 */
	@Override
	public boolean isDecorationEnabled() {
		// Returns false for every row.
		return false;
	}

	public static interface OnVendedoresClickListener {
		void onVendedoresClick(View v, VendedorMeta vendedor, Supervisor item);
	}
}
