/*
 * Shows a sales summary for a chosen date range and set of branches: two grids of labelled figures
 * and three line charts. afterViews sets up the date range view and the charts, then calls
 * loadData, which saves the range and starts the loader under LOADER_ID with the dates in a
 * Bundle. onCreateLoader turns that Bundle plus the selected branches into a ResumoVendasLoader.
 * onLoadFinished passes the result to bindData, which stores it in dados, builds both adapters and
 * calls refreshViews. The chart builders read dados, so chart data only exists once a load has
 * been bound. A later date or branch change reloads through restartLoader.
 */
package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeResumoVendaSupervisoresActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeResumoVendaVendedoresActivity_;
import br.com.fentanix.ionsupervisor.adapter.MergeItemAdapter;
import br.com.fentanix.ionsupervisor.entity.DataChart;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorResumoVendasData;
import br.com.fentanix.ionsupervisor.entity.system.MergeItem;
import br.com.fentanix.ionsupervisor.filter.dialog.BranchFilterDialog;
import br.com.fentanix.ionsupervisor.loaders2.ResumoVendasLoader;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.persistence.SupervisorService;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.preferences.Constants;
import br.com.fentanix.ionsupervisor.views.LineChartView;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionviews.DateRangeView;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;
import br.com.fentanix.libraries.ionviews.ViewAttacher;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

