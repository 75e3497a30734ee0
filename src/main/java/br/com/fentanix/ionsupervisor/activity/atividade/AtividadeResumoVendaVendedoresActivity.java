/*
 * Shows a sales summary per salesperson for one reporting period and a set of branches. The
 * summary can be narrowed to one supervisor and to a search query. The subclass fills the period,
 * description, branches and supervisor from intent extras before the views exist. When the views
 * are bound, setupListView sets the action bar titles, fills the column visibility map from
 * boolean config and then starts the adapter's loader. The adapter gets the same map instance in
 * createAdapter, and it gets this activity as its FilterCriteria.Provider, so every load asks
 * getFilterCriteria for the current fields and query.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchActivity;
import br.com.fentanix.ionsupervisor.adapters.meta.ResumoVendasSimplesAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.filter.SupervisorFilter;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorFilter;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorPerformanceFilter;
import br.com.fentanix.ionsupervisor.util.NumberUtils;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

/**
 * Resumo de venda de vendedores
 */
@SuppressLint("Registered")
public class AtividadeResumoVendaVendedoresActivity extends BaseSearchActivity<ResumoVendasSimplesAdapter>
        implements FilterCriteria.Provider {

    /**
     * Start and end of the reporting period. Both default to the moment the activity is
     * constructed and are replaced only when the "mDateStart" and "mDateEnd" extras are present.
     */
    Date mDateStart = new Date();
    Date mDateEnd = new Date();
    /**
     * Shown as the action bar subtitle. It stays empty when no "mDescription" extra was supplied.
     */
    String mDescription = "";

    /**
     * Branches passed to the CODFILIAIS filter. The field stays null unless a "filiais" extra was
     * supplied.
     */
    ArrayList<Filial> filiais;

    /**
     * Zero or negative means no supervisor restriction, because getFilterCriteria() adds the supervisor filter
     * only when this is greater than zero.
     */
    int codigoSupervisor = -1;

    /**
     * Keyed by the config string resource id of each summary column, with whether that column is
     * shown. createAdapter hands this same instance to the adapter.
     */
    private Map<Integer, Boolean> visibilidadeColunas = new Hashtable<>();

    @Override
    protected void setupListView() {
        super.setupListView();

        // Title and subtitle are skipped entirely when getSupportActionBar() returns null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.vendedores);
            getSupportActionBar().setSubtitle(mDescription);
        }

        // Each column's visibility is read from config under its own resource key. The same id
        // also serves as the map key.
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TOT, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TOT));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TMK, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TMK));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FATURADA, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FATURADA));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FAT_S_IMPOST, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FAT_S_IMPOST));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_DEVOLUCAO, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_DEVOLUCAO));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_FAT, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_FAT));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_S_IMPOST, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_S_IMPOST));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_NAO_FATURADA, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_NAO_FATURADA));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_BLOQUEADA, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_BLOQUEADA));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PRAZO_MEDIO, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PRAZO_MEDIO));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PERC_MEDIO_DESC, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PERC_MEDIO_DESC));
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_MVA, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_MVA));
        // Unlike the other columns, the commission column gets an explicit default of false.
        visibilidadeColunas.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_VL_COMISSAO, getBooleanConfigWithDefault(R.string.IONS_ATIVIDADES_RESUMO_VENDA_VL_COMISSAO, false));

        // Starting the loader last means the first query runs after every visibility entry is in
        // the map. The dates, branches and supervisor have already been set from the extras by
        // then.
        getAdapter().startOrRestartLoader();
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_Atividades;
    }

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_Atividades;
    }

    @Override
    protected ResumoVendasSimplesAdapter createAdapter() {
        // Loader id 1. Passing this activity as the provider makes each (re)load call
        // getFilterCriteria.
        return new ResumoVendasSimplesAdapter(this, getSupportLoaderManager(), 1, this, visibilidadeColunas);
    }

    @Override
    public FilterCriteria getFilterCriteria() {
        // The two date bounds and the branch list are added on every call. The supervisor and
        // search filters are added only when their conditions hold.
        FilterCriteria fc = new FilterCriteria();
        fc.addFilter(VendedorPerformanceFilter.DATA(":dataInicio", mDateStart));
        fc.addFilter(VendedorPerformanceFilter.DATA(":dataFim", mDateEnd));
        fc.addFilter(VendedorPerformanceFilter.CODFILIAIS(filiais));

        if (codigoSupervisor > 0) fc.addFilter(SupervisorFilter.CODSUPERVISOR(codigoSupervisor));

        // With a numeric query such as "123", the code filter is enabled and the name filter
        // disabled; with "Ana" it is the reverse. The query goes to FILTER_VALUE unchanged.
        if (!TextUtils.isEmpty(query)) {
            boolean isNumber = NumberUtils.isNumeric(query);
            fc.addFilter(VendedorFilter.FILTER_VENDEDOR_CODIGO(isNumber));
            fc.addFilter(VendedorFilter.FILTER_VENDEDOR_NOME(!isNumber));
            fc.addFilter(VendedorFilter.FILTER_VALUE(query));
        }

        return fc;
    }
}
