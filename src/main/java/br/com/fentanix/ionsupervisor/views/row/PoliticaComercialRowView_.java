package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
import br.com.fentanix.ionsupervisor.views.TextViewMarkPolitica;

import j.a.a.d.a_2;
import j.a.a.d.b_2;
import j.a.a.d.c_2;

/**
 * Card for a commercial policy, inflating R.layout.row_politica_comercial into itself.
 */
public final class PoliticaComercialRowView_ extends PoliticaComercialRowView
    implements a_2, b_2
{

    private boolean alreadyInflated_ = false;

    private final c_2 onViewChangedNotifier_ = new c_2();

    public PoliticaComercialRowView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // c_2.c gets this view's notifier, then the value its first call returned, so that value
        // is back in place after c_2.b.
        c_2 previousNotifier = c_2.c(onViewChangedNotifier_);
        c_2.b(this);
        c_2.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Inflates once; both build and layout inflation can reach this method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.row_politica_comercial, this);
            onViewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    /**
     * Creating the view with new does not trigger onFinishInflate, so build calls it before
     * returning.
     */
    public static PoliticaComercialRowView build(Context context) {
        PoliticaComercialRowView_ instance = new PoliticaComercialRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void F(a_2 hasViews) {
        // Every id must exist in the layout with a matching type: a missing id leaves the field
        // null and bind then throws when it uses it, and a wrong type throws ClassCastException
        // here.
        buttonItens = hasViews.s(R.id.buttonItens);
        textViewNumeroPolitica = hasViews.s(R.id.textViewNumeroPolitica);
        textViewDescricao = hasViews.s(R.id.textViewDescricao);
        textViewStatus = hasViews.s(R.id.textViewStatus);
        textViewDesconto = hasViews.s(R.id.textViewDesconto);
        textViewIntervalo = hasViews.s(R.id.textViewIntervalo);
        textViewQtdeInicial = hasViews.s(R.id.textViewQtdeInicial);
        textViewQtdeFinal = hasViews.s(R.id.textViewQtdeFinal);
        textViewPrecoFixo = hasViews.s(R.id.textViewPrecoFixo);
        textViewCodFilial = hasViews.s(R.id.textViewCodFilial);
        textViewCliente = hasViews.s(R.id.textViewCliente);
        textViewOBS = hasViews.s(R.id.textViewOBS);
        textViewTipo = (TextViewMarkPolitica) hasViews.s(R.id.textViewTipo);
        textViewQtde = hasViews.s(R.id.textViewQtde);
        imageAplicacaoAutomatica = (ImageViewIon) hasViews.s(R.id.imageAplicacaoAutomatica);
        linhaQtdes = hasViews.s(R.id.linhaQtdes);
        celulaDesconto = hasViews.s(R.id.celulaDesconto);
        celulaPrecoFixo = hasViews.s(R.id.celulaPrecoFixo);
        linhaStatus = hasViews.s(R.id.linhaStatus);
        celulaQtde = hasViews.s(R.id.celulaQtde);
        linhaOBS = hasViews.s(R.id.linhaOBS);
        celulaFilial = hasViews.s(R.id.celulaFilial);
        celulaCodigoCliente = hasViews.s(R.id.celulaCodigoCliente);
        cardPolitica = (CardView) hasViews.s(R.id.cardPolitica);
        linhaProduto = hasViews.s(R.id.linhaProduto);
        celulaSupervisor = hasViews.s(R.id.celulaSupervisor);
        celulaVendedor = hasViews.s(R.id.celulaVendedor);
        textViewProduto = hasViews.s(R.id.textViewProduto);
        textViewVendedor = hasViews.s(R.id.textViewVendedor);
        textViewSupervisor = hasViews.s(R.id.textViewSupervisor);
    }

    @Override
    public <T extends View> T s(int id) {
        return findViewById(id);
    }

}
