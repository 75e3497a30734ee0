/*
 * Shows a list of VendedorCompromissoAttendance entries as VendedorCompromissoAttendanceRowView
 * rows, reusing recycled views where offered. Each call binds the entry for the position and then
 * applies an alternating, selectable style chosen by that position.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoAttendance;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorCompromissoAttendanceRowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorCompromissoAttendanceRowView_;
import br.com.fentanix.libraries.ionmodules.BaseArrayAdapter;

import java.util.List;

public class VendedorCompromissoAttendanceAdapter extends BaseArrayAdapter<VendedorCompromissoAttendance> {

	/**
	 * @param context
	 * @param objects
	 */
	public VendedorCompromissoAttendanceAdapter(Context context, List<VendedorCompromissoAttendance> objects) {
		// The -1 layout resource is unused because getView creates its own rows.
		super(context, -1, objects);
	}

	/**
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VendedorCompromissoAttendanceRowView view = null;

		if (convertView == null) {
			view = VendedorCompromissoAttendanceRowView_.create(getContext());
		} else {
			// Only rows of this one type are ever created here, so a recycled view can be cast
			// back safely.
			view = (VendedorCompromissoAttendanceRowView)RowView.cast(convertView);
		}

		view.bindAttendance(getItem(position), position);
		// The style is reapplied after every bind because it depends on the position, and a
		// recycled view may last have been styled for a different one.
		ThemeUtils.applyAlternatingSelectable(view, position);

		return view;
	}

}
