/*
 * Loads sales goals (metas) for a filter and turns them into chart data over a date interval. The
 * private constructor stores the query, target type and detail flag and creates its own
 * VendedorMetaService, and the public one adds a parent meta. loadInBackground queries the
 * service, releases it, then reads the dataInicio and dataFim filters to build the interval given
 * to VendedorMetaDataChart.
 */
package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.VendedorMetaDataChart;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorMetaService;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import app.db.filter.FilterCriteria;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import java.util.List;

public class MetaChartLoader extends BaseIonAsyncTaskLoader<VendedorMetaDataChart> {

    private FilterCriteria query;
    private VendedorMeta meta;
    private VendedorMetaService dao;
    private VendedorMeta.TypeTarget targetType;
    private boolean showDetails;

    /**
     * Leaves meta null; it is called only from the public constructor, which sets meta right
     * after.
     */
    private MetaChartLoader(Context context, FilterCriteria query, VendedorMeta.TypeTarget target, boolean showDetails) {
        super(context);
        this.query = query;
        this.dao = new VendedorMetaService();
        this.targetType = target;
        this.showDetails = showDetails;
        LogUtils.debug("MetasAsyncTaskLoader","AtividadesMetasAsyncTaskLoader 1");
    }

    public MetaChartLoader(Context context, FilterCriteria query, VendedorMeta.TypeTarget target, boolean showDetails, VendedorMeta meta) {
        this(context, query,target,showDetails);
        this.meta = meta;
        LogUtils.debug("MetasAsyncTaskLoader","AtividadesMetasAsyncTaskLoader 2");
    }

    @Override
    public VendedorMetaDataChart loadInBackground() {
        LogUtils.debug("MetasAsyncTaskLoader","loadInBackground");

        List<VendedorMeta> lista;

        // Both queries take the same query and meta; showDetails only picks the per-period variant
        // over the plain goal list.
        if (showDetails) {
            LogUtils.debug("MetasAsyncTaskLoader","Listando detalhes!");
            lista = dao.getMetasPeriodo(query, meta);
        } else {
            LogUtils.debug("MetasAsyncTaskLoader","Listando metas!");
            lista = dao.getMetas(query, meta);
        }

        // Released before the chart is built, since nothing below reads from the service.
        dao.releaseResources();

        LogUtils.debug("MetasAsyncTaskLoader", "Lista: " + (lista==null?" null ":lista.size()));
        // The query must carry dataInicio and dataFim filters; their raw values are handed to the
        // Joda DateTime constructor.
        DateTime inicio = new DateTime(query.getFilter("dataInicio").getValue());
        DateTime fim = new DateTime(query.getFilter("dataFim").getValue());
        VendedorMetaDataChart data = new VendedorMetaDataChart(new Interval(inicio, fim), lista, targetType);
        // Chart data is built only for a non-empty list, so a null or empty result still returns a
        // chart object holding the interval and target type.
        if (lista!=null && !lista.isEmpty())
            data.builDataToChart();
        return data;
    }
}
