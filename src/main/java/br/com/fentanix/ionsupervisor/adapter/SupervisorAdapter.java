/*
 * Offers a checkable list of Supervisor rows whose loader is built from a FilterCriteria.Provider.
 * setFilterSource can replace the provider, and createLoader hands whichever provider is current
 * to a new SupervisorLoader. createRowView builds or reuses a SupervisorRowView and binds the
 * supervisor to it.
 */
package br.com.fentanix.ionsupervisor.adapter;

import app.db.filter.FilterCriteria;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.CheckableListAdapter;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.loaders.SupervisorLoader;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SupervisorRowView;
import br.com.fentanix.ionsupervisor.views.row.SupervisorRowView_;

public class SupervisorAdapter
        extends CheckableListAdapter<Supervisor, SupervisorLoader> {

    private FilterCriteria.Provider provider;

    public SupervisorAdapter(Context context, LoaderManager loaderManager, int loaderID, FilterCriteria.Provider provider) {
        super(context, loaderManager, loaderID);
        this.provider = provider;
    }

    /**
     * The provider is read by every loader created after this call.
     */
    public void setFilterSource(FilterCriteria.Provider provider) {
        this.provider = provider;
    }

    @Override
    public SupervisorLoader createLoader() {
        // The provider object itself goes to the loader. A loader created earlier therefore keeps
        // the provider it was given, even after setFilterSource replaces it here.
        return new SupervisorLoader(getContext(), provider);
    }

    @Override
    public View createRowView(int position, View convertView, ViewGroup parent, Supervisor item) {
        SupervisorRowView view;

        // A new row is created when nothing is recycled. A recycled view is cast through
        // RowView.cast.
        if(convertView == null)
            view = SupervisorRowView_.create(getContext());
        else
            view = (SupervisorRowView) RowView.cast(convertView);

        view.bindSupervisor(item, position);
        return view;
    }
}
