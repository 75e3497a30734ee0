package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;

import j.a.a.d.a_2;
import j.a.a.d.b_2;
import j.a.a.d.c_2;

/**
 * Row for an order item, inflating R.layout.row_historico_pedido_item into itself.
 */
public final class PedidoItemRowView_ extends PedidoItemRowView
    implements a_2, b_2
{

    private boolean alreadyInflated_ = false;

    private final c_2 onViewChangedNotifier_ = new c_2();

    public PedidoItemRowView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        c_2 previousNotifier = c_2.c(onViewChangedNotifier_);
        c_2.b(this);
        c_2.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.row_historico_pedido_item, this);
            onViewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    /**
     * A view made with new gets no onFinishInflate from layout inflation, so build calls it; the
     * flag there stops a second inflate.
     */
    public static PedidoItemRowView build(Context context) {
        PedidoItemRowView_ instance = new PedidoItemRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void F(a_2 hasViews) {
        textViewCodigoProduto = hasViews.s(R.id.textViewCodigoProduto);
        textViewDescricao = hasViews.s(R.id.textViewDescricao);
        textViewCodigoBarras = hasViews.s(R.id.textViewCodigoBarras);
        textViewUnidade = hasViews.s(R.id.textViewUnidade);
        textViewQtde = hasViews.s(R.id.textViewQtde);
        textViewPrecoTabela = hasViews.s(R.id.textViewPrecoTabela);
        textViewPrecoVenda = hasViews.s(R.id.textViewPrecoVenda);
        textViewPercDesconto = hasViews.s(R.id.textViewPercDesconto);
        textViewEmbalagem = hasViews.s(R.id.textViewEmbalagem);
        celulaLucratividade = hasViews.s(R.id.celulaLucratividade);
        textViewPercLucratividade = hasViews.s(R.id.textViewPercLucratividade);
        // Called last because it reads celulaLucratividade; the permission is checked once here,
        // not on each bind.
        updateLucratividadeVisibility();
    }

    @Override
    public <T extends View> T s(int id) {
        return findViewById(id);
    }

}
