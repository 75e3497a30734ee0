/*
 * Pages Pedido records filtered by a search text, a second stored search text, a date range and a
 * vendedor, and keeps the summed sale price of the latest load. searchItems passes these filters
 * to PedidoDataAccess, and the setters change them only for later searches. onLoadFinished lets
 * the superclass handle the data first and then recomputes the total.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.PedidoDataAccess;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.views.row.PedidoRowView;
import br.com.fentanix.ionsupervisor.views.row.PedidoRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PedidoAdapter extends SearchableLoaderAdapter<Pedido> {

    /**
     * Fixed at 3 and passed as the first argument of listPedidos. It is separate from the pageSize
     * that the constructor hands to the superclass and that searchItems also receives.
     */
    private int pageSize = 3;
    /**
     * Set through setSearchText. It is passed to the query together with the search text that
     * searchItems receives as a parameter.
     */
    private String searchText;

    /**
     * Both dates default to the moment the adapter is created until the setters replace them.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    private double totalValue = 0;

    private Vendedor vendedor;

    public PedidoAdapter(Activity activity, LoaderManager loaderManager, int loaderID, int pageSize) {
        super(activity, loaderManager, loaderID, pageSize);
    }

    @Override
    protected List<Pedido> searchItems(String searchText, int pageIndex, int pageSize, boolean append) {
        List<Pedido> pedidos = new ArrayList<>();
        PedidoDataAccess dataAccess = new PedidoDataAccess();

        // On failure the error message is shown as a Toast and the empty list created above is
        // returned. Posting to the main handler puts the Toast on the main thread, whichever
        // thread searchItems runs on.
        try {
            pedidos = dataAccess.listPedidos(this.pageSize, searchText, this.searchText, startDate,
                    endDate, pageIndex, pageSize, append, vendedor);
        } catch (final DataAccessException e) {
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            // Closes the data access whether the query succeeded or threw.
            dataAccess.close();
        }

        return pedidos;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, Pedido item) {
        PedidoRowView view;

        if(convertView == null)
            view = PedidoRowView_.build(getContext());
        else
            view = (PedidoRowView) RowView.cast(convertView);

        view.bindPedido(item, position);

        return view;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    @Override
    public void onLoadFinished(Loader<List<Pedido>> loader, List<Pedido> data) {
        super.onLoadFinished(loader, data);

        // Reset before summing so the total covers only this load. For example, pedidos with sale
        // prices 10.0 and 25.5 give a total of 35.5.
        totalValue = 0;
        for(Pedido pedido : data) {
            totalValue += pedido.getTotalizadores().getPrecoVenda();
        }
    }

    public double getTotalValue() {
        return totalValue;
    }

}
