/*
 * Concrete AtividadeMetaSupervisorRowView that inflates row_atividades_supervisor_meta into itself
 * and fills the parent's view fields. Each constructor registers the instance with its own
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and notifies that binder,
 * which calls onViewChanged to look up each view by id. Views built in code should come from
 * create, which triggers that inflation immediately.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AtividadeMetaSupervisorRowView_ extends AtividadeMetaSupervisorRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure a second onFinishInflate call neither adds another copy of the layout nor
     * reassigns the fields.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public AtividadeMetaSupervisorRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor alone inflates nothing, so create calls onFinishInflate itself and returns a
     * view whose fields are ready for bind.
     */
    public static AtividadeMetaSupervisorRowView create(Context context) {
        AtividadeMetaSupervisorRowView_ instance = new AtividadeMetaSupervisorRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping this instance's notifier in, registering, and then restoring the previous one
        // ties the listener to binder alone and leaves whatever notifier was current unchanged.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each id must exist in the inflated layout with a compatible type, or the cast fails. An
        // id that is not found leaves its field null.
        titulo = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        vendedoresButton = ((View) finder.internalFindViewById(R.id.imageButtonVendedoresView));
        vendasRow = ((AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowVendas));
        mixRow = ((AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowMix));
        positivacaoClientesRow = ((AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowPosClientes));
        quantidadeVendasRow = ((AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowQtVendas));
        pesoRow = ((AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowPeso));
        volumeRow = ((AtividadeMetaTableRowView) finder.internalFindViewById(R.id.tableRowVolume));
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.row_atividades_supervisor_meta, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public AtividadeMetaSupervisorRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AtividadeMetaSupervisorRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
