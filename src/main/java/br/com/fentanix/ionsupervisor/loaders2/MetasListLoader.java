/*
 * Loads a list of goals for a filter, either detail rows or the child goals of an optional parent
 * meta. Before querying, it updates the ActivityStats singleton from the filter's branch code and
 * date range. The DAO is created once in the constructor and closed at the end of
 * loadInBackground.
 */
package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;
import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.dao.VendedorMetaDao;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.preferences.ActivityStats;
import br.com.fentanix.ionsupervisor.util.VendedorMetaLocalizer;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import app.db.filter.FilterCriteria;

import java.util.Date;
import java.util.List;

public class MetasListLoader extends BaseIonAsyncTaskLoader<List<VendedorMeta>> {
    private final boolean showDetails;
    private final FilterCriteria query;
    private final VendedorMetaDao repository;
    private VendedorMeta meta;

    public MetasListLoader(Context context, FilterCriteria query, boolean showDetails) {
        super(context);
        this.query = query;
        this.repository = new VendedorMetaDao();
        this.showDetails = showDetails;
        LogUtils.debug("MetasAsyncTaskLoader","AtividadesMetasAsyncTaskLoader 1");
    }

    public MetasListLoader(Context context, FilterCriteria query, boolean showDetails, VendedorMeta meta) {
        this(context, query,showDetails);
        this.meta = meta;
        LogUtils.debug("MetasAsyncTaskLoader","AtividadesMetasAsyncTaskLoader 2");
    }

    @Override
    public List<VendedorMeta> loadInBackground() {
        LogUtils.debug("MetasAsyncTaskLoader","loadInBackground");

        // Both date filters must be present and hold java.util.Date values, or the cast fails.
        Date dataInicio = (Date) query.getFilter("dataInicio").getValue();
        Date dataFim = (Date) query.getFilter("dataFim").getValue();
        // CODFILIAIS is optional; without it filial is empty and ActivityStats is left untouched.
        String filial = query.getFilter("CODFILIAIS")!=null?query.getFilter("CODFILIAIS").getValue().toString():"";

        // verificando se não foram informadas várias filiais para alterar valores nos Stats
        if (!TextUtils.isEmpty(filial))
        {
            // A single code such as "1" reloads the stats for that branch, while a list such as
            // "1,3" only moves the period, because no one branch applies.
            if (!filial.contains(",")) { // apenas filial individual
                ActivityStats.getInstance().load(filial, dataInicio, dataFim);
            } else { // filial múltipla, apenas atualizando o período de tempo
                ActivityStats.getInstance().refreshPeriod(dataInicio, dataFim);
            }
        }

        List<VendedorMeta> lista;

        if (showDetails) {
            LogUtils.debug("MetasAsyncTaskLoader","Listando detalhes!");
            // In detail mode the rows are returned without localization.
            lista = repository.findMetaDetails(query,meta);
        } else {
            LogUtils.debug("MetasAsyncTaskLoader","Listando metas!");
            lista = repository.findChildMetas(query,meta);
            // Descriptions are localized only for top-level goals, when no parent meta was given;
            // child goal lists keep their descriptions as loaded.
            if (meta == null)
                VendedorMetaLocalizer.localizeDescriptions(lista);
        }

        repository.close();

        LogUtils.debug("MetasAsyncTaskLoader", "Lista: " + (lista==null?" null ":lista.size()));
        // The list may be null, as the log line above allows, and is returned as it is.
        return lista;
    }
}
