package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.VendedorMetaDataChart;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorMetaService;
import br.com.fentanix.libraries.ionutilities.IonLog;

import commons.query.filter.model.FilterCriteria;

import j.c.a.b_2;
import j.c.a.p;

import java.util.List;

/**
 * Builds chart data for the filtered period, where showDetails picks getMetasPeriodo over
 * getMetas.
 */
public class MetaChartLoader extends BaseIonAsyncTaskLoader<VendedorMetaDataChart> {

    private FilterCriteria query;
    private VendedorMeta meta;
    private VendedorMetaService dao;
    private VendedorMeta.TypeTarget targetType;
    private boolean showDetails;

    /**
     * This constructor is private, so every instance goes through the public one that also assigns
     * meta.
     */
    private MetaChartLoader(Context context, FilterCriteria query, VendedorMeta.TypeTarget target, boolean showDetails) {
        super(context);
        this.query = query;
        this.dao = new VendedorMetaService();
        this.targetType = target;
        this.showDetails = showDetails;
        IonLog.log("MetasAsyncTaskLoader","AtividadesMetasAsyncTaskLoader 1");
    }

    public MetaChartLoader(Context context, FilterCriteria query, VendedorMeta.TypeTarget target, boolean showDetails, VendedorMeta meta) {
        this(context, query,target,showDetails);
        this.meta = meta;
        IonLog.log("MetasAsyncTaskLoader","AtividadesMetasAsyncTaskLoader 2");
    }

    @Override
    public VendedorMetaDataChart loadInBackground() {
        IonLog.log("MetasAsyncTaskLoader","loadInBackground");

        List<VendedorMeta> lista;

        if (showDetails) {
            IonLog.log("MetasAsyncTaskLoader","Listando detalhes!");
            lista = dao.getMetasPeriodo(query, meta);
        } else {
            IonLog.log("MetasAsyncTaskLoader","Listando metas!");
            lista = dao.getMetas(query, meta);
        }

        // The service is created in the constructor and released here, after its single query.
        dao.releaseResources();

        IonLog.log("MetasAsyncTaskLoader", "Lista: " + (lista==null?" null ":lista.size()));
        // The dataInicio and dataFim filters must be present, because their values are read
        // without a null check.
        b_2 inicio = new b_2(query.getFilter("dataInicio").getValue());
        b_2 fim = new b_2(query.getFilter("dataFim").getValue());
        VendedorMetaDataChart data = new VendedorMetaDataChart(new p(inicio, fim), lista, targetType);
        // Chart series are built only when rows exist. A null or empty list still yields a data
        // object, left unbuilt.
        if (lista!=null && !lista.isEmpty())
            data.builDataToChart();
        return data;
    }
}
