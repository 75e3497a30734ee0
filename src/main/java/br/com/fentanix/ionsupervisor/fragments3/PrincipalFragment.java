/*
 * Shows a sales dashboard that compares a previous and a current sales period, with summary
 * figures, three line charts and a card of pending compromissos that can be approved or denied.
 * onViewsBound picks the two periods, wires the charts and a sync broadcast receiver, then starts
 * loader 1 through loadResumo; onLoadFinished hands the two loaded summaries to setResumoData, and
 * atualizarResumo fills the panels and then loads the pending compromissos. A branch selection
 * from BranchFilterDialog, or a finished synchronization, restarts the loader so fresh data is
 * queried. Approving or denying runs from a row click, through AvaliarCompromissoDialog and
 * avaliacaoReceiver, to the CompromissoDao call and finishSync, which reloads the pending list.
 * resumoAnterior and resumoAtual are shared by the text panels and the chart callbacks, so they
 * must be set before any chart asks for data.
 */
package br.com.fentanix.ionsupervisor.fragments3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.menu.PrincipalActivity;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.data.service.CompromissoDao;
import br.com.fentanix.ionsupervisor.dialogs.ErrorDialog;
import br.com.fentanix.ionsupervisor.dialogs2.AvaliarCompromissoDialog;
import br.com.fentanix.ionsupervisor.filter.dialog.BranchFilterDialog;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.loaders.ResumoVendasLoader;
import br.com.fentanix.ionsupervisor.notifications.NotificationsManager;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.persistence.PeriodoVendaService;
import br.com.fentanix.ionsupervisor.entity.DataChart;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.PeriodoVenda;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.entity.VendedorResumoVendasData;
import br.com.fentanix.ionsupervisor.services.synchronization.SyncStatus;
import br.com.fentanix.ionsupervisor.services.synchronization.SynchronizationService;
import br.com.fentanix.ionsupervisor.util.DateFormats;
import br.com.fentanix.ionsupervisor.views.CompromissosPendentesCardView;
import br.com.fentanix.ionsupervisor.views.LineChartView;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import app.cache.android.library.events.broadcast.EventListener;
import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventReceiver;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for branch selection, the data source the three LineChartViews call back
 * into, and the callbacks for the summary loader.
 */
public class PrincipalFragment extends LoadingFragment implements BranchFilterDialog.SelectionListener, LineChartView.ChartDataSource, androidx.loader.app.LoaderManager.LoaderCallbacks<ArrayList<VendedorResumoVendasData>> {

    /**
     * Kept so a later onViewsBound or onDestroy can unregister it; onViewsBound unregisters the
     * old receiver before registering a new one, so rebinding does not stack receivers.
     */
    protected EventReceiver syncReceiver;
    // Menu
    MenuItem menuItemSync;
    /**
     * Last progress message from a sync; a non-empty value makes onCreateOptionsMenu hide the sync
     * item, and POST_EXECUTE and ERROR reset it to "".
     */
    String syncMessage;
    /**
     * Whole percent computed from the fraction in PROGRESS_UPDATE, e.g. 0.42 becomes 42; reset to
     * 0 when a sync ends.
     */
    Integer syncProgress;
    /**
     * Branch selection passed to the loader and used to seed the filter dialog; it stays null
     * until onSelected runs.
     */
    ArrayList<Filial> filiais;
    // Resumo
    View layoutResumo;
    TextView textPeriodoAtual;
    TextView textPeriodoAnterior;
    /**
     * Each chart is set up with this fragment as data source and pulls its series from
     * getChartData using its own view id.
     */
    LineChartView chartVendaTransmitida;
    LineChartView chartVendaFaturada;
    LineChartView chartDevolucao;
    View layoutVendaTransmitida;
    View layoutVendaFaturada;
    View layoutDevolucao;
    View layoutDescontoMedio;
    View layoutVendaSemDevolucao;
    View layoutVendaLiquida;
    View layoutPrazoMedio;
    TextViewIon textVendaLiquidaAtual;
    TextViewIon textVendaTransmitidaAnterior;
    TextViewIon textVendaFaturadaAtual;
    TextViewIon textVendaTransmitidaAtual;
    TextViewIon textDevolucaoAnterior;
    TextViewIon textDevolucaoAtual;
    TextViewIon textVendaFaturadaAnterior;
    TextViewIon textVendaLiquidaAnterior;
    TextViewIon textVendaSemDevolucaoAnterior;
    TextViewIon textDescontoMedioAnterior;
    TextViewIon textPrazoMedioAtual;
    TextViewIon textPrazoMedioAnterior;
    TextViewIon textDescontoMedioAtual;
    TextViewIon textVendaSemDevolucaoAtual;
    // Compromissos
    CompromissosPendentesCardView cardCompromissosPendentes;

