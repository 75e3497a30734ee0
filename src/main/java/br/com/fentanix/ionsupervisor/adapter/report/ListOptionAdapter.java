/*
 * Shows ListOption entries as checkable rows in either single-select or multi-select mode, on top
 * of FilterableEntityAdapter. In single mode the chosen option is kept in selected. In multi mode
 * tapping toggles membership in selectedOptions and clears selected. Check marks are worked out
 * again in createItemView from this state, so they depend on how ListOption defines equals.
 * Callers set the mode and any preselection, then read getSelected or getSelectedOptions.
 */
package br.com.fentanix.ionsupervisor.adapter.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.FilterableEntityAdapter;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.report.ListReportParam.ListOption;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleListViewRowView;
import br.com.fentanix.ionsupervisor.views.row.SimpleListViewRowView_;

import java.util.ArrayList;
import java.util.List;

public class ListOptionAdapter extends FilterableEntityAdapter<ListOption> {

    private boolean multiSelect;
    /**
     * setSelectedOptions keeps the caller's list itself, and the toggles in onRowSelected add to
     * and remove from that same list. getSelectedOptions also hands back this live list.
     */
    private ArrayList<ListOption> selectedOptions = new ArrayList<ListOption>();
    private ListOption selected;

    public ListOptionAdapter(Context context, List<ListOption> options) {
        super(context, options);
    }

    public ArrayList<ListOption> getSelectedOptions() {
        return selectedOptions;
    }

    public ListOption getSelected() {
        return selected;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, ListOption item) {
        SimpleListViewRowView rowView;

        if (convertView == null) {
            rowView = SimpleListViewRowView_.create(getContext());
        } else {
            rowView = RowView.cast(convertView);
        }

        rowView.setCheckable(true);

        // Multi-select takes precedence. In single mode the check state is set only when something
        // is selected.
        if (multiSelect) {
            rowView.setChecked(selectedOptions.contains(item));
        } else if(selected != null) {
            rowView.setChecked(selected.equals(item));
        }

        rowView.bind(item, position);

        // Styling depends on the position, so it is reapplied each time a recycled row is bound.
        ThemeUtils.applyAlternatingSelectable(rowView, position);

        return rowView;
    }

    @Override
    public void onRowSelected(View view, ListOption item, int position) {
        super.onRowSelected(view, item, position);

        // Toggles membership: tapping an option adds it, and tapping it again removes it. The
        // refresh then redraws every check mark.
        if (multiSelect) {
            this.selected = null;

            if (selectedOptions.contains(item)) {
                selectedOptions.remove(item);
            } else {
                selectedOptions.add(item);
            }

            notifyDataSetChanged();
        } else {
            this.selected = item;
        }
    }

    public void setSelectedOptions(ArrayList<ListOption> selectedOptions) {
        this.selectedOptions = selectedOptions;
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        // Does not refresh the list; the new mode applies to rows bound and taps handled after
        // this call.
        this.multiSelect = multiSelect;
    }

    public void setSelected(ListOption selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }
}
