/*
 * Concrete PoliticaComercialRowView to create in code. build constructs it, which registers it on
 * its own OnViewChangedNotifier, then calls onFinishInflate to inflate
 * R.layout.row_politica_comercial into it and fire that notifier. The resulting onViewChanged call
 * fills all of the parent's view fields by id, so bindPoliticaComercial and setStatusVisible work
 * only on a view that went through this sequence.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
import br.com.fentanix.ionsupervisor.views.TextViewMarkPolitica;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PoliticaComercialRowView_ extends PoliticaComercialRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip both inflating and notifying; without
     * it a second call would add another copy of the layout's children.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Belongs to this instance, so notifying it reaches this view's own onViewChanged and not the
     * listeners of other rows.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The constructor registers but does not inflate; callers that need a filled view go through
     * build.
     */
    public PoliticaComercialRowView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // OnViewChangedNotifier.replaceNotifier gets this view's notifier, then the value its first call returned, so that value
        // is back in place after OnViewChangedNotifier.registerOnViewChangedListener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Inflating with this as root attaches the card's views under this view, and
        // notifyViewChanged must follow so onViewChanged can find them; super.onFinishInflate runs
        // on every call, guarded or not.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.row_politica_comercial, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Returns the parent type so callers bind through PoliticaComercialRowView; the explicit
     * onFinishInflate call is what inflates, since a view created in code gets no onFinishInflate
     * from layout inflation.
     */
    public static PoliticaComercialRowView build(Context context) {
        PoliticaComercialRowView_ instance = new PoliticaComercialRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each field takes the child with the matching id in the inflated card; textViewTipo,
     * imageAplicacaoAutomatica and cardPolitica are cast explicitly, and a view of another type
     * under those ids would fail with ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        buttonItens = hasViews.internalFindViewById(R.id.buttonItens);
        textViewNumeroPolitica = hasViews.internalFindViewById(R.id.textViewNumeroPolitica);
        textViewDescricao = hasViews.internalFindViewById(R.id.textViewDescricao);
        textViewStatus = hasViews.internalFindViewById(R.id.textViewStatus);
        textViewDesconto = hasViews.internalFindViewById(R.id.textViewDesconto);
        textViewIntervalo = hasViews.internalFindViewById(R.id.textViewIntervalo);
        textViewQtdeInicial = hasViews.internalFindViewById(R.id.textViewQtdeInicial);
        textViewQtdeFinal = hasViews.internalFindViewById(R.id.textViewQtdeFinal);
        textViewPrecoFixo = hasViews.internalFindViewById(R.id.textViewPrecoFixo);
        textViewCodFilial = hasViews.internalFindViewById(R.id.textViewCodFilial);
        textViewCliente = hasViews.internalFindViewById(R.id.textViewCliente);
        textViewOBS = hasViews.internalFindViewById(R.id.textViewOBS);
        textViewTipo = (TextViewMarkPolitica) hasViews.internalFindViewById(R.id.textViewTipo);
        textViewQtde = hasViews.internalFindViewById(R.id.textViewQtde);
        imageAplicacaoAutomatica = (ImageViewIon) hasViews.internalFindViewById(R.id.imageAplicacaoAutomatica);
        linhaQtdes = hasViews.internalFindViewById(R.id.linhaQtdes);
        celulaDesconto = hasViews.internalFindViewById(R.id.celulaDesconto);
        celulaPrecoFixo = hasViews.internalFindViewById(R.id.celulaPrecoFixo);
        linhaStatus = hasViews.internalFindViewById(R.id.linhaStatus);
        celulaQtde = hasViews.internalFindViewById(R.id.celulaQtde);
        linhaOBS = hasViews.internalFindViewById(R.id.linhaOBS);
        celulaFilial = hasViews.internalFindViewById(R.id.celulaFilial);
        celulaCodigoCliente = hasViews.internalFindViewById(R.id.celulaCodigoCliente);
        cardPolitica = (CardView) hasViews.internalFindViewById(R.id.cardPolitica);
        linhaProduto = hasViews.internalFindViewById(R.id.linhaProduto);
        celulaSupervisor = hasViews.internalFindViewById(R.id.celulaSupervisor);
        celulaVendedor = hasViews.internalFindViewById(R.id.celulaVendedor);
        textViewProduto = hasViews.internalFindViewById(R.id.textViewProduto);
        textViewVendedor = hasViews.internalFindViewById(R.id.textViewVendedor);
        textViewSupervisor = hasViews.internalFindViewById(R.id.textViewSupervisor);
    }

    /**
     * Delegates to findViewById on this view; the cast to T happens at each assignment above.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