    /**
     * Set only by setResumoData from loader results; read by atualizarResumo and by every chart
     * builder, which dereference it without a null check.
     */
    VendedorResumoVendasData resumoAnterior;
    VendedorResumoVendasData resumoAtual;
    /**
     * Chosen once in onViewsBound while periodoAtual is null, so a later rebind keeps the same
     * pair of periods.
     */
    PeriodoVenda periodoAtual;
    PeriodoVenda periodoAnterior;

    /**
     * Receives the result of AvaliarCompromissoDialog through the bundle keys "aprovacao",
     * "compromisso", "obs", "ignorar_coordenadas" and "ignorar_sequencia".
     */
    private ResultReceiverIon avaliacaoReceiver = new ResultReceiverIon(new ResultReceiverIon.ResultCallback() {
        @Override
        public void onResult(ResultReceiverIon resultReceiverIon, int resultCode, Bundle resultData, boolean fromForeground) {
            // Results that arrive outside the foreground or without data are dropped; the progress
            // dialog shown here is dismissed later by finishSync.
            if (fromForeground && resultData != null) {
                showDefaultProgressDialog();
                // getBoolean yields false for a missing key, so a bundle without "aprovacao" takes
                // the deny path.
                if (resultData.getBoolean("aprovacao")) {
                    aprovarCompromisso((VendedorCompromisso) resultData.get("compromisso"), resultData.getString("obs"), resultData.getBoolean("ignorar_coordenadas"), resultData.getBoolean("ignorar_sequencia"));
                } else {
                    negarCompromisso((VendedorCompromisso) resultData.get("compromisso"), resultData.getString("obs"));
                }
            }
        }
    });
    /**
     * Reattached by tag "filtro" in onViewsBound so a dialog that survived recreation reports back
     * to this instance.
     */
    private BranchFilterDialog filtroDialog;
    /**
     * Looked up again by tag "avaliar_compromisso" in onViewsBound so it keeps delivering to
     * avaliacaoReceiver.
     */
    private AvaliarCompromissoDialog avaliarCompromissoDialog;

    /**
     * Passing true forces a restart, so the new branch list is queried instead of the loader
     * redelivering its cached result.
     */
    @Override
    public void onSelected(List<Filial> list) {
        this.filiais = (ArrayList<Filial>) list;
        loadResumo(true);
    }

    /**
     * The periods come from the bundle built in loadResumo, while the branch list is read from the
     * filiais field.
     */
    @Override
    public androidx.loader.content.Loader<ArrayList<VendedorResumoVendasData>> onCreateLoader(int id, Bundle args) {
        return new ResumoVendasLoader(getActivity(), (PeriodoVenda) args.get("anterior"), (PeriodoVenda) args.get("atual"), filiais);
    }

