/*
 * Provides checkable rows of ProdutoDepartamento, filled by a ProdutoDepartamentoLoader. The
 * loader receives the filter provider itself rather than a snapshot of its criteria. Each row is
 * built or reused in createRowView and bound to its item.
 */
package br.com.fentanix.ionsupervisor.adapter;

import app.db.filter.FilterCriteria;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.CheckableListAdapter;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.loaders.ProdutoDepartamentoLoader;
import br.com.fentanix.ionsupervisor.views.row.DeptoCheckRowView;
import br.com.fentanix.ionsupervisor.views.row.DeptoCheckRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

public class DeptoCheckAdapter
        extends CheckableListAdapter<ProdutoDepartamento, ProdutoDepartamentoLoader> {

    private FilterCriteria.Provider provider;

    public DeptoCheckAdapter(Context context, LoaderManager loaderManager, int loaderID, FilterCriteria.Provider provider) {
        super(context, loaderManager, loaderID);
        this.provider = provider;
    }

    @Override
    public ProdutoDepartamentoLoader createLoader() {
        // The provider object, not its criteria, goes to the loader, so when the criteria are read
        // is up to the loader. The provider cannot be replaced after construction.
        return new ProdutoDepartamentoLoader(getContext(), provider);
    }

    @Override
    public View createRowView(int position, View convertView, ViewGroup parent, ProdutoDepartamento item) {
        DeptoCheckRowView view;

        // A new row is built when nothing is recycled. A recycled view is cast through
        // RowView.cast.
        if(convertView == null)
            view = DeptoCheckRowView_.build(getContext());
        else
            view = (DeptoCheckRowView) RowView.cast(convertView);

        view.bind(item, position);

        return view;
    }
}
