/*
 * Paged, searchable list of clients. Each search runs one query filtered by the seller, region,
 * payment plan, collection and status stored through the setters. Each row is drawn by a client
 * row view that is reused when one is offered. The setters only store values, so a changed filter
 * takes effect on the next searchItems call.
 */
package br.com.fentanix.ionsupervisor.clients;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.ClienteDataAccess;
import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.entity.Cobranca;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.Praca;
import br.com.fentanix.ionsupervisor.entity.RamoAtividade;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.ClienteRowView;
import br.com.fentanix.ionsupervisor.views.row.ClienteRowView_;

import java.util.List;

public class ClienteAdapter extends SearchableLoaderAdapter<Cliente>  {

    private Vendedor seller;
    private Praca region;
    private Plpag paymentPlan;
    private Cobranca collection;
    private int statusFilter;

    public ClienteAdapter(Activity activity, LoaderManager loaderManager, int pageSize, int loaderId) {
        super(activity, loaderManager, pageSize, loaderId);
    }

    public void setCollection(Cobranca collection) {
        this.collection = collection;
    }

    public void setPaymentPlan(Plpag paymentPlan) {
        this.paymentPlan = paymentPlan;
    }

    public void setRegion(Praca region) {
        this.region = region;
    }

    public void setStatusFilter(int statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setSeller(Vendedor seller) {
        this.seller = seller;
    }

    @Override
    protected List<Cliente> searchItems(String constraint, int start, int limit, boolean clearOnLoad) {
        // A new data access object is made for each call and closed in finally, whether the query
        // returns or throws.
        ClienteDataAccess dataAccess = new ClienteDataAccess();
        try {
            return dataAccess.findClientes(this.seller, this.region, this.paymentPlan, this.collection, constraint, this.statusFilter, start, limit, clearOnLoad);
        } catch (DataAccessException ex) {
            // The error message is posted through the application's main handler rather than shown
            // directly, so the toast is created on that handler's thread whatever thread runs the
            // search. Null is then returned in place of results.
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        } finally {
            dataAccess.close();
        }
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, Cliente client) {
        ClienteRowView clienteLayout;
        // Null means there is no row to reuse, so a new one is created. Otherwise the recycled
        // view is cast to ClienteRowView.
        if (convertView == null) {
            clienteLayout = ClienteRowView_.create(getContext());
        } else {
            clienteLayout = (ClienteRowView) convertView;
        }
        // Applied on every bind, so recycled rows also lose long-click. The alternating style
        // depends on position and is reapplied for the same reason.
        clienteLayout.setLongClickable(false);
        clienteLayout.bind(client, position);
        ThemeUtils.applyAlternatingSelectable(clienteLayout, position);
        return clienteLayout;
    }

    public void onBusinessLineChanged(RamoAtividade businessLine) {

    }
}
