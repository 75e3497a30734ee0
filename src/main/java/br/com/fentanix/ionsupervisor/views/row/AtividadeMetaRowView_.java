package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;

import j.a.a.d.a_2;
import j.a.a.d.b_2;
import j.a.a.d.c_2;

/**
 * Inflates row_atividades_meta and assigns every field that bindMeta uses. Build in code through
 * build so the layout exists before binding.
 */
public final class AtividadeMetaRowView_ extends AtividadeMetaRowView implements a_2, b_2 {

    private boolean alreadyInflated = false;
    private final c_2 holder = new c_2();

    public AtividadeMetaRowView_(Context context) {
        super(context);
        this.initHolder();
    }

    private void initHolder() {
        c_2 previous = c_2.c(this.holder);
        c_2.b(this);
        c_2.c(previous);
    }

    /**
     * Calls onFinishInflate by hand, because a view created in code gets no XML inflation
     * callback.
     */
    public static AtividadeMetaRowView build(Context context) {
        AtividadeMetaRowView_ instance = new AtividadeMetaRowView_(context);
        instance.onFinishInflate();
        return (AtividadeMetaRowView) instance;
    }

    @Override
    public void F(a_2 finder) {
        // Left uncast, so any view type works for this id. The other ids must match their casts,
        // or the casts throw.
        this.dadosVendorView = finder.s(R.id.viewDadosVendor);
        this.titleView = (TextView) finder.s(R.id.textViewTitle);
        this.vendedorTitleView = (TextView) finder.s(R.id.textViewTitleVendedor);
        this.supervisorTitleView = (TextView) finder.s(R.id.textViewTitleSupervisor);
        this.openItemButton = (ImageButton) finder.s(R.id.imageButtonOpen);
        this.openChartButton = (ImageButton) finder.s(R.id.imageButtonOpenChart);
        this.vendedorViewButton = (ImageButton) finder.s(R.id.imageButtonVendedorView);
        this.vendasRow = (AtividadeMetaTableRowView) finder.s(R.id.tableRowVendas);
        this.mixRow = (AtividadeMetaTableRowView) finder.s(R.id.tableRowMix);
        this.clientesRow = (AtividadeMetaTableRowView) finder.s(R.id.tableRowPosClientes);
        this.qtVendasRow = (AtividadeMetaTableRowView) finder.s(R.id.tableRowQtVendas);
        this.pesoRow = (AtividadeMetaTableRowView) finder.s(R.id.tableRowPeso);
        this.volumeRow = (AtividadeMetaTableRowView) finder.s(R.id.tableRowVolume);
    }

    @Override
    public void onFinishInflate() {
        // The guard means the layout is inflated once, even if the framework and build both call
        // onFinishInflate.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            LinearLayout.inflate(this.getContext(), R.layout.row_atividades_meta, this);
            this.holder.a(this);
        }

        // The parent's onFinishInflate runs after the children are added and the fields are
        // assigned.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T s(int viewId) {
        return this.findViewById(viewId);
    }

    /**
     * Used for XML inflation, where the framework calls onFinishInflate after construction.
     */
    public AtividadeMetaRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initHolder();
    }

    public AtividadeMetaRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initHolder();
    }

}
