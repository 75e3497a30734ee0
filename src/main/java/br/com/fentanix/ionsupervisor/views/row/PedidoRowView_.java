package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
import br.com.fentanix.ionsupervisor.views.ImageViewStatusPedido;

import j.a.a.d.a_2;
import j.a.a.d.b_2;
import j.a.a.d.c_2;

/**
 * Row for an order in the history list, inflating R.layout.row_pedido_historico into itself.
 */
@SuppressLint("ViewConstructor")
public final class PedidoRowView_ extends PedidoRowView
    implements a_2, b_2
{

    private boolean alreadyInflated_ = false;

    private final c_2 onViewChangedNotifier_ = new c_2();

    public PedidoRowView_(Context context) {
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
        // Guards against a second inflate when onFinishInflate is called again after build.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.row_pedido_historico, this);
            onViewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    /**
     * Views made with new get no onFinishInflate from the framework, so it is called here to
     * inflate and find the children.
     */
    public static PedidoRowView build(Context context) {
        PedidoRowView_ instance = new PedidoRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void F(a_2 hasViews) {
        textViewCodFilial = hasViews.s(R.id.textViewCodFilial);
        textViewCliente = hasViews.s(R.id.textViewCliente);
        textViewTipo = hasViews.s(R.id.textViewTipo);
        textViewNumero = hasViews.s(R.id.textViewNumero);
        textViewData = hasViews.s(R.id.textViewData);
        textViewValor = hasViews.s(R.id.textViewValor);
        colorImageView = (ImageViewStatusPedido) hasViews.s(R.id.colorImageView);
        imageTMKT = (ImageViewIon) hasViews.s(R.id.imageTMKT);
        imageAprovacaoPedido = (ImageViewIon) hasViews.s(R.id.imageAprovacaoPedido);
    }

    @Override
    public <T extends View> T s(int id) {
        return findViewById(id);
    }

}
