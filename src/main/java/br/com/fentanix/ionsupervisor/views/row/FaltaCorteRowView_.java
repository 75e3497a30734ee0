/*
 * Supplies the layout and child lookups for the shortage and cut row: it inflates
 * row_pedido_falta_corte into itself and assigns the five text fields by id. The steps run in a
 * fixed order: the constructor registers this view with its own notifier, onFinishInflate inflates
 * and then notifies, and onViewChanged does the lookups. build runs onFinishInflate for instances
 * created from code.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaltaCorteRowView_ extends FaltaCorteRowView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Stays true after the first inflate so repeated onFinishInflate calls only forward to the
     * parent.
     */
    private boolean setContentViewCalled_ = false;

    public FaltaCorteRowView_(Context context) {
        super(context);
        init_();
    }

    public static FaltaCorteRowView build(Context context) {
        FaltaCorteRowView_ instance = new FaltaCorteRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // replaceNotifier returns the notifier it displaced, which is restored after registering.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!setContentViewCalled_) {
            setContentViewCalled_ = true;
            View.inflate(getContext(), R.layout.row_pedido_falta_corte, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        codigoProduto = (TextViewIon) hasViews.internalFindViewById(R.id.textViewCodigoProduto);
        descricao = (TextViewIon) hasViews.internalFindViewById(R.id.textViewDescricao);
        qtdePedida = (TextViewIon) hasViews.internalFindViewById(R.id.textViewQtdePedida);
        qtdeFalta = (TextViewIon) hasViews.internalFindViewById(R.id.textViewQtdeFalta);
        qtdeCorte = (TextViewIon) hasViews.internalFindViewById(R.id.textViewQtdeCorte);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Searches this view's own children for the ids used in onViewChanged.
        return findViewById(i);
    }
}
