package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.PoliticaComercialView;
import br.com.fentanix.libraries.ionviews.ButtonNavigationMore;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import j.a.a.d.a_2;
import j.a.a.d.b_2;
import j.a.a.d.c_2;

/**
 * Row for a mix entry that inflates R.layout.row_mix into itself the first time onFinishInflate
 * runs.
 */
public final class MixRowView_ extends MixRowView
    implements a_2, b_2
{

    private boolean alreadyInflated_ = false;

    private final c_2 onViewChangedNotifier_ = new c_2();

    public MixRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * c_2.c is called with this view's notifier, then with whatever the first call returned, so
     * that value is put back once c_2.b has run.
     */
    private void init_() {
        c_2 previousNotifier = c_2.c(onViewChangedNotifier_);
        c_2.b(this);
        c_2.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflate when onFinishInflate is called more than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.row_mix, this);
            // Runs after inflate so the child views already exist under this view.
            onViewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void F(a_2 hasViews) {
        TextViewIon textViewCodigoProduto = hasViews.s(R.id.textViewCodigoProduto);
        TextViewIon textViewDescricao = hasViews.s(R.id.textViewDescricao);
        TextViewIon textViewCodBarras = hasViews.s(R.id.textViewCodBarras);
        TextViewIon textViewMarca = hasViews.s(R.id.textViewMarca);
        TextViewIon textViewUnd = hasViews.s(R.id.textViewUnd);
        TextViewIon textViewPrecoVenda = hasViews.s(R.id.textViewPrecoVenda);
        TextViewIon textViewEstoque = hasViews.s(R.id.textViewEstoque);
        PoliticaComercialView politicaComercialView = hasViews.s(R.id.politicaComercialView);
        ButtonNavigationMore buttonNavigationMore = hasViews.s(R.id.buttonNavigationMore);
    }

    @Override
    public <T extends View> T s(int id) {
        return findViewById(id);
    }

}
