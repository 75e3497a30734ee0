/*
 * Loads Transferencia records between a start date and an end date and shows each record in a
 * TransferenciaRowView. The dates start at the defaults in Constants and are read by createLoader
 * each time a loader is built. Calls to setStartDate and setEndDate therefore affect only loaders
 * created afterwards.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.loaders.TransferenciaLoader;
import br.com.fentanix.ionsupervisor.preferences.Constants;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.TransferenciaRowView;
import br.com.fentanix.ionsupervisor.views.row.TransferenciaRowView_;

import java.util.ArrayList;
import java.util.Date;

public class TransferenciaAdapter extends LoaderListAdapter<Transferencia, TransferenciaLoader> {

    /**
     * The initial range comes from the defaults in Constants, converted with toDate when the
     * adapter is constructed.
     */
    private Date startDate = Constants.defaultStartDate.toDate();
    private Date endDate = Constants.defaultEndDate.toDate();

    public TransferenciaAdapter(Context context, LoaderManager loaderManager, int loaderID) {
        super(context, loaderManager, loaderID, new ArrayList<Transferencia>());
    }

    @Override
    public TransferenciaLoader createLoader() {
        // Passes the dates stored at this moment, so a loader that already exists keeps the range
        // it was created with.
        return new TransferenciaLoader(getContext(), startDate, endDate);
    }

    @Override
    public View createItemView(int position, View view, ViewGroup parent, Transferencia transferencia) {
        TransferenciaRowView rowView;

        // A null view means there is nothing to recycle, so a new row is created. Otherwise the
        // recycled view is cast through RowView.cast.
        if(view == null)
            rowView = TransferenciaRowView_.create(getContext());
        else
            rowView = (TransferenciaRowView) RowView.cast(view);

        // Binds the item read through getItem at this position rather than the transferencia
        // parameter.
        rowView.bindTransferencia(getItem(position), position);

        return rowView;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
