/*
 * Supplies Praca items to a spinner-style selector: the closed selector shows a SimpleRowView, and
 * each entry of the open drop-down is a PracaDropDownRowView. Both are filled through bind with
 * the item and its position.
 */
package br.com.fentanix.ionsupervisor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.entity.Praca;
import br.com.fentanix.ionsupervisor.views.row.SimpleRowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleRowView_;
import br.com.fentanix.ionsupervisor.views.row.spinner.PracaDropDownRowView;
import br.com.fentanix.ionsupervisor.views.row.spinner.PracaDropDownRowView_;
import br.com.fentanix.libraries.ionmodules.BaseArrayAdapter;

import java.util.List;

/**
 * Adapter que apresenta um seletor com nomes de praças
 */

public class PracaAdapter extends BaseArrayAdapter<Praca> {

    public PracaAdapter(Context context, List<Praca> dataSet) {
        super(context, 0, dataSet);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        PracaDropDownRowView rowView;
        // A recycled convertView is reused instead of building a new row. The cast expects the
        // framework to hand back only views this method produced, and throws ClassCastException
        // otherwise.
        if (convertView == null) {
            rowView = PracaDropDownRowView_.build(getContext());
        } else {
            rowView = PracaDropDownRowView.class.cast(convertView);
        }

        // The row receives its position as well as the item, so its look may depend on the index.
        rowView.bind(getItem(position), position);

        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SimpleRowView rowView;
        // Same reuse pattern as getDropDownView, but new rows come from create rather than build.
        if (convertView == null) {
            rowView = SimpleRowView_.create(getContext());
        } else {
            rowView = SimpleRowView.class.cast(convertView);
        }

        rowView.bind(getItem(position), position);

        return rowView;
    }

}