    /**
     * Builds the returns chart: previous period in grey, current in red, both padded to one length
     * before LineData is built.
     */
    private LineData createDevolucaoChartData() {
        LineDataSet dataSet1 = DataChart.createLineDataSet(getString(R.string.anterior), resumoAnterior.getChartDataVendaDevolucao(), getResources().getColor(R.color.grey_400));
        LineDataSet dataSet2 = DataChart.createLineDataSet(getString(R.string.atual), resumoAtual.getChartDataVendaDevolucao(), getResources().getColor(R.color.red_300));
        VendedorResumoVendasData chartVendedor = alignChartSeries(dataSet1, dataSet2);
        return chartVendedor.createLineData(dataSet1, dataSet2);
    }

    /**
     * Same scheme as the returns chart, with the current invoiced series in teal.
     */
    private LineData createVendaFaturadaChartData() {
        LineDataSet dataSet1 = DataChart.createLineDataSet(getString(R.string.anterior), resumoAnterior.getChartDataVendaFaturada(), getResources().getColor(R.color.grey_400));
        LineDataSet dataSet2 = DataChart.createLineDataSet(getString(R.string.atual), resumoAtual.getChartDataVendaFaturada(), getResources().getColor(R.color.teal_300));
        VendedorResumoVendasData chartVendedor = alignChartSeries(dataSet1, dataSet2);
        return chartVendedor.createLineData(dataSet1, dataSet2);
    }

    /**
     * Same scheme again for transmitted sales, with the current series in light blue.
     */
    private LineData createVendaTransmitidaChartData() {
        LineDataSet dataSet1 = DataChart.createLineDataSet(getString(R.string.anterior), resumoAnterior.getChartDataVendaTransmitida(), getResources().getColor(R.color.grey_400));
        LineDataSet dataSet2 = DataChart.createLineDataSet(getString(R.string.atual), resumoAtual.getChartDataVendaTransmitida(), getResources().getColor(R.color.light_blue_600));
        VendedorResumoVendasData chartVendedor = alignChartSeries(dataSet1, dataSet2);
        return chartVendedor.createLineData(dataSet1, dataSet2);
    }

    // Restarts the loader only when it already exists and a restart was requested
    private void loadResumo(boolean restart) {
        // Skipped once the activity is gone, since the loader manager and views would no longer be
        // usable.
        if (!isActivityAlive()) {
            return;
        }
        // Loading stays on until onLoadFinished with an empty list, or the end of atualizarResumo
        // and showCompromissosPendentes, turns it off.
        setLoading(true);
        Bundle arguments = new Bundle();
        arguments.putSerializable("anterior", periodoAnterior);
        arguments.putSerializable("atual", periodoAtual);
        arguments.putSerializable("filiais", filiais);
        // Loader id 1 is the only loader here; initLoader with an existing loader redelivers its
        // last result instead of querying again.
        if (getLoaderManager().getLoader(1) != null && restart) {
            getLoaderManager().restartLoader(1, arguments, this);
        } else {
            getLoaderManager().initLoader(1, arguments, this);
        }
    }

