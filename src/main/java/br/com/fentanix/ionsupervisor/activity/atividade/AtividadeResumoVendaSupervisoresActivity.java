/*
 * Lists sales summaries per supervisor for a date range and set of branches, narrowed by the
 * search query. setupListView sets the titles and fills columnVisibility from config flags before
 * it starts the adapter's loader; the adapter was given that same map when it was created, so the
 * entries have to be in place before loading starts. The activity passes itself to the adapter,
 * which gets getFilterCriteria and the item-click callback from it. Tapping a row opens the
 * sellers' summary for that supervisor with the same dates and description.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchActivity;
import br.com.fentanix.ionsupervisor.adapters.meta.ResumoVendasAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorPerformance;
import br.com.fentanix.ionsupervisor.entity.filter.SupervisorFilter;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorPerformanceFilter;
import br.com.fentanix.ionsupervisor.util.NumberUtils;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

@SuppressLint("Registered")
public class AtividadeResumoVendaSupervisoresActivity extends BaseSearchActivity<ResumoVendasAdapter> implements FilterCriteria.Provider, ResumoVendasAdapter.OnResumoItemClickListener {

	Date dateStart = new Date();

	Date dateEnd = new Date();

	String description = "";

	ArrayList<Filial> filiais;

	/**
	 * Keys are the string resource ids of the config flags, values say whether each column shows;
	 * the same map instance goes to the adapter.
	 */
	private Map<Integer, Boolean> columnVisibility = new Hashtable<>();

	@Override
	protected void setupListView() {

		super.setupListView();

		// Without an action bar the title and subtitle are simply skipped.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(R.string.supervisores);
			getSupportActionBar().setSubtitle(description);
		}

		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TOT, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TOT));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TMK, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TMK));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FATURADA, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FATURADA));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FAT_S_IMPOST, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FAT_S_IMPOST));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_DEVOLUCAO, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_DEVOLUCAO));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_FAT, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_FAT));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_S_IMPOST, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_S_IMPOST));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_NAO_FATURADA, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_NAO_FATURADA));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_BLOQUEADA, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_BLOQUEADA));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PRAZO_MEDIO, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PRAZO_MEDIO));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PERC_MEDIO_DESC, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PERC_MEDIO_DESC));
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_MVA, getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_MVA));
		// Unlike the other columns, commission falls back to hidden when its flag is not
		// configured.
		columnVisibility.put(R.string.IONS_ATIVIDADES_RESUMO_VENDA_VL_COMISSAO, getBooleanConfigWithDefault(R.string.IONS_ATIVIDADES_RESUMO_VENDA_VL_COMISSAO, false));

		// The listener is attached before the loader starts, so rows from the first load already
		// respond to taps.
		getAdapter().setOnItemClickListener(this);
		// Starts only after the visibility map is filled, so the first load already uses the
		// configured columns.
		getAdapter().startOrRestartLoader();
	}

	@Override
	protected ResumoVendasAdapter createAdapter() {

		// Loader id 1 is used with the support loader manager.
		return new ResumoVendasAdapter(this, getSupportLoaderManager(), 1, this, columnVisibility);
	}

	@Override
	public FilterCriteria getFilterCriteria() {

		FilterCriteria filterCriteria = new FilterCriteria();

		// The date range and branch filters are always added; only the text filter depends on the
		// query.
		filterCriteria.addFilter(VendedorPerformanceFilter.DATA(":dataInicio", dateStart));
		filterCriteria.addFilter(VendedorPerformanceFilter.DATA(":dataFim", dateEnd));
		filterCriteria.addFilter(VendedorPerformanceFilter.CODFILIAIS(filiais));

		// Example: the query "123" is numeric, so the code filter is on and the name filter off;
		// "Ana" gives the reverse. The two are always added with opposite flags, so exactly one is
		// switched on, and both read the value added below.
		if (!TextUtils.isEmpty(query)) {
			boolean isNumber = NumberUtils.isNumeric(query);

			filterCriteria.addFilter(SupervisorFilter.FILTER_SUPERVISOR_CODIGO(isNumber));
			filterCriteria.addFilter(SupervisorFilter.FILTER_SUPERVISOR_NOME(!isNumber));

			filterCriteria.addFilter(SupervisorFilter.FILTER_VALUE(query));
		}

		return filterCriteria;
	}

	@Override
	public void onItemClick(View view, VendedorPerformance vendedorPerformance, int position) {

		// Only dates, description and the tapped row's supervisor code are passed on; the branch
		// list is not.
		AtividadeResumoVendaVendedoresActivity_.intentFor(this)
				.setDateStart(dateStart)
				.setDateEnd(dateEnd)
				.setDescription(description)
				.setSupervisorCode(vendedorPerformance.getSupervisor().getCodsupervisor())
			.start();
	}

	@Override
	protected int getDarkThemeResId() {
		return R.style.AppTheme_Dark_Atividades;
	}

	@Override
	protected int getActivityThemeResId() {
		return R.style.AppTheme_Atividades;
	}
}
