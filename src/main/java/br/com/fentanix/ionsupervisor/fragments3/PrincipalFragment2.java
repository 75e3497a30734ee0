/*
 * PrincipalFragment2 extends PrincipalFragment. It binds the layout's views to inherited fields,
 * saves and restores selected fields when the fragment is recreated, and sends some inherited
 * methods to the UI thread and others to a background executor. The lifecycle runs in a set order.
 * onCreate makes this instance's notifier the current one, registers the fragment and restores
 * saved state before the superclass onCreate runs. onCreateView keeps the root view, and
 * onViewCreated then fires onViewChanged, which looks up every view and calls setupListView.
 * onDestroyView nulls the root and all view fields so later lookups return null rather than views
 * that have been torn down.
 */
package br.com.fentanix.ionsupervisor.fragments3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.PeriodoVenda;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.entity.VendedorResumoVendasData;
import br.com.fentanix.ionsupervisor.views.CompromissosPendentesCardView;
import br.com.fentanix.ionsupervisor.views.LineChartView;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrincipalFragment2 extends PrincipalFragment implements HasViews, OnViewChangedListener {
    /**
     * This is the root returned by onCreateView. internalFindViewById depends on it, so lookups
     * return null before onCreateView and after onDestroyView.
     */
    private View rootView;
    /**
     * This notifier belongs to this instance. It holds the listener registered during onCreate and
     * is fired in onViewCreated.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PrincipalFragment2() {
        new HashMap<>();
    }

    private void injectAndRestore(Bundle savedInstanceState) {
        // The static register call adds this fragment to whichever notifier is current. It only
        // reaches this.injector because onCreate swaps that notifier in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // On a first creation there is no bundle, so the inherited fields keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        // Each key here must match the key written in onSaveInstanceState exactly. A mismatch
        // silently restores null.
        this.periodoAtual = (PeriodoVenda) savedInstanceState.getSerializable("periodoVendaAtual");
        this.periodoAnterior = (PeriodoVenda) savedInstanceState.getSerializable("periodoVendaAnterior");
        this.syncMessage = savedInstanceState.getString("mCurrentMessage");
        this.syncProgress = (Integer) savedInstanceState.getSerializable("mCurrentProgress");
        this.filiais = (ArrayList) savedInstanceState.getSerializable("filiais");
    }

    /**
     * The builder's build method creates a PrincipalFragment2, so callers get this subclass typed
     * as PrincipalFragment.
     */
    public static PrincipalFragmentBuilder builder() {
        return new PrincipalFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Every lookup goes through internalFindViewById on rootView. An id absent from the layout
        // leaves its field null, and a view of a different type throws ClassCastException at the
        // cast.
        this.textPeriodoAtual = (TextView) finder.internalFindViewById(R.id.textPeriodoAtual);
        this.textPeriodoAnterior = (TextView) finder.internalFindViewById(R.id.textPeriodoAnterior);
        this.textVendaTransmitidaAnterior = (TextViewIon) finder.internalFindViewById(R.id.txtVendaTransmitidaAnterior);
        this.textVendaTransmitidaAtual = (TextViewIon) finder.internalFindViewById(R.id.txtVendaTransmitidaAtual);
        this.textVendaFaturadaAnterior = (TextViewIon) finder.internalFindViewById(R.id.txtVendaFaturadaAnterior);
        this.textVendaLiquidaAnterior = (TextViewIon) finder.internalFindViewById(R.id.txtVendaLiqFaturadaAnterior);
        this.textVendaLiquidaAtual = (TextViewIon) finder.internalFindViewById(R.id.txtVendaLiqFaturadaAtual);
        this.textVendaFaturadaAtual = (TextViewIon) finder.internalFindViewById(R.id.txtVendaFaturadaAtual);
        this.textDevolucaoAnterior = (TextViewIon) finder.internalFindViewById(R.id.txtDevolucoesAnterior);
        this.textDevolucaoAtual = (TextViewIon) finder.internalFindViewById(R.id.txtDevolucoesAtual);
        this.textPrazoMedioAnterior = (TextViewIon) finder.internalFindViewById(R.id.txtPrazoMedioVendasAnterior);
        this.textPrazoMedioAtual = (TextViewIon) finder.internalFindViewById(R.id.txtPrazoMedioVendasAtual);
        this.textDescontoMedioAnterior = (TextViewIon) finder.internalFindViewById(R.id.txtPercMedioDescAnterior);
        this.textDescontoMedioAtual = (TextViewIon) finder.internalFindViewById(R.id.txtPercMedioDescAtual);
        this.textVendaSemDevolucaoAnterior = (TextViewIon) finder.internalFindViewById(R.id.txtTransSemDevolucaoAnterior);
        this.textVendaSemDevolucaoAtual = (TextViewIon) finder.internalFindViewById(R.id.txtTransSemDevolucaoAtual);
        this.chartVendaTransmitida = (LineChartView) finder.internalFindViewById(R.id.lineChartViewEvolucaoVendaTransmitida);
        this.chartVendaFaturada = (LineChartView) finder.internalFindViewById(R.id.lineChartViewEvolucaoVendaFaturada);
        this.chartDevolucao = (LineChartView) finder.internalFindViewById(R.id.lineChartViewEvolucaoDevolucao);
        this.layoutResumo = finder.internalFindViewById(R.id.cardResumoVendas);
        this.cardCompromissosPendentes = (CompromissosPendentesCardView) finder.internalFindViewById(R.id.compromissosPendentesCard);
        this.layoutVendaTransmitida = finder.internalFindViewById(R.id.contentVendaTransmitida);
        this.layoutVendaFaturada = finder.internalFindViewById(R.id.contentVendaFaturada);
        this.layoutDescontoMedio = finder.internalFindViewById(R.id.contentPercMedioDesconto);
        this.layoutDevolucao = finder.internalFindViewById(R.id.contentDevolucao);
        this.layoutVendaSemDevolucao = finder.internalFindViewById(R.id.contentVendaTransmitidaSemDevolucao);
        this.layoutVendaLiquida = finder.internalFindViewById(R.id.contentVendaLiqFaturada);
        this.layoutPrazoMedio = finder.internalFindViewById(R.id.contentPrazoMedioVendas);
        // This runs last, so setupListView can rely on every view field above being assigned.
        setupListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back at the end.
        // Restoring state before super.onCreate lets the superclass see the restored periods, sync
        // message, progress and branch list.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations from other fragments out of
        // this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    void showCompromissosPendentes(final List<VendedorCompromisso> itens) {
        // The superclass call is posted to the main thread with zero delay, so a background caller
        // can hand the list to view code.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PrincipalFragment2.super.showCompromissosPendentes(itens);
            }
        }, 0L);
    }

    @Override
    void aprovarCompromisso(final VendedorCompromisso compromisso, final String observacao, final boolean sincronizarJaFaturado, final boolean solicitarAprovacao) {
        // The superclass call runs on a BackgroundExecutor worker. Any Throwable goes to the
        // default uncaught-exception handler so that a failure is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PrincipalFragment2.super.aprovarCompromisso(compromisso, observacao, sincronizarJaFaturado, solicitarAprovacao);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, fragment_principal is inflated. The false argument
        // leaves attaching it to the container to the fragment manager.
        View viewOnCreate = super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = viewOnCreate;
        if (viewOnCreate == null) {
            this.rootView = inflater.inflate(R.layout.fragment_principal, container, false);
        }
        return this.rootView;
    }

    @Override
    void atualizarResumo() {
        // Posted to the main thread, like showCompromissosPendentes, because the summary update
        // touches views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PrincipalFragment2.super.atualizarResumo();
            }
        }, 0L);
    }

    @Override
    void setResumoData(final VendedorResumoVendasData atual, final VendedorResumoVendasData anterior) {
        // setResumoData runs off the main thread. Any view work it triggers relies on the
        // superclass reaching atualizarResumo, which this class posts back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PrincipalFragment2.super.setResumoData(atual, anterior);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, then every bound field is cleared. onViewChanged
        // assigns them again when a new view is created.
        super.onDestroyView();
        this.rootView = null;
        this.textPeriodoAtual = null;
        this.textPeriodoAnterior = null;
        this.textVendaTransmitidaAnterior = null;
        this.textVendaTransmitidaAtual = null;
        this.textVendaFaturadaAnterior = null;
        this.textVendaLiquidaAnterior = null;
        this.textVendaLiquidaAtual = null;
        this.textVendaFaturadaAtual = null;
        this.textDevolucaoAnterior = null;
        this.textDevolucaoAtual = null;
        this.textPrazoMedioAnterior = null;
        this.textPrazoMedioAtual = null;
        this.textDescontoMedioAnterior = null;
        this.textDescontoMedioAtual = null;
        this.textVendaSemDevolucaoAnterior = null;
        this.textVendaSemDevolucaoAtual = null;
        this.chartVendaTransmitida = null;
        this.chartVendaFaturada = null;
        this.chartDevolucao = null;
        this.layoutResumo = null;
        this.cardCompromissosPendentes = null;
        this.layoutVendaTransmitida = null;
        this.layoutVendaFaturada = null;
        this.layoutDescontoMedio = null;
        this.layoutDevolucao = null;
        this.layoutVendaSemDevolucao = null;
        this.layoutVendaLiquida = null;
        this.layoutPrazoMedio = null;
    }

    @Override
    void finishSync(final Exception exception) {
        // finishSync may be called from a sync worker, so the superclass handling is moved onto
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PrincipalFragment2.super.finishSync(exception);
            }
        }, 0L);
    }

    @Override
    void loadCompromissosPendentes() {
        // Loading the pending commitments runs in the background. The result is expected to come
        // back through showCompromissosPendentes, which returns to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PrincipalFragment2.super.loadCompromissosPendentes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void negarCompromisso(final VendedorCompromisso compromisso, final String observacao) {
        // Denying a commitment runs on a worker, and any failure goes to the default
        // uncaught-exception handler just as in aprovarCompromisso.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PrincipalFragment2.super.negarCompromisso(compromisso, observacao);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A null root means no view exists yet or it was destroyed. Returning null makes
        // onViewChanged assign null instead of throwing.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every key written here is read back under the same name in restoreState.
        super.onSaveInstanceState(outState);
        outState.putSerializable("periodoVendaAtual", this.periodoAtual);
        outState.putSerializable("periodoVendaAnterior", this.periodoAnterior);
        outState.putString("mCurrentMessage", this.syncMessage);
        outState.putSerializable("mCurrentProgress", this.syncProgress);
        outState.putSerializable("filiais", this.filiais);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means rootView is already set, so every lookup in
        // onViewChanged finds its view.
        this.injector.notifyViewChanged(this);
    }

    public static class PrincipalFragmentBuilder extends FragmentBuilder<PrincipalFragmentBuilder, PrincipalFragment> {
        @Override
        public PrincipalFragment build() {
            // The arguments collected by the builder are attached before the fragment is returned,
            // so they survive recreation.
            PrincipalFragment fragment = new PrincipalFragment2();
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
