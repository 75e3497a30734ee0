/*
 * Lists CampanhaBrindeItem entries for one store, loaded by a CampanhaBrindeItemLoader. The store
 * id is fixed at construction and passed to each loader the base class asks for. Row views are
 * created when none is offered and cast and rebound when one is recycled.
 */
package br.com.fentanix.ionsupervisor.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.CampanhaBrindeItem;
import br.com.fentanix.ionsupervisor.loaders.comercial.CampanhaBrindeItemLoader;
import br.com.fentanix.ionsupervisor.views.row.CampanhaBrindeItemRowView;
import br.com.fentanix.ionsupervisor.views.row.CampanhaBrindeItemRowView_;

import java.util.ArrayList;

public class CampanhaBrindeAdapter extends LoaderListAdapter<CampanhaBrindeItem, CampanhaBrindeItemLoader> {

    /**
     * Has no setter, so to show another store you need a new adapter.
     */
    private int storeId;

    public CampanhaBrindeAdapter(Context context, LoaderManager loaderManager, int loaderId, int storeId) {
        super(context, loaderManager, loaderId, new ArrayList<CampanhaBrindeItem>());

        this.storeId = storeId;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, CampanhaBrindeItem item) {
        CampanhaBrindeItemRowView rowView;

        if (convertView == null) {
            rowView = CampanhaBrindeItemRowView_.create(getContext());
        } else {
            rowView = (CampanhaBrindeItemRowView) convertView;
        }

        rowView.bindItem(getItem(position), position);

        return rowView;
    }

    @Override
    public CampanhaBrindeItemLoader createLoader() {
        // Each loader gets the store id from construction together with a fixed false flag.
        return new CampanhaBrindeItemLoader(getContext(), storeId, false);
    }
}
