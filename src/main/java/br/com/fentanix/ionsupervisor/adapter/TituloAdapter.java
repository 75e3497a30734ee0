/*
 * Pages titulos grouped by vendedor. Each page of TituloHeader groups is flattened into one list:
 * a header row, then that group's ClienteTitulo rows. searchItems reads the results already loaded
 * to find the last header, so a group that continues from the previous page does not get a second
 * header. createItemView chooses the row type by item class and drops a recycled view of the other
 * type. Status and sort order are stored here and passed to every query.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.TituloDataAccess;
import br.com.fentanix.ionsupervisor.entity.ClienteTitulo;
import br.com.fentanix.ionsupervisor.entity.TituloHeader;
import br.com.fentanix.ionsupervisor.entity.base.TituloEntity;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.ItemTituloRowView;
import br.com.fentanix.ionsupervisor.views.row.ItemTituloRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SectionTituloRowView;
import br.com.fentanix.ionsupervisor.views.row.SectionTituloRowView_;

import java.util.ArrayList;
import java.util.List;

public class TituloAdapter extends SearchableLoaderAdapter<TituloEntity> {

    /**
     * Both values are read at each search, so a change made through the setters applies from the
     * next search on.
     */
    private int status = 0;
    private int sortOrder = 3;

    public TituloAdapter(Activity activity, LoaderManager loaderManager, int loaderID, int pageSize) {
        super(activity, loaderManager, loaderID, pageSize);
    }

    @Override
    protected List<TituloEntity> searchItems(String searchText, int pageIndex, int pageSize, boolean append) {
        TituloDataAccess dataAccess = new TituloDataAccess();
        List<TituloEntity> items = null;

        try {
            TituloHeader lastHeader = null;

            // Scans the loaded results from the end, so lastHeader is the header of the group the
            // loaded list ends in, or null when no header is loaded.
            for(int i=getResults().size()-1; i>=0; --i) {
                if(getResults().get(i) instanceof TituloHeader) {
                    lastHeader = (TituloHeader) getResults().get(i);
                    break;
                }
            }

            List<TituloHeader> tituloHeaders = dataAccess.listTituloHeaders(
                    getSortOrder(),
                    searchText,
                    status,
                    pageIndex,
                    pageSize,
                    append);

            items = new ArrayList<>();

            // a header row is only added when the vendedor changes from the previous page
            for(TituloHeader riskItem : tituloHeaders) {
                // lastHeader is not updated inside this loop. For example, if the loaded list
                // ended under vendedor A and this page returns groups A then B, A's titulos are
                // appended with no header, B gets a header, and both groups of a fresh load get
                // headers.
                if(lastHeader == null || !lastHeader.isSameVendedor(riskItem)) {
                    // The copy takes the summary fields but not the titulos. Those are added to
                    // the flat list separately, right after the header.
                    TituloHeader copyHeader = new TituloHeader();
                    copyHeader.setQtde(riskItem.getQtde());
                    copyHeader.setCodvendedor(riskItem.getCodvendedor());
                    copyHeader.setValorJuros(riskItem.getValorJuros());
                    copyHeader.setValorTotal(riskItem.getValorTotal());
                    copyHeader.setValorVencido(riskItem.getValorVencido());
                    copyHeader.setVendedor(riskItem.getVendedor());
                    items.add(copyHeader);
                }
                items.addAll(riskItem.getTitulos());
            }
        } catch(final DataAccessException e) {
            IonApplication.getInstance().getMainHandler()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // On failure this returns null rather than an empty list, and the error message is
            // posted to the main thread as a Toast.
            items = null;
        } finally {
            dataAccess.close();
        }

        return items;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, TituloEntity item) {
        RowView view;

        // Any item that is not a ClienteTitulo is treated as a TituloHeader and cast to it in the
        // else branch.
        if (item instanceof ClienteTitulo) {
            // A recycled header view cannot show a titulo, so it is discarded and a new row is
            // built. The else branch does the same the other way round.
            if(convertView instanceof SectionTituloRowView) {
                convertView = null;
            }

            if(convertView == null)
                view = ItemTituloRowView_.build(getContext());
            else
                view = (ItemTituloRowView) convertView;

            ((ItemTituloRowView)view).bind((ClienteTitulo)item, position);
            // Only titulo rows get the alternating background. Header rows are left as built.
            ThemeUtils.applyAlternatingBackground(view, position);
        }else {
            if(convertView instanceof ItemTituloRowView) {
                convertView = null;
            }

            if(convertView == null)
                view = SectionTituloRowView_.build(getContext());
            else
                view = (SectionTituloRowView)RowView.cast(convertView);

            ((SectionTituloRowView)view).bindTitulo((TituloHeader) item, position);
        }

        return view;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
