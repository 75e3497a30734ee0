/*
 * Lists MergeItem entries. For each position it builds or reuses a MergeItemRowView, binds the
 * item and applies an alternating background based on the position.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.entity.system.MergeItem;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.MergeItemRowView;
import br.com.fentanix.ionsupervisor.views.row.MergeItemRowView_;
import br.com.fentanix.libraries.ionmodules.BaseArrayAdapter;

import java.util.List;

public class MergeItemAdapter extends BaseArrayAdapter<MergeItem> {
    public MergeItemAdapter(Context context, List<MergeItem> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MergeItemRowView view;

        // A recycled view is cast straight to MergeItemRowView, without RowView.cast. Every view
        // handed back to this adapter has to be one of its own rows.
        if(convertView == null)
            view = MergeItemRowView_.build(getContext());
        else
            view = (MergeItemRowView)convertView;

        view.bind(getItem(position), position);
        // Applied again on every bind, so a recycled row takes the background of its new position.
        ThemeUtils.applyAlternatingBackground(view, position);
        return view;
    }
}
