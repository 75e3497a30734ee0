/*
 * Lists PoliticaComercial rows loaded by a PoliticaComercialLoader, which is built from the
 * current search and the include-inactive flag. Both values are read only when the base class asks
 * for a loader, so setSearch affects the next loader only. Each bound row shows or hides its
 * status part according to showActions. Row views are built when none is offered and cast and
 * rebound when one is recycled.
 */
package br.com.fentanix.ionsupervisor.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.entity.container.PoliticaComercialSearch;
import br.com.fentanix.ionsupervisor.loaders.comercial.PoliticaComercialLoader;
import br.com.fentanix.ionsupervisor.views.row.PoliticaComercialRowView;
import br.com.fentanix.ionsupervisor.views.row.PoliticaComercialRowView_;

import java.util.ArrayList;

public class PoliticaComercialAdapter extends LoaderListAdapter<PoliticaComercial, PoliticaComercialLoader> {

    private PoliticaComercialSearch search;
    /**
     * Starts false. It is read through isIncludeInactive at loader creation.
     */
    private boolean includeInactive;
    /**
     * Starts true, so rows show their status part unless the flag changes.
     */
    private boolean showActions = true;

    public PoliticaComercialAdapter(Context context, LoaderManager loaderManager, int loaderId) {
        super(context, loaderManager, loaderId, new ArrayList<PoliticaComercial>());
    }

    public PoliticaComercialSearch getSearch() {
        return search;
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
        // Set on every bind because a recycled row would otherwise keep its previous visibility.
        rowView.setStatusVisible(showActions);

        return rowView;
    }

    public boolean isIncludeInactive() {
        return includeInactive;
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }

    @Override
    public PoliticaComercialLoader createLoader() {
        // Goes through isIncludeInactive so that the getter and the loader see the same value.
        return new PoliticaComercialLoader(getContext(), search, isIncludeInactive());
    }

    public void setSearch(PoliticaComercialSearch search) {
        this.search = search;
    }
}
