/*
 * Builds a PedidoRowView in code: build constructs it, the constructor registers it on its own
 * OnViewChangedNotifier, and the explicit onFinishInflate call inflates
 * R.layout.row_pedido_historico into it and fires the notifier. onViewChanged then assigns the
 * parent's nine view fields from the new children, after which bindPedido can run.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
import br.com.fentanix.ionsupervisor.views.ImageViewStatusPedido;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("ViewConstructor")
public final class PedidoRowView_ extends PedidoRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflate, and a second round of lookups, if onFinishInflate is called
     * more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PedidoRowView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.row_pedido_historico, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Returns a view whose fields are already set; the constructor alone leaves it without
     * children or fields.
     */
    public static PedidoRowView build(Context context) {
        PedidoRowView_ instance = new PedidoRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each lookup searches this view's children by id; an id missing from the layout would leave
     * that field null, and bindPedido would then fail on it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewCodFilial = hasViews.internalFindViewById(R.id.textViewCodFilial);
        textViewCliente = hasViews.internalFindViewById(R.id.textViewCliente);
        textViewTipo = hasViews.internalFindViewById(R.id.textViewTipo);
        textViewNumero = hasViews.internalFindViewById(R.id.textViewNumero);
        textViewData = hasViews.internalFindViewById(R.id.textViewData);
        textViewValor = hasViews.internalFindViewById(R.id.textViewValor);
        colorImageView = (ImageViewStatusPedido) hasViews.internalFindViewById(R.id.colorImageView);
        imageTMKT = (ImageViewIon) hasViews.internalFindViewById(R.id.imageTMKT);
        imageAprovacaoPedido = (ImageViewIon) hasViews.internalFindViewById(R.id.imageAprovacaoPedido);
    }

    /**
     * Delegates to findViewById on this view; the caller's assignment performs the cast to T.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
