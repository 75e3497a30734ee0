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

import j.a.a.a_2;
import j.a.a.b_2;
import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Concrete ResumoVendaFragment bound to fragment_atividades_resumovendas. refreshViews and
 * bindData are routed through b_2.d and a_2.e instead of calling the parent directly.
 */
public final class AtividadeResumoVendasFragment extends ResumoVendaFragment implements j.a.a.d.a_2, j.a.a.d.b_2 {
    private View rootView;
    private final c_2 viewInjector = new c_2();

    public AtividadeResumoVendasFragment() {
        new HashMap<>();
    }

    public static AtividadeResumoVendasFragment.Builder builder() {
        return new AtividadeResumoVendasFragment.Builder();
    }

    private void injectViews(Bundle savedInstanceState) {
        c_2.b(this);
    }

    @Override
    void refreshViews() {
        // The parent's refreshViews runs inside the Runnable handed to b_2.d, not directly in this
        // method.
        b_2.d("", new Runnable() {
            @Override
            public void run() {
                AtividadeResumoVendasFragment.super.refreshViews();
            }
        }, 0L);
    }

    @Override
    void bindData(final VendedorResumoVendasData data) {
        // The parent's bindData runs from g(). data is final so the anonymous task can capture it.
        a_2.e(new a_2.b_2("", 0L, "") {
            @Override
            public void g() {
                try {
                    AtividadeResumoVendasFragment.super.bindData(data);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void F(j.a.a.d.a_2 hasViews) {
        hasViews.s(R.id.cardResumoVendas);
        this.gridFiliais = (ViewGroupDynamic) hasViews.s(R.id.viewContainer);
        this.gridSecundario = (ViewGroupDynamic) hasViews.s(R.id.viewContainerPositivacao);
        this.chartVendas = (LineChartView) hasViews.s(R.id.lineChartViewEvolucaoVendas);
        this.chartClientes = (LineChartView) hasViews.s(R.id.lineChartViewEvolucaoPosClientes);
        this.chartProdutos = (LineChartView) hasViews.s(R.id.lineChartViewEvolucaoPosProdutos);
        this.textPeriodoInicio = (TextView) hasViews.s(R.id.textViewDescription);
        this.textPeriodoFim = (TextView) hasViews.s(R.id.textViewDescriptionPositiovacao);
        this.loadingView2 = hasViews.s(R.id.cardPositivacao);
        View detalharButton = hasViews.s(R.id.buttonDetalhar);
        View contentCardResumo = hasViews.s(R.id.contentCardResumo);
        // The details button and the summary card are optional in the layout. Listeners are
        // attached only to views that exist.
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

        // setupListView and afterViews run only after every field above has been assigned.
        this.setupListView();
        this.afterViews();
    }

    @Override
    public void P0(Bundle savedInstanceState) {
        c_2 previousInjector = c_2.c(this.viewInjector);
        this.injectViews(savedInstanceState);
        super.P0(savedInstanceState);
        c_2.c(previousInjector);
    }

    @Override
    public View T0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.T0(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_atividades_resumovendas, container, false);
        }

        return this.rootView;
    }

    @Override
    public void W0() {
        // View references are nulled after super.W0 has run.
        super.W0();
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
    public void o1(View view, Bundle savedInstanceState) {
        super.o1(view, savedInstanceState);
        this.viewInjector.a(this);
    }


    @Override
    public <T extends View> T s(int id) {
        // Returns null before T0 sets rootView and after W0 clears it.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    public static class Builder extends j.a.a.c.c_2<AtividadeResumoVendasFragment.Builder, ResumoVendaFragment> {
        public ResumoVendaFragment a() {
            AtividadeResumoVendasFragment fragment = new AtividadeResumoVendasFragment();
            fragment.V1(this.a);
            return fragment;
        }
    }
}
