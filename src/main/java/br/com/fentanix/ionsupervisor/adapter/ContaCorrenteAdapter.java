/*
 * Loads ContaCorrente records through a loader built from the provider's current filter criteria
 * and shows each record as a row with an alternating background. createLoader and createItemView
 * override LoaderListAdapter, which is handed an empty list as its starting data. The provider is
 * fixed at construction and has no setter here.
 */
package br.com.fentanix.ionsupervisor.adapter;

import app.db.filter.FilterCriteria;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.ContaCorrente;
import br.com.fentanix.ionsupervisor.loaders.ContaCorrenteLoader;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.ContaCorrenteRowView;
import br.com.fentanix.ionsupervisor.views.row.ContaCorrenteRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.util.ArrayList;

public class ContaCorrenteAdapter extends LoaderListAdapter<ContaCorrente, ContaCorrenteLoader> {

    private FilterCriteria.Provider provider;

    public ContaCorrenteAdapter(Context context,
                                LoaderManager loaderManager,
                                int loaderID,
                                FilterCriteria.Provider provider) {
        super(context, loaderManager, loaderID, new ArrayList<ContaCorrente>());
        this.provider = provider;
    }

    @Override
    public ContaCorrenteLoader createLoader() {
        // provider.getFilterCriteria() is read each time a loader is created, not when the adapter is built, so
        // later provider changes reach only new loaders.
        return new ContaCorrenteLoader(getContext(), provider.getFilterCriteria());
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, ContaCorrente item) {
        ContaCorrenteRowView view;

        // A null convertView means there is nothing to recycle, so a new row is created. Otherwise
        // the recycled view goes through RowView.cast before it is cast to the row type.
        if(convertView == null)
            view = ContaCorrenteRowView_.create(getContext());
        else
            view = (ContaCorrenteRowView)RowView.cast(convertView);

        // Binds the item that the adapter reports at this position, read through getItem rather
        // than taken from the item parameter.
        view.bind(getItem(position), position);
        // The background depends only on position and is applied again on every bind, so a
        // recycled view does not keep the background of the row it showed before.
        ThemeUtils.applyAlternatingBackground(view, position);
        return view;
    }
}
