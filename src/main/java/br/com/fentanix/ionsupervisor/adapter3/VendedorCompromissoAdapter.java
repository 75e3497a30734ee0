/*
 * Shows one Vendedor's VendedorCompromisso entries for a date as a timeline of
 * ClienteRoteiroRowView rows. The vendedor, date and forceReload flag are read when the base class
 * asks createLoader for a VendedorCompromissoLoader. forceReload is cleared at that point, so it
 * affects a single loader. Tapping a row opens ClienteDetalhesActivity for the vendedor and the
 * tapped entry's cliente.
 */
package br.com.fentanix.ionsupervisor.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.activity.cliente.ClienteDetalhesActivity_;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.loaders.comercial.VendedorCompromissoLoader;
import br.com.fentanix.ionsupervisor.util.DateFormats;
import br.com.fentanix.ionsupervisor.views.ClienteRoteiroRowView;
import br.com.fentanix.ionsupervisor.views.ClienteRoteiroRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class VendedorCompromissoAdapter extends LoaderListAdapter<VendedorCompromisso, VendedorCompromissoLoader> {

    private Date date;
    private ClienteRoteiroRowView.OnClienteRoteiroCallbacks callbacks;
    private Vendedor vendedor;
    /**
     * Package-private. Every row is given this time zone before binding, so its times are shown in
     * the zone DateFormats provides.
     */
    TimeZone timeZone = DateFormats.getIonTimeZone();
    /**
     * Defaults to false and goes back to false each time createLoader runs.
     */
    private boolean forceReload;

    public VendedorCompromissoAdapter(Context context, LoaderManager loaderManager, int loaderId) {
        super(context, loaderManager, loaderId, new ArrayList<VendedorCompromisso>());

        // The date defaults to the moment of construction until setDate replaces it.
        date = new Date();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, VendedorCompromisso item) {
        ClienteRoteiroRowView cliente;

        if(convertView == null) {
            cliente = ClienteRoteiroRowView_.create(getContext());
        } else {
            cliente = RowView.cast(convertView);
        }

        VendedorCompromisso compromisso = getItem(position);

        cliente.setTimeZone(timeZone);
        cliente.bind(compromisso, position);
        cliente.setOnClienteRoteiroCallbacks(callbacks);

        // The connector above the first row and the one below the last row are hidden. With three
        // items, row 0 hides its top line, row 2 hides its bottom line and row 1 shows both. A
        // single item hides both lines.
        if (position == 0) {
            cliente.getViewLineTop().setVisibility(View.INVISIBLE);
        } else {
            cliente.getViewLineTop().setVisibility(View.VISIBLE);
        }

        // Compared against getCount, so after the list grows or shrinks the bottom line is correct
        // only on rows that are bound again.
        if (position == getCount() - 1) {
            cliente.getViewLineBottom().setVisibility(View.INVISIBLE);
        } else {
            cliente.getViewLineBottom().setVisibility(View.VISIBLE);
        }

        return cliente;
    }

    @Override
    public VendedorCompromissoLoader createLoader() {
        // The forced reload only applies to the next loader
        boolean bkpForceReload = forceReload;
        forceReload = false;
        // If setForceReload(true) was called, this loader gets true and the next one gets false
        // unless the flag is set again.
        return new VendedorCompromissoLoader(getContext(), vendedor, date, bkpForceReload);
    }

    @Override
    public void onRowSelected(View view, VendedorCompromisso item, int position) {
        super.onRowSelected(view, item, position);
        // Uses the vendedor current at tap time, which can be null if setVendedor was never
        // called.
        ClienteDetalhesActivity_.builderFromContext(getContext()).withVendedor(vendedor).withCliente(item.getCliente()).start();
    }

    public void setDate(Date date) {
        // Takes effect at the next loader creation, not on the rows already loaded.
        this.date = date;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public void setCallbacks(ClienteRoteiroRowView.OnClienteRoteiroCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }
}
