/*
 * Shows each BaseReportParam as a RelatorioFiltroView row, through ClickableArrayAdapter. The
 * FragmentManager given at construction is passed to each filter view that gets created. Recycled
 * views are cast and rebound to the parameter at their new position.
 */
package br.com.fentanix.ionsupervisor.adapter.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.report.BaseReportParam;
import br.com.fentanix.ionsupervisor.views.RelatorioFiltroView;
import br.com.fentanix.ionsupervisor.views.RelatorioFiltroView_;

import java.util.List;

public class ReportFiltroAdapter extends ClickableArrayAdapter<BaseReportParam> {

    /**
     * Kept for the adapter's lifetime so that filter views created later can still receive it.
     */
    private FragmentManager fragmentManager;

    public ReportFiltroAdapter(Context context, List<BaseReportParam> parameters, FragmentManager fragmentManager) {
        super(context, parameters);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, BaseReportParam item) {
        RelatorioFiltroView rowView;

        if (convertView == null) {
            rowView = RelatorioFiltroView_.create(getContext(), fragmentManager);
        } else {
            // A recycled view keeps the FragmentManager it was created with; only its bound
            // parameter changes.
            rowView = (RelatorioFiltroView) convertView;
        }

        rowView.bindFilterItem(item, position);

        return rowView;
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }
}
