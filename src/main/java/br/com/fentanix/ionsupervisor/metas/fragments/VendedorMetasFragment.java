/*
 * Lists seller goals for a date range and a set of branches, with text search and an optional
 * supervisor restriction, through an AtividadeMetaChartAdapter. The fields are filled from
 * fragment arguments by the details subclass. The adapter takes this fragment as its
 * FilterCriteria.Provider and as its chart click listener, and it also receives the period and
 * branches directly. A chart click opens AtividadeLineChartDetailsMetaActivity_ for the clicked
 * goal with an HTML description built from the seller, the supervisor and descriptionCard.
 */
package br.com.fentanix.ionsupervisor.metas.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeLineChartDetailsMetaActivity_;
import br.com.fentanix.ionsupervisor.adapters.meta.AtividadeMetaChartAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.filter.SupervisorFilter;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorFilter;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorMetaFilter;
import br.com.fentanix.ionsupervisor.fragments.SearchListFragment;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Date;

public class VendedorMetasFragment
        extends SearchListFragment<AtividadeMetaChartAdapter>
        implements FilterCriteria.Provider,
                   AtividadeMetaChartAdapter.OnChartClickListener {

    Date              dateStart     = new Date();
    Date              dateEnd       = new Date();
    /**
     * -1 means no supervisor filter. Any value of 0 or below disables it in getFilterCriteria().
     */
    int               codSupervisor = -1;
    ArrayList<Filial> filiais;
    String            descriptionCard;
    VendedorMeta      vendedorMeta;
    boolean           details;

    GridView gridView;
    ListView listView3;

    @Override
    protected void onViewsBound() {

        super.onViewsBound();

        // The layout provides either a list or a grid for the details
        if(listView3 != null) {

            listView3.setEmptyView(emptyView);
            listView3.setAdapter(getAdapter());
        }
        else {

            // Used when listViewMetasDetalhes is not in the layout, that is, when listView3 is
            // null.
            gridView.setEmptyView(emptyView);
            gridView.setAdapter(getAdapter());
        }

        // The details flag is applied to the adapter before the first load starts.
        getAdapter().setChartShown(details);

        getAdapter().initLoader();
    }

    @Override
    protected AtividadeMetaChartAdapter createAdapter() {

        // The "exibir_tendencias" preference in the "ION_Supervisor" store defaults to false when
        // unset.
        boolean showDetails = PreferencesUtils.getBoolean2(getActivity(),
                                                           "ION_Supervisor",
                                                           "exibir_tendencias",
                                                           false);

        return new AtividadeMetaChartAdapter(getActivity(), getLoaderManager(), 1, vendedorMeta, this, this, dateStart, dateEnd, filiais,
                                             showDetails);
    }

    @Override
    public void onChartClick(View sharedView, VendedorMeta vendedorMeta) {

        // For example, a seller "S", a supervisor "P" and a card "C" give
        // "<b>S</b><br></br>P<br></br>C". A null descriptionCard is appended as the text "null".
        String description = new StringBuilder().append("<b>")
                .append(vendedorMeta.getVendedor().toString())
                .append("</b><br></br>")
                .append(vendedorMeta.getSupervisor().toString())
                .append("<br></br>")
                .append(descriptionCard)
                .toString();

        // Unlike the supervisor screen, no supervisor code or details flag is passed on. Only the
        // goal, the period, the branches and the description are sent.
        AtividadeLineChartDetailsMetaActivity_.builderForContext(getActivity())
                .meta(vendedorMeta)
                .dateStart(dateStart)
                .dateEnd(dateEnd)
                .filiais(filiais)
                .chartDescription(description)
                .start();
    }

    @Override
    protected int getMenuResId() {

        return R.menu.activity_selecionar;
    }

    @Override
    public FilterCriteria getFilterCriteria() {

        FilterCriteria filterCriteria = new FilterCriteria();

        // The date and branch filters are added on every call. The supervisor filter is added only
        // for a positive code, and the search filters only for a non-empty query.
        filterCriteria.addFilter(VendedorMetaFilter.DATA("dataInicio", dateStart));
        filterCriteria.addFilter(VendedorMetaFilter.DATA("dataFim", dateEnd));
        filterCriteria.addFilter(VendedorMetaFilter.CODFILIAIS(filiais));

        if(codSupervisor > 0) {
            filterCriteria.addFilter(SupervisorFilter.CODSUPERVISOR(codSupervisor));
        }

        if(!TextUtils.isEmpty(query)) {

            // A numeric query searches by code, anything else by name
            boolean isNumeric = NumberUtils.isNumeric(query);
            // Exactly one of the code and name flags is true, and the value filter carries the raw
            // query. For example, "42" searches seller codes, while "abc" searches seller names.
            filterCriteria.addFilter(VendedorFilter.FILTER_VENDEDOR_CODIGO(isNumeric));
            filterCriteria.addFilter(VendedorFilter.FILTER_VENDEDOR_NOME(!isNumeric));
            filterCriteria.addFilter(VendedorFilter.FILTER_VALUE(query));
        }

        return filterCriteria;
    }

}
