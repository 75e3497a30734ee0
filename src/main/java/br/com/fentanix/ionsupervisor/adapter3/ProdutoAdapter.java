/*
 * Lists Produto rows found by a paged text search, through SearchableLoaderAdapter. The base class
 * calls searchItems with the filter text, an offset and limit, and a filtered flag. Each call
 * opens a ProdutoDadosAdicionaisLoader, queries it with the current ProdutoSearch and closes it.
 * On a DataAccessException the error message is posted to the main thread as a Toast and an empty
 * page is returned. createItemView builds or recycles a ProdutoRowView, attaches the listener and
 * applies alternating backgrounds.
 */
package br.com.fentanix.ionsupervisor.adapter3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.ProdutoDadosAdicionaisLoader;
import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.ProdutoRowView;
import br.com.fentanix.ionsupervisor.views.row.ProdutoRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.util.ArrayList;
import java.util.List;

public class ProdutoAdapter extends SearchableLoaderAdapter<Produto> {

    private ProdutoSearch search;
    private ProdutoRowView.OnProdutoListener listener;

    /**
     * searchDelay is handed to the base class along with the loader settings.
     */
    public ProdutoAdapter(Activity activity, LoaderManager loaderManager, int loaderId, int searchDelay) {
        super(activity, loaderManager, loaderId, searchDelay);
    }

    public void setListener(ProdutoRowView.OnProdutoListener listener) {
        this.listener = listener;
    }

    public void setSearch(ProdutoSearch search) {
        this.search = search;
    }

    @Override
    protected List<Produto> searchItems(String filter, int offset, int limit, boolean filtered) {
        // Starts as an empty list, so a failed query returns no items rather than null.
        List<Produto> result = new ArrayList<Produto>();
        // A new loader is opened on every page request and is not shared between calls.
        final ProdutoDadosAdicionaisLoader loader = new ProdutoDadosAdicionaisLoader();

        try {
            // The search criteria given through setSearch are combined with the base class's
            // filter and paging values, for example offset 40 with limit 20 for the third page of
            // 20.
            result = loader.load(search, filter, offset, limit, filtered);
        } catch (final DataAccessException e) {
            // The error is shown on the main thread
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } finally {
            // Runs after both success and failure, so no loader stays open after a call.
            loader.close();
        }

        return result;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, Produto item) {
        ProdutoRowView rowView;

        if (convertView == null) {
            rowView = ProdutoRowView_.build(getContext());
        } else {
            rowView = RowView.cast(convertView);
        }

        // Reassigned on each bind so recycled rows report to the current listener.
        rowView.setOnProdutoListener(listener);
        rowView.bindProduto(item, position);

        // Background depends on the position, so it is reapplied whenever a row is recycled to a
        // new position.
        ThemeUtils.applyAlternatingBackground(rowView, position);

        return rowView;
    }
}
