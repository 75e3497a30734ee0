/*
 * Subclass that adds layout inflation and view binding to AtividadeMetaDetailsRowView; build
 * passes the target type through to the parent constructor and then runs the one-time inflation,
 * after which tableRowView points at the inflated table row.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("ViewConstructor")
public final class AtividadeMetaDetailsRowView_ extends AtividadeMetaDetailsRowView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public AtividadeMetaDetailsRowView_(Context context, VendedorMeta.TypeTarget targetType) {
        super(context, targetType);
        this.initHolder();
    }

    /**
     * Registers this view on its own holder by swapping it in as the current notifier and putting
     * the previous one back, so other views' notifiers are left as they were.
     */
    private void initHolder() {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public static AtividadeMetaDetailsRowView build(Context context, VendedorMeta.TypeTarget targetType) {
        AtividadeMetaDetailsRowView_ instance = new AtividadeMetaDetailsRowView_(context, targetType);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.tableRowView = (AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowDetails);
    }

    @Override
    public void onFinishInflate() {
        // Guarded so a second onFinishInflate call does not add the layout again; the notify step
        // is what assigns tableRowView, so bindDetails must run only after this.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            LinearLayout.inflate(this.getContext(), R.layout.row_atividades_meta_details, this);
            this.holder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return this.findViewById(viewId);
    }

}
