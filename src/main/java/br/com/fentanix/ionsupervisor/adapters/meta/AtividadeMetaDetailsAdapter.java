/*
 * Shows a list of VendedorMeta items as AtividadeMetaDetailsRowView rows. Every row is built with
 * the one TypeTarget given to the constructor, and each call rebinds the row to the item at its
 * position.
 */
package br.com.fentanix.ionsupervisor.adapters.meta;

import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.views.row.AtividadeMetaDetailsRowView;
import br.com.fentanix.ionsupervisor.views.row.AtividadeMetaDetailsRowView_;

import java.util.List;

public class AtividadeMetaDetailsAdapter extends ClickableArrayAdapter<VendedorMeta> {

	/**
	 * Used only when a new row is built. A recycled row keeps the target it was built with, which
	 * is this same value.
	 */
	private VendedorMeta.TypeTarget typeTarget;
	
	/**
	 * @param context
	 * @param objects
	 */
	public AtividadeMetaDetailsAdapter(BaseActivityRoot context, List<VendedorMeta> objects, VendedorMeta.TypeTarget typeTarget) {
		super(context, objects);
		this.typeTarget = typeTarget;
	}

	/**
	 *
	 * @see ClickableArrayAdapter#createItemView(int, View, ViewGroup, Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, VendedorMeta item) {
		AtividadeMetaDetailsRowView view = null;
		
		if (convertView == null) {
			// The target is given at build time because bind takes no target argument.
			view = AtividadeMetaDetailsRowView_.build(getContext(), typeTarget);
		} else {
			view = (AtividadeMetaDetailsRowView)AtividadeMetaDetailsRowView.class.cast(convertView);
		}
		
		// Binds getItem(position) rather than the item parameter.
		view.bind(getItem(position), position);
		
		return view;
	}
	
	@Override
	public boolean isDecorationEnabled() {
		// Returns false for every row.
		return false;
	}
	
}