public class ResumoVendaFragment extends AtividadeBaseFragment
        implements View.OnClickListener, LineChartView.ChartDataSource,
        LoaderManager.LoaderCallbacks<VendedorResumoVendasData>,
        BranchFilterDialog.SelectionListener {

    /**
     * Loader id shared by getLoader, initLoader and restartLoader in loadData; all three must use
     * the same value for a reload to replace the previous load.
     */
    public static final int LOADER_ID = 1;

    /**
     * Last non-null loader result; it is set only in bindData and read by the three chart data
     * builders, so they need at least one finished load.
     */
    private VendedorResumoVendasData dados;

    /**
     * Grid that receives adapterPrincipal, the sales figures.
     */
    ViewGroupDynamic gridFiliais;
    /**
     * Grid for the client and product figures; it only gets its adapter while it is visible.
     */
    ViewGroupDynamic gridSecundario;

    MergeItemAdapter adapterPrincipal;
    MergeItemAdapter adapterSecundario;

    /**
     * The three charts share this fragment as their data source and are told apart by view id in
     * getChartData.
     */
    LineChartView chartVendas;
    LineChartView chartClientes;
    LineChartView chartProdutos;

    TextView textPeriodoInicio;
    TextView textPeriodoFim;

    View loadingView2;

    /**
     * Branches picked in the branch filter; null until onSelected runs, and passed as is to the
     * loader and to the detail screens.
     */
    private ArrayList<Filial> filiais;
    /**
     * Created in afterViews; loadData, getDescription and openResumoActivity all read it, so they
     * must not run before afterViews.
     */
    private DateRangeView dateRange;

    private LineData createClientesChartData() {
        // Two series over the same data: positive clients and its evolution, each with its own
        // colour from resources.
        LineDataSet setA = DataChart.createLineDataSet(getString(R.string.clientes), dados.getChartDataVendaClientesPos(),
                getResources().getColor(R.color.blue_500));
        LineDataSet setB = DataChart.createLineDataSet(getString(R.string.evolucao), dados.getChartDataVendaClientesPosEvl(),
                getResources().getColor(R.color.green_500));
        return dados.createLineData(setA, setB);
    }

    private LineData createProdutosChartData() {
        // Same pattern as the clients chart, using the product positivity series and its
        // evolution.
        LineDataSet setA = DataChart.createLineDataSet(getString(R.string.produtos), dados.getChartDataVendaProdutosPos(),
                getResources().getColor(R.color.blue_400));
        LineDataSet setB = DataChart.createLineDataSet(getString(R.string.evolucao), dados.getChartDataVendaProdutosPosEvl(),
                getResources().getColor(R.color.light_green_600));
        return dados.createLineData(setA, setB);
    }

    private LineData createVendasChartData() {
        // Three series on one chart: transmitted, invoiced and returned sales, in that order.
        LineDataSet setA = DataChart.createLineDataSet(getString(R.string.transmitido), dados.getChartDataVendaTransmitida(),
                getResources().getColor(R.color.light_blue_600));
        LineDataSet setB = DataChart.createLineDataSet(getString(R.string.faturado), dados.getChartDataVendaFaturada(),
                getResources().getColor(R.color.teal_300));
        LineDataSet setC = DataChart.createLineDataSet(getString(R.string.devolucao), dados.getChartDataVendaDevolucao(),
                getResources().getColor(R.color.red_300));
        return dados.createLineData(setA, setB, setC);
    }

    /**
     * Builds the main grid rows in a fixed order; each row is added only when its boolean
     * configuration is on, so the list can be empty except for the profitability row below.
     */
    private ArrayList<MergeItem> buildVendasItems(VendedorResumoVendasData dados) {
        ArrayList<MergeItem> lst = new ArrayList<MergeItem>();
        // Fallback percentage used when the commission base is zero.
        double perc;

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TOT)) {
            lst.add(new MergeItem(R.string.venda_transmitida,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaTransmitida(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TMK)) {
            lst.add(new MergeItem(R.string.venda_transmitida_call_center,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaTransmitidaCallCenter(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_ION)) {
            lst.add(new MergeItem(R.string.venda_transmitida_ion_vendas,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaTransmitidaIONVendas(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FATURADA)) {
            lst.add(new MergeItem(R.string.venda_faturada,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaFaturada(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FAT_S_IMPOST)) {
            lst.add(new MergeItem(R.string.venda_faturada_sem_impostos,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaFaturadaSemImpostos(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_DEVOLUCAO)) {
            lst.add(new MergeItem(R.string.devolucao,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorDevolucao(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_S_DEVOLUCAO)) {
            // Derived in place rather than read from the data; for example 1000 transmitted minus
            // 150 returned shows 850.
            lst.add(new MergeItem(R.string.venda_transmitida_sem_devolucao,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaTransmitida() -
                                    dados.getAggregatedVendedorPerformance().getValorDevolucao(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_FAT)) {
            lst.add(new MergeItem(R.string.venda_liquida,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaLiquida(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_S_IMPOST)) {
            lst.add(new MergeItem(R.string.venda_liquida_sem_impostos,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaLiquidaSemImpostos(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_NAO_FATURADA)) {
            lst.add(new MergeItem(R.string.venda_nao_faturada,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaNaoFaturada(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_BLOQUEADA)) {
            lst.add(new MergeItem(R.string.venda_bloqueada,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorVendaBloqueada(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PRAZO_MEDIO)) {
            lst.add(new MergeItem(R.string.prazo_medio_vendas,
                    Pair.create(dados.getAggregatedVendedorPerformance().getPrazoMedioVendas(),
                            DateFormatter.DateFormatStyle.Decimal)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PERC_MEDIO_DESC)) {
            // The average discount is held as a fraction and scaled for percent display, so 0.05
            // shows as 5.
            lst.add(new MergeItem(R.string.percentual_medio_desconto,
                    Pair.create(dados.getAggregatedVendedorPerformance().getDescontoMedio() * 100,
                            DateFormatter.DateFormatStyle.Percent)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_MVA)) {
            // Invoiced value per unit of weight, guarded against division by zero; for example 500
            // invoiced over a weight of 250 gives 2.0, and a weight of 0 gives 0.
            lst.add(new MergeItem(R.string.pedido_produto_mva,
                    Pair.create(
                            (dados.getAggregatedVendedorPerformance().getPeso() != 0 ? dados.getAggregatedVendedorPerformance().getValorVendaFaturada()/
                                    dados.getAggregatedVendedorPerformance().getPeso() : 0),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PESO)) {
            lst.add(new MergeItem(R.string.pedido_produto_peso,
                    Pair.create(dados.getAggregatedVendedorPerformance().getPeso(),
                            DateFormatter.DateFormatStyle.CurrencyNoSymbol)));
        }

        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_VL_TITULOS)) {
            lst.add(new MergeItem(R.string.titulos_recebidos,
                    Pair.create(dados.getAggregatedVendedorPerformance().getValorTitulosRecebidos(),
                            DateFormatter.DateFormatStyle.Currency)));
        }

        /** calculo de comissão **/
        if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_VL_COMISSAO, false)) {

            double valorComissao = dados.getAggregatedVendedorPerformance().getValorVendaFaturada();
            perc = 0;

            // The global setting picks the base the commission percentage is measured against; any
            // value other than TIT or FATDEV uses invoiced sales.
            switch (ConfigurationManager.getInstance().
                    getGlobalConfigurations()
                    .ION_TIPO_CALCULO_APRESENTACAO_PERC_COMISSAO
                    .getValue()) {

                default:
                    valorComissao = dados.getAggregatedVendedorPerformance().getValorVendaFaturada();
                    break;
                case "TIT":
                    valorComissao = dados.getAggregatedVendedorPerformance().getValorTitulosRecebidos();
                    break;
                case "FATDEV":
                    // Example: invoiced 1200 minus returns 200 gives a base of 1000.
                    valorComissao = dados.getAggregatedVendedorPerformance().getValorVendaFaturada() - dados.getAggregatedVendedorPerformance().getValorDevolucao();
                    break;
            }

            lst.add(new MergeItem(R.string.valor_comissao,
                    dados.getAggregatedVendedorPerformance().getValorComissao(),
                    DateFormatter.DateFormatStyle.Currency));

            // Commission over the chosen base, times 100; with commission 50 and base 1000 this
            // shows 5. A zero base shows perc, which is 0, instead of dividing.
            lst.add(new MergeItem(R.string.perc_comissao,
                    (valorComissao != 0 ? dados.getAggregatedVendedorPerformance().getValorComissao() / valorComissao * 100 : perc),
                    DateFormatter.DateFormatStyle.Percent));
        }

        // P shows profitability as a percent, V as a currency value, and Y as one row holding
        // both; any other value adds no profitability row.
        switch (ConfigurationManager.getInstance()
                .loadConfigValueString(null, null,
                        getString(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PERC_LUCRATIVIDADE), "Y")) {
            case "P":
                // The profitability ratio is scaled by 100, so 0.2 shows as 20.
                lst.add(new MergeItem(R.string.lucratividade,
                        dados.getAggregatedVendedorPerformance().getPercLucratividade() * 100,
                        DateFormatter.DateFormatStyle.Percent));
                break;
            case "V":
                lst.add(new MergeItem(R.string.lucratividade,
                        dados.getAggregatedVendedorPerformance().getValorLucratividade(),
                        DateFormatter.DateFormatStyle.Currency));
                break;
            case "Y":
                lst.add(new MergeItem(R.string.lucratividade,
                        dados.getAggregatedVendedorPerformance().getPercLucratividade() * 100,
                        DateFormatter.DateFormatStyle.Percent,
                        dados.getAggregatedVendedorPerformance().getValorLucratividade(),
                        DateFormatter.DateFormatStyle.Currency));
                break;
        }

        return lst;
    }

    /**
     * Builds the secondary grid rows with no configuration checks: client count, positive clients,
     * product count and positive products, always in that order.
     */
    private ArrayList<MergeItem> buildClientesItems(VendedorResumoVendasData dados) {
        ArrayList<MergeItem> lst = new ArrayList<MergeItem>();

        lst.add(new MergeItem(
                R.string.clientes,
                Pair.create(dados.getAggregatedVendedorPerformance().getCountClientes(),
                        DateFormatter.DateFormatStyle.Integer)));

        // The positive client row pairs a percentage with the raw count. The casts force floating
        // division, so 30 positive out of 120 clients gives 25.0 and not 0, and a client count of
        // 0 shows 0 instead of dividing by zero.
        lst.add(new MergeItem(R.string.clientes_positivados,
                Pair.create(
                        (dados.getAggregatedVendedorPerformance().getCountClientes() == 0 ?
                                0 : (double) dados.getAggregatedVendedorPerformance().getClientesPositivados() /
                                (double) dados.getAggregatedVendedorPerformance().getCountClientes() * 100.0),
                        DateFormatter.DateFormatStyle.Percent),
                Pair.create(dados.getAggregatedVendedorPerformance().getClientesPositivados(),
                        DateFormatter.DateFormatStyle.Integer)));

        lst.add(new MergeItem(
                R.string.produtos,
                Pair.create(dados.getAggregatedVendedorPerformance().getCountProdutos(),
                        DateFormatter.DateFormatStyle.Integer)));

        // Same shape for products: a positive mix of 40 over 200 products gives 20.0, and 0
        // products gives 0.
        lst.add(new MergeItem(R.string.produtos_positivados,
                Pair.create(
                        (dados.getAggregatedVendedorPerformance().getCountProdutos() != 0 ?
                                dados.getAggregatedVendedorPerformance().getMixPositivado() /
                                        (double) dados.getAggregatedVendedorPerformance().getCountProdutos() * 100.0 : 0),
                        DateFormatter.DateFormatStyle.Percent),
                Pair.create(dados.getAggregatedVendedorPerformance().getMixPositivado(),
                        DateFormatter.DateFormatStyle.Integer)));
        return lst;
    }

    /**
     * Carrega os dados do resumo de venda em background
     */
    private void loadData(boolean useLoader) {

        // The loading state is cleared by refreshViews on success, or by bindData when the result
        // is null.
        setLoading(true);

        // onCreateLoader reads the two dates back from this Bundle, so both keys must be present
        // and hold LocalDateTime values.
        Bundle b = new Bundle();
        b.putSerializable(Constants.dataInicioKey, dateRange.getStart());
        b.putSerializable(Constants.dataFimKey, dateRange.getEnd());

        // The chosen range is saved to app preferences on every load, not only when the range
        // changes.
        AppPreferences.setStartActivitiesDate(getContext(), dateRange.getStart());
        AppPreferences.setEndActivitiesDate(getContext(), dateRange.getEnd());

        // Both period labels get the same text, the range description from dateRange.
        textPeriodoInicio.setText(getDescription(getView()));
        textPeriodoFim.setText(getDescription(getView()));

        LogUtils.debug(logTag, "Chamando loadClient() ...");

        // Quando o loader já foi executado anteriormente e existe
        if (getLoaderManager().getLoader(LOADER_ID) != null && useLoader) {
            LogUtils.debug(logTag, "Reutilizando Loader existente ID " + LOADER_ID + " ...");
            // restartLoader discards the previous load and uses the new Bundle. initLoader reuses
            // an existing loader and ignores the new arguments, so changed dates only take effect
            // through this branch.
            getLoaderManager().restartLoader(LOADER_ID, b, this);
        } else {
            LogUtils.debug(logTag, "Inicializando um novo Loader ...");
            getLoaderManager().initLoader(LOADER_ID, b, this);
        }
    }

    @Override
    public void onSelected(List<Filial> list) {
        // The cast assumes the dialog hands over an ArrayList; the new branch set is applied by
        // restarting the loader.
        filiais = (ArrayList<Filial>) list;
        loadData(true);
    }

    @Override
    public Loader<VendedorResumoVendasData> onCreateLoader(int id, Bundle args) {
        // Rebuilds the Joda Interval from the saved LocalDateTime values using toDateTime. The
        // current branch list is read when the loader is created, so branch changes need a restart
        // to take effect.
        return new ResumoVendasLoader(getRootActivity(),
                new Interval(
                        ((LocalDateTime) args.getSerializable(Constants.dataInicioKey)).toDateTime(),
                        ((LocalDateTime) args.getSerializable(Constants.dataFimKey)).toDateTime()),
                args.getString("NOME_PERIODO"),
                filiais);
    }

    @Override
    public String getDescription(View chart) {
        // Every chart gets the same description: the text of the current date range.
        String description = dateRange.toString();
        return description;
    }

    @Override
    public LineData getChartData(View chart) {
        // Returning null lets a chart skip drawing when the host activity is gone.
        if (!isActivityAlive())
            return null;

        // Maps each chart view id to its builder; any other view gets null.
        switch (chart.getId()) {
            case R.id.lineChartViewEvolucaoVendas:
                return createVendasChartData();
            case R.id.lineChartViewEvolucaoPosClientes:
                return createClientesChartData();
            case R.id.lineChartViewEvolucaoPosProdutos:
                return createProdutosChartData();
            default:
                return null;
        }
    }

    @Override
    public void refreshData() {
        // The base refresh runs first; the reload then restarts the loader so the current range is
        // used.
        super.refreshData();

        if (!isActivityAlive())
            return;

        loadData(true);
    }

    void afterViews() {
        LogUtils.info(logTag, "afterViewsAtividadesFragment");

        // Esconde o loadingView secundario
        loadingView2.setVisibility(View.GONE);

        // Inicia o dateRangeView
        dateRange = DateRangeView.class.cast(new ViewAttacher(getActivity(), ViewAttacher.Position.TOP)
                .inflate(getView(),
                        R.id.scrollViewResumoVendas,
                        R.layout.view_top_date_range_view)
                .findViewById(R.id.dateRangeView));

        // The preference prefix is set before start and end are read and copied into
        // AppPreferences below.
        dateRange.setPrefixSharedPreference(R.string.key_preference_date_range_view_atividades);

        AppPreferences.setStartActivitiesDate(getContext(), dateRange.getStart());
        AppPreferences.setEndActivitiesDate(getContext(), dateRange.getEnd());

        // The child fragment manager is handed to the date range view for its own use.
        dateRange.setFragmentManager(getChildFragmentManager());

        // Each chart uses this fragment as its data source, so getChartData and getDescription
        // answer all three.
        chartVendas.setUp(this);
        chartClientes.setUp(this);
        chartProdutos.setUp(this);

        chartVendas.setTextTitleCard(R.string.evolucao_vendas);
        chartClientes.setTextTitleCard(R.string.evolucao_positivacao_clientes);
        chartProdutos.setTextTitleCard(R.string.evolucao_positivacao_produtos);

        chartVendas.setButtonNavigationMorePrefixSharedPreference(R.string.key_preference_menu_line_chart_vendas);
        chartClientes.setButtonNavigationMorePrefixSharedPreference(R.string.key_preference_menu_line_chart_clientes);
        chartProdutos.setButtonNavigationMorePrefixSharedPreference(R.string.key_preference_menu_line_chart_produtos);

        // The first load uses initLoader. The listener is registered afterwards, so setting up the
        // view does not start a second load.
        loadData(false);

        dateRange.setOnDateRangeSelectedListener(new DateRangeView.OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(View view, DateRangeView.Boundary boundary, LocalDateTime newDate) {
                // Changing either boundary and picking a preset range both reload with
                // restartLoader.
                ResumoVendaFragment.this.loadData(true);
            }

            @Override
            public void onRangeOptionSelected(int periodoId, Interval periodo) {
                ResumoVendaFragment.this.loadData(true);
            }
        });

    }

    /**
     * Runs only after bindData has replaced both adapters; charts are refreshed here, after dados
     * holds the new data.
     */
    void refreshViews() {
        if (!isActivityAlive())
            return;

        gridFiliais.setAdapter(adapterPrincipal);

        // The secondary adapter is attached only while its grid is visible, so a hidden grid keeps
        // its previous adapter.
        if (gridSecundario.getVisibility() == View.VISIBLE) {
            gridSecundario.setAdapter(adapterSecundario);
        }

        chartVendas.refreshChart();
        chartClientes.refreshChart();
        chartProdutos.refreshChart();

        // Clearing the loading state last keeps the indicator up until the grids and charts are
        // updated.
        setLoading(false);
    }

    void bindData(VendedorResumoVendasData data) {
        if (!isActivityAlive())
            return;
        // A null result stops the loading indicator but keeps the previous dados and adapters on
        // screen.
        if (data == null) {
            setLoading(false);
            return;
        }

        // dados is stored before the adapters are built and refreshViews runs, because the charts
        // read it when they refresh.
        dados = data;

        adapterPrincipal = new MergeItemAdapter(getRootActivity(), buildVendasItems(data));
        adapterSecundario = new MergeItemAdapter(getRootActivity(), buildClientesItems(data));

        refreshViews();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Entry point for the details action; it only delegates to openResumoActivity.
     */
    void showDetails() {
        openResumoActivity();
    }

    void openResumoActivity() {

        // The supervisor count picks the detail screen; the service's resources are released right
        // after counting, before any navigation.
        SupervisorService ss = new SupervisorService();
        int supervisores = ss.countSupervisores();
        ss.releaseResources();

        // More than one supervisor opens the supervisors summary. Zero or one opens the sellers
        // summary. Both receive the range converted with toDate, its description and the selected
        // branches.
        if (supervisores > 1)
            AtividadeResumoVendaSupervisoresActivity_
                    .intent(this)
                    .dateStart(dateRange.getStart().toDate())
                    .dateEnd(dateRange.getEnd().toDate())
                    .description(dateRange.toString())
                    .filiais(filiais)
                    .start();
        else
            AtividadeResumoVendaVendedoresActivity_
                    .intentForFragment(this)
                    .setDateStart(dateRange.getStart().toDate())
                    .setDateEnd(dateRange.getEnd().toDate())
                    .setDescription(dateRange.toString())
                    .setBranches(filiais)
                    .start();
    }

    /**
     * Results that arrive after the activity is gone are dropped; bindData repeats the same check.
     */
    @Override
    public void onLoadFinished(Loader<VendedorResumoVendasData> loader, VendedorResumoVendasData data) {
        if (!isActivityAlive())
            return;
        bindData(data);
    }

    /**
     * Nothing is cleared on reset, so dados and the adapters keep the last bound result.
     */
    @Override
    public void onLoaderReset(Loader<VendedorResumoVendasData> loader) {
    }
}
