/*
 * Shows PoliticaComercial rows in a list whose data comes from a ConsultaPoliticaLoader that the
 * LoaderListAdapter base obtains through createLoader. The search criteria are read only when a
 * loader is created, so a search set afterwards reaches only the next loader. The checkbox flag is
 * read only while a row is drawn, so a change shows on rows bound after it. Row views are
 * recycled: a null convertView builds a new row, and any other view is cast and rebound.
 */
package br.com.fentanix.ionsupervisor.adapter.consultapolitica;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;
import br.com.fentanix.ionsupervisor.loaders.comercial.consulta.ConsultaPoliticaLoader;
import br.com.fentanix.ionsupervisor.views.row.PoliticaComercialRowView;
import br.com.fentanix.ionsupervisor.views.row.PoliticaComercialRowView_;

import java.util.ArrayList;

public class ConsultaPoliticaAdapter extends LoaderListAdapter<PoliticaComercial, ConsultaPoliticaLoader> {

    /**
     * Passed to setStatusVisible on every bind; the default false hides the status part of each
     * row.
     */
    private boolean showCheckbox = false;
    private ConsultaPoliticaSearch search;

    public ConsultaPoliticaAdapter(Context context, LoaderManager loaderManager, int loaderId) {
        super(context, loaderManager, loaderId, new ArrayList<PoliticaComercial>());
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, PoliticaComercial item) {
        PoliticaComercialRowView rowView;

        if (convertView == null) {
            rowView = PoliticaComercialRowView_.build(getContext());
        } else {
            rowView = (PoliticaComercialRowView) convertView;
        }

        rowView.bindPoliticaComercial(getItem(position), position);
        // Set on every bind because a recycled row would otherwise keep the visibility from its
        // previous item.
        rowView.setStatusVisible(showCheckbox);

        return rowView;
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }

    @Override
    public ConsultaPoliticaLoader createLoader() {
        // Reads the current search at this moment, so a null search is passed through if setSearch
        // was never called.
        return new ConsultaPoliticaLoader(getContext(), search, false);
    }

    public void setSearch(ConsultaPoliticaSearch search) {
        this.search = search;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }
}
