/*
 * Lists VendedorMetaQuesito entries from a MetaQuesitosLoader built from the type, meta, limit and
 * filter criteria. The values are read when the loader is created, so setLimit must be called
 * before the loader is built to change its result count.
 */
package br.com.fentanix.ionsupervisor.adapters.meta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.VendedorMetaQuesito;
import br.com.fentanix.ionsupervisor.loaders2.MetaQuesitosLoader;
import br.com.fentanix.ionsupervisor.views.row.CurvaAbcDesafioRowView;
import br.com.fentanix.ionsupervisor.views.row.CurvaAbcDesafioRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

public class CurvaAbcDesafioAdapter extends LoaderListAdapter<VendedorMetaQuesito, MetaQuesitosLoader> {

	/**
	 * Defaults to 3 and is passed to the loader as its limit.
	 */
	private int limit = 3;
	/**
	 * Passed unchanged to MetaQuesitosLoader.
	 */
	private int type;
	private VendedorMeta meta;
	private FilterCriteria.Provider filterFactory;
	
	public CurvaAbcDesafioAdapter(Context context, LoaderManager loaderManager, int loaderId, int type, VendedorMeta meta, FilterCriteria.Provider filterFactory) {
		super(context, loaderManager, loaderId, new ArrayList<VendedorMetaQuesito>());
		this.type = type;
		this.meta = meta;
		this.filterFactory = filterFactory;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#createItemView(int, android.view.View, android.view.ViewGroup, java.lang.Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, VendedorMetaQuesito quesito) {

		CurvaAbcDesafioRowView view = null;

		if (convertView == null) {
			view = CurvaAbcDesafioRowView_.create(getContext());
		} else {
			// This adapter only creates CurvaAbcDesafioRowView rows, so the cast of a recycled
			// view holds.
			view = (CurvaAbcDesafioRowView)RowView.cast(convertView);
		}

		view.bind(quesito, position);

		return view;
	}

	/* (non-Javadoc)
	 * @see LoaderListAdapter#createLoader()
	 */
	@Override
	public MetaQuesitosLoader createLoader() {
		// The filter criteria are taken from the provider once, when the loader is created.
		MetaQuesitosLoader loader = new MetaQuesitosLoader(getContext(), type, meta, limit, filterFactory.getFilterCriteria());
		return loader;
	}

	/**
	 * @param limit the limit to set
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	/* (non-Javadoc)
	 * @see LoaderListAdapter#isDecorationEnabled()
	 */
	@Override
	public boolean isDecorationEnabled() {
		// Returns false for every row.
		return false;
	}

}