    /**
     * Dispatches on the id of the asking chart; returns null when the activity is gone or the id
     * matches none of the three charts.
     */
    @Override
    public LineData getChartData(View view) {
        if (!isActivityAlive()) {
            return null;
        }
        switch (view.getId()) {
            case R.id.lineChartViewEvolucaoDevolucao: {
                return createDevolucaoChartData();
            }
            case R.id.lineChartViewEvolucaoVendaFaturada: {
                return createVendaFaturadaChartData();
            }
            case R.id.lineChartViewEvolucaoVendaTransmitida: {
                return createVendaTransmitidaChartData();
            }
        }
        return null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onViewsBound() {
        EventReceiver receiver;
        setHasOptionsMenu(true);
        // Only runs on first binding; the stored list is read so its first element is treated as
        // the newest period.
        if (periodoAtual == null) {
            PeriodoVendaService service = new PeriodoVendaService();
            List<PeriodoVenda> list = service.getPeriodosVenda();
            // With no stored periods both are calendar months: current runs from day 1 to the last
            // day of this month, and previous is the same range shifted back one month, with Joda
            // clamping the day, so an end on the 31st becomes the 30th in a 30-day month.
            if (list.isEmpty()) {
                periodoAtual = new PeriodoVenda();
                periodoAtual.setPeriodoID("");
                periodoAtual.setDataInicio(LocalDate.now().withDayOfMonth(1).toDate());
                periodoAtual.setDataTermino(LocalDate.now().dayOfMonth().withMaximumValue().toDate());
                periodoAnterior = new PeriodoVenda();
                periodoAnterior.setPeriodoID("");
                periodoAnterior.setDataInicio(new LocalDate(periodoAtual.getDataInicio()).minusMonths(1).toDate());
                periodoAnterior.setDataTermino(new LocalDate(periodoAtual.getDataTermino()).minusMonths(1).toDate());

            } else if (list.size() == 1) {
                // The end date is compared with today's midnight, so a period ending today counts
                // as still open; an ended single period becomes the previous one and the current
                // month fills in as current.
                if (list.get(0).getDataTermino().compareTo(LocalDate.now().toDate()) < 0) {
                    periodoAnterior = list.get(0);
                    periodoAtual = new PeriodoVenda();
                    periodoAtual.setPeriodoID("");
                    periodoAtual.setDataInicio(LocalDate.now().withDayOfMonth(1).toDate());
                    periodoAtual.setDataTermino(LocalDate.now().dayOfMonth().withMaximumValue().toDate());

                } else {
                    // An open single period is current, and previous is built by shifting its
                    // start and end back one month.
                    periodoAtual = list.get(0);
                    periodoAnterior = new PeriodoVenda();
                    periodoAnterior.setPeriodoID("");
                    periodoAnterior.setDataInicio(new LocalDate(periodoAtual.getDataInicio()).minusMonths(1).toDate());
                    periodoAnterior.setDataTermino(new LocalDate(periodoAtual.getDataTermino()).minusMonths(1).toDate());
                }
            } else if (list.get(0).getDataTermino().compareTo(LocalDate.now().toDate()) < 0) {
                periodoAnterior = list.get(0);
                periodoAtual = new PeriodoVenda();
                periodoAtual.setPeriodoID("");
                periodoAtual.setDataInicio(LocalDate.now().withDayOfMonth(1).toDate());
                periodoAtual.setDataTermino(LocalDate.now().dayOfMonth().withMaximumValue().toDate());
            } else {
                periodoAtual = list.get(0);
                periodoAnterior = list.get(1);
            }
            // Called on every branch above, once the list has been read.
            service.releaseResources();
        }
        // Each range is shown as start and end dates joined by "  até  ".
        textPeriodoAnterior.setText(DateFormats.formatDate(periodoAnterior.getDataInicio()) + "  até  " + DateFormats.formatDate(periodoAnterior.getDataTermino()));
        textPeriodoAtual.setText(DateFormats.formatDate(periodoAtual.getDataInicio()) + "  até  " + DateFormats.formatDate(periodoAtual.getDataTermino()));
        // Registers this fragment as the data source before the charts are shown, because
        // setChartVisible triggers refreshChart.
        chartVendaTransmitida.setUp(this);
        chartVendaFaturada.setUp(this);
        chartDevolucao.setUp(this);
        chartVendaTransmitida.setTextTitleCard(R.string.evolucao_venda_transmitida);
        chartVendaFaturada.setTextTitleCard(R.string.evolucao_venda_faturada);
        chartDevolucao.setTextTitleCard(R.string.evolucao_devolucoes);
        // All three charts share one preference key prefix for their navigation button.
        chartVendaTransmitida.setButtonNavigationMorePrefixSharedPreference(R.string.key_preference_menu_line_chart_vendas);
        chartVendaFaturada.setButtonNavigationMorePrefixSharedPreference(R.string.key_preference_menu_line_chart_vendas);
        chartDevolucao.setButtonNavigationMorePrefixSharedPreference(R.string.key_preference_menu_line_chart_vendas);
        // The filter dialog is shown on the activity's fragment manager, so it is looked up there
        // rather than among child fragments.
        BranchFilterDialog existingDialog = (BranchFilterDialog) getActivityFragmentManager().findFragmentByTag("filtro");
        filtroDialog = existingDialog;
        if (existingDialog != null) {
            existingDialog.setListener(this);
        }
        // Drops the receiver from an earlier binding before a new one is created.
        if (syncReceiver != null && syncReceiver.isRegistered()) {
            syncReceiver.unregister(IonApplication.getInstance());
        }
        receiver = EventReceiver.create();
        // Only sync notifications are handled; each carries a SyncStatus under "event".
        receiver.addAction("BROADCAST_SYNC_NOTIFY");
        receiver.setListener(new EventListener() {
            @Override
            public void onEvent(Context context, EventData intent) {
                // Broadcasts can arrive after the activity is gone, and every branch touches the
                // action bar or views.
                if (!isActivityAlive()) {
                    return;
                }
                switch ((SyncStatus) intent.get("event")) {
                    // Hides the sync item so a second sync cannot be started, and shows the
                    // syncing title; nothing changes if the menu has not been created yet.
                    case PRE_EXECUTE: {
                        if (menuItemSync != null) {
                            menuItemSync.setVisible(false);
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setTitle(R.string.sincronizando);
                                getSupportActionBar().setSubtitle(getString(R.string.aguarde));
                            }
                        }
                        break;
                    }
                    case POST_EXECUTE: {
                        // The reload restarts the loader so data from the finished sync is
                        // queried. getActivity() must be a PrincipalActivity or the cast throws.
                        if (menuItemSync != null) {
                            menuItemSync.setVisible(true);
                        }
                        // Clearing the message lets onCreateOptionsMenu show the sync item again
                        // on a menu rebuild.
                        syncMessage = "";
                        syncProgress = 0;
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle(R.string.principal);
                            getSupportActionBar().setSubtitle("");
                        }
                        ((PrincipalActivity) getActivity()).updateLastSyncLabel();
                        PrincipalFragment.this.loadResumo(true);
                        break;
                    }
                    // State is reset only when the menu item exists; a non-empty exception message
                    // is rendered as HTML in a long toast.
                    case ERROR: {
                        if (menuItemSync != null) {
                            syncMessage = "";
                            syncProgress = 0;
                            menuItemSync.setVisible(true);
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setTitle(R.string.principal);
                                getSupportActionBar().setSubtitle("");
                            }
                            Exception exception = (Exception) intent.get("exception");
                            if ((exception != null) && (!TextUtils.isEmpty(exception.getMessage()))) {
                                Toast.makeText(getActivity(), Html.fromHtml(exception.getMessage()), Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    }
                    // Message and percent are optional; a missing one keeps the previous value,
                    // and the fraction is truncated, e.g. 0.756 gives 75.
                    case PROGRESS_UPDATE: {
                        if (menuItemSync != null && menuItemSync.isVisible()) {
                            menuItemSync.setVisible(false);
                        }

                        String mensagem = (String) intent.get("message");
                        Double porcentagem = (Double) intent.get("percent");
                        if (mensagem != null) {
                            syncMessage = mensagem;
                        }
                        if (porcentagem != null) {
                            syncProgress = (int) (porcentagem * 100);
                        }
                        Integer progresso = syncProgress;
                        // Only the message reaches the UI, as the action bar subtitle.
                        if (syncMessage != null && getSupportActionBar() != null) {
                            getSupportActionBar().setSubtitle(syncMessage);
                        }
                        break;
                    }
                }
            }
        });
        // Registered against the application object, so the receiver keeps receiving until the
        // next binding or onDestroy unregisters it.
        syncReceiver = receiver;
        receiver.register(IonApplication.getInstance());
        // Reattaches avaliacaoReceiver to an evaluation dialog that survived recreation.
        avaliarCompromissoDialog = (AvaliarCompromissoDialog) findChildFragment("avaliar_compromisso", avaliacaoReceiver);
        // The card stays hidden until showCompromissosPendentes decides from the loaded list.
        cardCompromissosPendentes.setVisibility(View.GONE);
        // false reuses an existing loader, so a rebind gets the cached summaries without a new
        // query.
        loadResumo(false);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<ArrayList<VendedorResumoVendasData>> loader) {

    }

    /**
     * Index 0 is read as the previous period and index 1 as the current one; an empty list only
     * stops loading and leaves the panels as they were.
     */
    @Override
    public void onLoadFinished(androidx.loader.content.Loader<ArrayList<VendedorResumoVendasData>> loader, ArrayList<VendedorResumoVendasData> data) {
        if (!isActivityAlive()) {
            return;
        }
        if (!data.isEmpty()) {
            setResumoData(data.get(0), data.get(1));
        } else {
            setLoading(false);
        }
    }

    /**
     * Every chart gets the same caption, whatever view asks.
     */
    @Override
    public String getDescription(View view) {
        return "Período anterior X atual";
    }

    /**
     * refreshChart is called only for a shown chart, so a hidden chart never asks getChartData for
     * data.
     */
    private void setChartVisible(LineChartView view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.refreshChart();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // Pads the shorter series with zero entries so both series have the same length
    private VendedorResumoVendasData alignChartSeries(LineDataSet dataSet1, LineDataSet dataSet2) {
        // The lists returned by getYVals are padded in place; e.g. with 30 previous entries and 12
        // current ones, current gains zero-valued entries at x indices 12 to 29.
        List<Entry> chartA = dataSet1.getYVals();
        List<Entry> chartB = dataSet2.getYVals();
        if (chartA.size() > chartB.size()) {
            for (int i = chartB.size(); i < chartA.size(); i++) {
                chartB.add(i, new Entry(0, i));
            }
        } else {
            if (chartA.size() < chartB.size()) {
                for (int i = chartA.size(); i < chartB.size(); i++) {
                    chartA.add(i, new Entry(0, i));
                }
            }
        }

        // LineData is built by the summary with more x-axis titles so the labels cover the longer
        // series; on a tie the current summary is used.
        return (resumoAnterior.getXAxisTitles().size() > resumoAtual.getXAxisTitles().size()) ? resumoAnterior : resumoAtual;
    }

    /**
     * The first argument is the previous period, matching the order onLoadFinished reads from the
     * loader list.
     */
    void setResumoData(VendedorResumoVendasData data, VendedorResumoVendasData dataAtual) {
        if (!isActivityAlive()) {
            return;
        }
        resumoAnterior = data;
        resumoAtual = dataAtual;
        atualizarResumo();
    }

    /**
     * While a sync message is pending the sync item stays hidden, so a menu rebuilt mid-sync does
     * not offer a second sync.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_principal, menu);

        menuItemSync = menu.findItem(R.id.action_sync);

        if (!TextUtils.isEmpty(syncMessage))
            menuItemSync.setVisible(false);
    }

    /**
     * The filter opens a fresh dialog seeded with the current selection and consumes the click;
     * sync starts the service and then falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            filtroDialog = BranchFilterDialog.newInstance(filiais);
            filtroDialog.setListener(this);
            if (getActivityFragmentManager() != null)
                filtroDialog.show(getActivityFragmentManager(), "filtro");
            return true;
        } else {
            if (id == R.id.action_sync) {
                SynchronizationService.startSynchronizationService();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregisters and clears the receiver so no sync broadcast reaches a destroyed fragment, then
     * unlocks notification 4 through NotificationsManager.
     */
    @Override
    public void onDestroy() {
        if (syncReceiver != null && syncReceiver.isRegistered()) {
            syncReceiver.unregister(IonApplication.getInstance());
            syncReceiver = null;
        }
        NotificationsManager.getInstance().unlockNotification(4);
        super.onDestroy();
    }

    /**
     * The first menu permission gates the whole summary panel, and each boolean config shows or
     * hides one row; the charts follow the second to fourth permissions, and pending compromissos
     * the fifth.
     */
    void atualizarResumo() {
        if (!isActivityAlive()) {
            return;
        }
        if (PermissionManager.getInstance().getMenu().mainMenuFirst.isEnabled()) {
            layoutResumo.setVisibility(View.VISIBLE);
            if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_FATURADA)) {
                layoutVendaFaturada.setVisibility(View.VISIBLE);
            } else {
                layoutVendaFaturada.setVisibility(View.GONE);
            }
            if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TOT)) {
                layoutVendaTransmitida.setVisibility(View.VISIBLE);
            } else {
                layoutVendaTransmitida.setVisibility(View.GONE);
            }
            if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_DEVOLUCAO)) {
                layoutDevolucao.setVisibility(View.VISIBLE);
            } else {
                layoutDevolucao.setVisibility(View.GONE);
            }
            if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_S_DEVOLUCAO)) {
                layoutVendaSemDevolucao.setVisibility(View.VISIBLE);
            } else {
                layoutVendaSemDevolucao.setVisibility(View.GONE);
            }
            if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_FAT)) {
                layoutVendaLiquida.setVisibility(View.VISIBLE);
            } else {
                layoutVendaLiquida.setVisibility(View.GONE);
            }

            if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PRAZO_MEDIO)) {
                layoutPrazoMedio.setVisibility(View.VISIBLE);
            } else {
                layoutPrazoMedio.setVisibility(View.GONE);
            }
            if (getBooleanConfig(R.string.IONS_ATIVIDADES_RESUMO_VENDA_PERC_MEDIO_DESC)) {
                layoutDescontoMedio.setVisibility(View.VISIBLE);
            } else {
                layoutDescontoMedio.setVisibility(View.GONE);
            }
            textVendaTransmitidaAnterior.setValue(resumoAnterior.getAggregatedVendedorPerformance().getValorVendaTransmitida());
            textVendaFaturadaAnterior.setValue(resumoAnterior.getAggregatedVendedorPerformance().getValorVendaFaturada());
            textDevolucaoAnterior.setValue(resumoAnterior.getAggregatedVendedorPerformance().getValorDevolucao());
            textVendaLiquidaAnterior.setValue(resumoAnterior.getAggregatedVendedorPerformance().getValorVendaLiquida());
            textPrazoMedioAnterior.setValue(resumoAnterior.getAggregatedVendedorPerformance().getPrazoMedioVendas());
            // Discount is stored as a fraction and shown as a percent, e.g. 0.075 becomes 7.5.
            textDescontoMedioAnterior.setValue(resumoAnterior.getAggregatedVendedorPerformance().getDescontoMedio() * 100);
            // Sales without returns is derived as transmitted minus returns, e.g. 10000 minus 1200
            // shows 8800.
            textVendaSemDevolucaoAnterior.setValue((resumoAnterior.getAggregatedVendedorPerformance().getValorVendaTransmitida() - resumoAnterior.getAggregatedVendedorPerformance().getValorDevolucao()));
            textVendaTransmitidaAtual.setValue(resumoAtual.getAggregatedVendedorPerformance().getValorVendaTransmitida());
            textVendaFaturadaAtual.setValue(resumoAtual.getAggregatedVendedorPerformance().getValorVendaFaturada());
            textDevolucaoAtual.setValue(resumoAtual.getAggregatedVendedorPerformance().getValorDevolucao());
            textVendaLiquidaAtual.setValue(resumoAtual.getAggregatedVendedorPerformance().getValorVendaLiquida());
            textPrazoMedioAtual.setValue(resumoAtual.getAggregatedVendedorPerformance().getPrazoMedioVendas());
            textDescontoMedioAtual.setValue(resumoAtual.getAggregatedVendedorPerformance().getDescontoMedio() * 100);
            textVendaSemDevolucaoAtual.setValue((resumoAtual.getAggregatedVendedorPerformance().getValorVendaTransmitida() - resumoAtual.getAggregatedVendedorPerformance().getValorDevolucao()));
        } else {
            layoutResumo.setVisibility(View.GONE);
        }
        setChartVisible(chartVendaTransmitida, PermissionManager.getInstance().getMenu().mainMenuSecond.isEnabled());
        setChartVisible(chartVendaFaturada, PermissionManager.getInstance().getMenu().mainMenuThird.isEnabled());
        setChartVisible(chartDevolucao, PermissionManager.getInstance().getMenu().mainMenuFourth.isEnabled());
        // Loading is turned off here and again in showCompromissosPendentes, which
        // loadCompromissosPendentes always reaches.
        setLoading(false);
        loadCompromissosPendentes();
    }

    /**
     * Runs after an approval or denial; it dismisses the progress dialog opened by
     * avaliacaoReceiver, shows the error and stops on failure, or else reloads the pending list.
     */
    void finishSync(Exception e) {
        if (!isActivityAlive()) {
            return;
        }
        dismissProgressDialog();
        if (e != null) {
            ErrorDialog.showGenericError(getRootActivity(), e.getMessage());
            return;
        }
        setLoading(true);
        loadCompromissosPendentes();
    }

    /**
     * Without the fifth menu permission the card is hidden; the query runs on the calling thread,
     * and any exception is shown as an empty list.
     */
    void loadCompromissosPendentes() {
        if (!PermissionManager.getInstance().getMenu().mainMenuFifth.isEnabled()) {
            showCompromissosPendentes(null);
            return;
        }
        CompromissoDao service = new CompromissoDao();
        try {
            showCompromissosPendentes(service.getCompromissosPendentes());
        } catch (Exception e) {
            showCompromissosPendentes(null);
        }
    }

    /**
     * A null or empty list hides the card; otherwise each row click offers a two-item chooser
     * whose first item means approve.
     */
    void showCompromissosPendentes(List<VendedorCompromisso> compromissos) {
        if (!isActivityAlive()) {
            return;
        }
        if ((compromissos == null) || (compromissos.isEmpty())) {
            cardCompromissosPendentes.setVisibility(View.GONE);
        } else {
            cardCompromissosPendentes.setVisibility(View.VISIBLE);
            cardCompromissosPendentes.setOnItemClickListener(new ClickableArrayAdapter.OnRowClickListener<VendedorCompromisso>() {
                @Override
                public void onRowClick(View view, VendedorCompromisso compromisso, int position) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                    builder.setItems(new String[]{"Aprovar compromisso", "Negar compromisso"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which == 0 passes true for approve; the dialog reports back through
                            // avaliacaoReceiver.
                            avaliarCompromissoDialog = AvaliarCompromissoDialog.newInstance(compromisso, (which == 0), avaliacaoReceiver);

                            // Shown on the child fragment manager under the tag that onViewsBound
                            // looks up after recreation.
                            avaliarCompromissoDialog.show(getChildFragmentManager(), "avaliar_compromisso");
                        }
                    });
                    builder.show();
                }
            });
            cardCompromissosPendentes.setCompromissosPendentes(compromissos);
        }
        setLoading(false);
    }

    /**
     * Runs the DAO call on the calling thread and routes success or any exception to finishSync.
     */
    void aprovarCompromisso(VendedorCompromisso compromisso, String observacao, boolean ignorarCoordenadas, boolean ignorarSequencia) {
        CompromissoDao service = new CompromissoDao();
        try {
            service.aprovarCompromisso(compromisso, observacao, ignorarCoordenadas, ignorarSequencia);
            finishSync(null);
        } catch (Exception e) {
            finishSync(e);
        }
    }

    /**
     * Same flow as approval, without the coordinate and sequence flags.
     */
    void negarCompromisso(VendedorCompromisso compromisso, String observacao) {
        CompromissoDao service = new CompromissoDao();
        try {
            service.negarCompromisso(compromisso, observacao);
            finishSync(null);
        } catch (Exception e) {
            finishSync(e);
        }
    }
}
