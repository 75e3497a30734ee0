/*
 * Subclass of AtividadeMetaRowView that inflates the row_atividades_meta layout into itself once
 * and assigns the thirteen view fields from it. It works both when created in code through build
 * and when inflated from XML through the attribute constructors, since each constructor registers
 * the view on its private notifier before onFinishInflate runs.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AtividadeMetaRowView_ extends AtividadeMetaRowView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public AtividadeMetaRowView_(Context context) {
        super(context);
        this.initHolder();
    }

    /**
     * Swaps holder in as the current notifier only long enough to register this view, then
     * restores the previous notifier.
     */
    private void initHolder() {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Calls onFinishInflate itself because a view built in code is not finished by an inflater;
     * the cast to the parent type only sets the return type.
     */
    public static AtividadeMetaRowView build(Context context) {
        AtividadeMetaRowView_ instance = new AtividadeMetaRowView_(context);
        instance.onFinishInflate();
        return (AtividadeMetaRowView) instance;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // dadosVendorView is a plain View, so it needs no cast; the rest are cast to the types the
        // binding code calls into.
        this.dadosVendorView = finder.internalFindViewById(R.id.viewDadosVendor);
        this.titleView = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        this.vendedorTitleView = (TextView) finder.internalFindViewById(R.id.textViewTitleVendedor);
        this.supervisorTitleView = (TextView) finder.internalFindViewById(R.id.textViewTitleSupervisor);
        this.openItemButton = (ImageButton) finder.internalFindViewById(R.id.imageButtonOpen);
        this.openChartButton = (ImageButton) finder.internalFindViewById(R.id.imageButtonOpenChart);
        this.vendedorViewButton = (ImageButton) finder.internalFindViewById(R.id.imageButtonVendedorView);
        this.vendasRow = (AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowVendas);
        this.mixRow = (AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowMix);
        this.clientesRow = (AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowPosClientes);
        this.qtVendasRow = (AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowQtVendas);
        this.pesoRow = (AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowPeso);
        this.volumeRow = (AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowVolume);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation run once: when the view comes from XML the framework calls
        // this, and build calls it for views made in code, so the layout is added a single time
        // either way.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            LinearLayout.inflate(this.getContext(), R.layout.row_atividades_meta, this);
            this.holder.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return this.findViewById(viewId);
    }

    /**
     * XML constructors also register with the holder, so the onFinishInflate that follows XML
     * inflation fills the fields.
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
