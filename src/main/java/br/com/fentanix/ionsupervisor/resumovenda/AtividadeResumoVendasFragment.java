/*
 * Binds ResumoVendaFragment to the fragment_atividades_resumovendas layout. onCreate swaps in this
 * fragment's OnViewChangedNotifier around super.onCreate so that injectViews registers on it.
 * onViewCreated fires the notifier, and onViewChanged finds the grids, charts and text views,
 * wires two click targets and runs setupListView and afterViews. Because bindData and refreshViews
 * only queue the parent's work, callers return before that work finishes. onDestroyView clears
 * every bound view reference.
 */
package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.VendedorResumoVendasData;
import br.com.fentanix.ionsupervisor.views.LineChartView;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

/**
 * Concrete ResumoVendaFragment bound to fragment_atividades_resumovendas. refreshViews and
 * bindData are routed through UiThreadExecutor.runTask and BackgroundExecutor.execute instead of calling the parent directly.
 */
public final class AtividadeResumoVendasFragment extends ResumoVendaFragment implements HasViews, OnViewChangedListener {
    /**
     * Set in onCreateView. Every lookup made in onViewChanged goes through it via
     * internalFindViewById.
     */
    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public AtividadeResumoVendasFragment() {
        new HashMap<>();
    }

    public static AtividadeResumoVendasFragment.Builder builder() {
        return new AtividadeResumoVendasFragment.Builder();
    }

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void refreshViews() {
        // The parent's refreshViews runs inside the Runnable handed to UiThreadExecutor.runTask, not directly in this
        // method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AtividadeResumoVendasFragment.super.refreshViews();
            }
        }, 0L);
    }

    @Override
    void bindData(final VendedorResumoVendasData data) {
        // The parent's bindData runs from execute(). data is final so the anonymous task can capture it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // Any Throwable from the parent's bindData is handed to the default uncaught
                // exception handler for the worker thread.
                try {
                    AtividadeResumoVendasFragment.super.bindData(data);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hasViews.internalFindViewById(R.id.cardResumoVendas);
        this.gridFiliais = (ViewGroupDynamic) hasViews.internalFindViewById(R.id.viewContainer);
        this.gridSecundario = (ViewGroupDynamic) hasViews.internalFindViewById(R.id.viewContainerPositivacao);
        this.chartVendas = (LineChartView) hasViews.internalFindViewById(R.id.lineChartViewEvolucaoVendas);
        this.chartClientes = (LineChartView) hasViews.internalFindViewById(R.id.lineChartViewEvolucaoPosClientes);
        this.chartProdutos = (LineChartView) hasViews.internalFindViewById(R.id.lineChartViewEvolucaoPosProdutos);
        this.textPeriodoInicio = (TextView) hasViews.internalFindViewById(R.id.textViewDescription);
        this.textPeriodoFim = (TextView) hasViews.internalFindViewById(R.id.textViewDescriptionPositiovacao);
        this.loadingView2 = hasViews.internalFindViewById(R.id.cardPositivacao);
        View detalharButton = hasViews.internalFindViewById(R.id.buttonDetalhar);
        View contentCardResumo = hasViews.internalFindViewById(R.id.contentCardResumo);
        // Both click targets are optional. A layout without buttonDetalhar or contentCardResumo
        // simply gets no listener for it.
        if(detalharButton != null) {
            detalharButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AtividadeResumoVendasFragment.this.showDetails();
                }
            });
        }

        if(contentCardResumo != null) {
            contentCardResumo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AtividadeResumoVendasFragment.this.openResumoActivity();
                }
            });
        }

        // Runs after every field above is assigned, so afterViews sees the bound grids, charts and
        // text views.
        this.setupListView();
        this.afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so the swap covers only
        // that call.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when super.onCreateView returned null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_atividades_resumovendas, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // View references are nulled after super.onDestroyView has run.
        super.onDestroyView();
        this.rootView = (View)null;
        this.gridFiliais = (ViewGroupDynamic)null;
        this.gridSecundario = (ViewGroupDynamic)null;
        this.chartVendas = (LineChartView)null;
        this.chartClientes = (LineChartView)null;
        this.chartProdutos = (LineChartView)null;
        this.textPeriodoInicio = (TextView)null;
        this.textPeriodoFim = (TextView)null;
        this.loadingView2 = (View)null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here triggers onViewChanged and all view binding. Until then the
        // bound fields are null.
        this.viewInjector.notifyViewChanged(this);
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets rootView and after onDestroyView clears it.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    /**
     * Collects arguments through FragmentBuilder. build() attaches them to a new
     * AtividadeResumoVendasFragment, returned as ResumoVendaFragment.
     */
    public static class Builder extends FragmentBuilder<AtividadeResumoVendasFragment.Builder, ResumoVendaFragment> {
        public ResumoVendaFragment build() {
            AtividadeResumoVendasFragment fragment = new AtividadeResumoVendasFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
