/*
 * Shows a list of any objects in an adapter view that has both a closed view and a drop-down list,
 * such as a Spinner. getView binds the item into a SimpleRowView and getDropDownView binds it into
 * a SimpleDropDownRowView. Both methods reuse a recycled view when one is given.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleDropDownRowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleDropDownRowView_;
import br.com.fentanix.ionsupervisor.views.row.SimpleRowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleRowView_;
import br.com.fentanix.libraries.ionmodules.BaseArrayAdapter;

import java.util.List;

public class GenericSimpleAdapter<T> extends BaseArrayAdapter<T> {

    public GenericSimpleAdapter(Context context, List<T> objects) {
        // Passes 0 as the resource id. Both view methods build their own rows instead of inflating
        // one from a layout.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleRowView view;

        // A recycled closed-state view is cast to SimpleRowView, and the drop-down method below
        // casts to its own row type.
        if(convertView == null)
            view = SimpleRowView_.create(getContext());
        else
            view = (SimpleRowView) RowView.cast(convertView);

        view.bind(getItem(position), position);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        SimpleDropDownRowView view;

        if(convertView == null)
            view = SimpleDropDownRowView_.create(getContext());
        else
            view = (SimpleDropDownRowView) RowView.cast(convertView);

        view.bind(getItem(position), position);
        return view;
    }
}
