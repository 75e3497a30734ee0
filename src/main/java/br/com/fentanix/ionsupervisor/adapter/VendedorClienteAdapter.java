/*
 * Shows a fixed list of Vendedor objects, one VendedorClienteRowView per entry. A new row is
 * created only when the list offers no view to recycle. Either way, the row is rebound to the item
 * at its position.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorClienteRowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorClienteRowView_;
import br.com.fentanix.libraries.ionmodules.BaseArrayAdapter;

import java.util.List;

public class VendedorClienteAdapter extends BaseArrayAdapter<Vendedor> {

	/**
	 * @param context
	 * @param objects
	 */
	public VendedorClienteAdapter(Context context, List<Vendedor> objects) {
		// Passes -1 as the layout resource because getView builds every row itself.
		super(context, -1, objects);
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VendedorClienteRowView view = null;

    	if (convertView == null) {
    		view = VendedorClienteRowView_.create(getContext());
    	} else {
        	// The recycled view is cast back to the row type. This works because this adapter only
        	// ever creates VendedorClienteRowView rows.
        	view = (VendedorClienteRowView)RowView.cast(convertView);
    	}

    	// The row is bound on every call, so a recycled view always shows the current position's
    	// vendedor.
    	view.bindVendedor(getItem(position), position);

		return view;
	}

}
