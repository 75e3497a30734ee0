/*
 * Lists goals per supervisor for a date range and a set of branches, with text search, through an
 * AtividadeMetaSupervisorAdapter. The fields are filled from fragment arguments by the details
 * subclass. The adapter takes this fragment both as its FilterCriteria.Provider, which rebuilds
 * the filter from the current fields and query, and as its click listener. A click opens
 * AtividadeDetailsVendedorActivity_ with the same period, branches, description and details flag,
 * plus the clicked supervisor's code.
 */
package br.com.fentanix.ionsupervisor.metas.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeDetailsVendedorActivity_;
import br.com.fentanix.ionsupervisor.adapters.meta.AtividadeMetaSupervisorAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.filter.SupervisorFilter;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorMetaFilter;
import br.com.fentanix.ionsupervisor.fragments.SearchListFragment;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Date;

public class SupervisorMetasFragment
        extends SearchListFragment<AtividadeMetaSupervisorAdapter>
        implements FilterCriteria.Provider,
                   AtividadeMetaSupervisorAdapter.OnVendedoresClickListener {

    /**
     * Package-private so the subclass in this package can assign them from arguments before
     * onCreate completes.
     */
    VendedorMeta      vendedorMeta;
    Date              dateStart = new Date();
    Date              dateEnd   = new Date();
    ArrayList<Filial> filiais;
    String            descriptionCard;
    boolean           details;

    GridView gridView;
    ListView listView2;

    @Override
    protected void onViewsBound() {

        super.onViewsBound();

        // The layout provides either a list or a grid for the details
        if(listView2 != null) {

            listView2.setEmptyView(emptyView);
            listView2.setAdapter(getAdapter());
        }
        else {

            // Used when listViewMetasDetalhes is not in the layout, that is, when listView2 is
            // null.
            gridView.setEmptyView(emptyView);
            gridView.setAdapter(getAdapter());
        }


        // Loading starts only after the adapter is attached to whichever view was chosen, so the
        // first results have somewhere to appear.
        getAdapter().initLoader();
    }

    @Override
    protected AtividadeMetaSupervisorAdapter createAdapter() {

        // The "exibir_tendencias" preference in the "ION_Supervisor" store defaults to false when
        // unset.
        boolean showDetails = PreferencesUtils.getBoolean2(getActivity(), "ION_Supervisor", "exibir_tendencias", false);

        // This fragment is passed twice: once as the filter source (FilterCriteria.Provider) and once as the click
        // listener.
        return new AtividadeMetaSupervisorAdapter(getActivity(), getLoaderManager(), 1, vendedorMeta, this, this, showDetails);
    }

    @Override
    public void onVendedoresClick(View sharedView, VendedorMeta vendedorMeta, Supervisor supervisor) {

        // The goal passed on is the clicked one from the parameter, not this fragment's
        // vendedorMeta field. The supervisor code also comes from the click.
        AtividadeDetailsVendedorActivity_.builderForFragment(this)
                .dateStart(dateStart)
                .dateEnd(dateEnd)
                .chartDescription(descriptionCard)
                .meta(vendedorMeta)
                .filiais(filiais)
                .details(details)
                .codSupervisor(supervisor.getCodsupervisor())
                .start();
    }

    @Override
    protected int getMenuResId() {

        return R.menu.activity_selecionar;
    }

    @Override
    public FilterCriteria getFilterCriteria() {

        FilterCriteria filterCriteria = new FilterCriteria();

        // The branch and date filters are added on every call. The search filters below are added
        // only for a non-empty query.
        filterCriteria.addFilter(VendedorMetaFilter.CODFILIAIS(filiais));
        filterCriteria.addFilter(VendedorMetaFilter.DATA("dataInicio", dateStart));
        filterCriteria.addFilter(VendedorMetaFilter.DATA("dataFim", dateEnd));

        if(!TextUtils.isEmpty(query)) {

            // A numeric query searches by code, anything else by name
            boolean isNumeric = NumberUtils.isNumeric(query);

            // Exactly one of the code and name flags is true, and the value filter carries the raw
            // query. For example, "123" enables the code search, while "abc" enables the name
            // search.
            filterCriteria.addFilter(SupervisorFilter.FILTER_SUPERVISOR_CODIGO(isNumeric));
            filterCriteria.addFilter(SupervisorFilter.FILTER_SUPERVISOR_NOME(!isNumeric));
            filterCriteria.addFilter(SupervisorFilter.FILTER_VALUE(query));
        }

        return filterCriteria;
    }
}
