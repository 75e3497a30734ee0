/*
 * Inflates row_consulta_titulo into the title row and assigns all fourteen display fields from it
 * by id. A constructor registers the view with its private notifier; onFinishInflate inflates the
 * layout once and then notifies, which calls onViewChanged to do the lookups. Since only the
 * Context constructor exists here, code creates rows with build, which runs onFinishInflate itself
 * so bind can be called at once.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemTituloRowView_ extends ItemTituloRowView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Prevents a second inflate, which would attach another copy of the layout's children to this
     * view.
     */
    private boolean setContentViewCalled_ = false;

    public ItemTituloRowView_(Context context) {
        super(context);
        init_();
    }

    public static ItemTituloRowView build(Context context) {
        ItemTituloRowView_ instance = new ItemTituloRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Only registration happens under notifier_; the previous static notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!setContentViewCalled_) {
            setContentViewCalled_ = true;
            View.inflate(getContext(), R.layout.row_consulta_titulo, this);
            // Must follow the inflate so the ids in onViewChanged resolve.
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id has to exist in row_consulta_titulo as a TextViewIon; a missing id leaves the
        // field null for bind.
        numDuplicata = (TextViewIon) hasViews.internalFindViewById(R.id.textViewNumDuplicata);
        parcela = (TextViewIon) hasViews.internalFindViewById(R.id.textViewParcela);
        valor = (TextViewIon) hasViews.internalFindViewById(R.id.textViewValor);
        dtEmissao = (TextViewIon) hasViews.internalFindViewById(R.id.textViewDtEmissao);
        dtVencimento = (TextViewIon) hasViews.internalFindViewById(R.id.textViewDtVenc);
        diasAtraso = (TextViewIon) hasViews.internalFindViewById(R.id.textViewDiasAtraso);
        valorDesconto = (TextViewIon) hasViews.internalFindViewById(R.id.textViewValorDesconto);
        saldo = (TextViewIon) hasViews.internalFindViewById(R.id.textViewSaldo);
        juros = (TextViewIon) hasViews.internalFindViewById(R.id.textViewJuros);
        txJuros = (TextViewIon) hasViews.internalFindViewById(R.id.textViewTxJuros);
        jurosDia = (TextViewIon) hasViews.internalFindViewById(R.id.textViewJurosDia);
        statusText = (TextViewIon) hasViews.internalFindViewById(R.id.textViewStatus);
        cobranca = (TextViewIon) hasViews.internalFindViewById(R.id.textViewCobranca);
        cliente = (TextViewIon) hasViews.internalFindViewById(R.id.textViewCliente);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Searches this view's own children.
        return findViewById(i);
    }
}
