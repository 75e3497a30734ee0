/*
 * Concrete PedidoItemRowView to build in code: build constructs it, which registers it with its
 * own OnViewChangedNotifier, then calls onFinishInflate, which inflates
 * R.layout.row_historico_pedido_item into it and fires the notifier. That callback, onViewChanged,
 * fills every package-private view field of the parent and then applies
 * updateLucratividadeVisibility, so a view from build is ready for bindPedidoItem.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PedidoItemRowView_ extends PedidoItemRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs again after build has
     * already called it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PedidoItemRowView_(Context context) {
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
        // Order matters: the views must exist before notifyViewChanged, since onViewChanged looks
        // them up by id.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.row_historico_pedido_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Use this rather than the constructor: a bare new PedidoItemRowView_ has no children and null
     * fields until onFinishInflate runs.
     */
    public static PedidoItemRowView build(Context context) {
        PedidoItemRowView_ instance = new PedidoItemRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewCodigoProduto = hasViews.internalFindViewById(R.id.textViewCodigoProduto);
        textViewDescricao = hasViews.internalFindViewById(R.id.textViewDescricao);
        textViewCodigoBarras = hasViews.internalFindViewById(R.id.textViewCodigoBarras);
        textViewUnidade = hasViews.internalFindViewById(R.id.textViewUnidade);
        textViewQtde = hasViews.internalFindViewById(R.id.textViewQtde);
        textViewPrecoTabela = hasViews.internalFindViewById(R.id.textViewPrecoTabela);
        textViewPrecoVenda = hasViews.internalFindViewById(R.id.textViewPrecoVenda);
        textViewPercDesconto = hasViews.internalFindViewById(R.id.textViewPercDesconto);
        textViewEmbalagem = hasViews.internalFindViewById(R.id.textViewEmbalagem);
        celulaLucratividade = hasViews.internalFindViewById(R.id.celulaLucratividade);
        textViewPercLucratividade = hasViews.internalFindViewById(R.id.textViewPercLucratividade);
        // Runs only after celulaLucratividade is assigned above; called earlier it would act on a
        // null field.
        updateLucratividadeVisibility();
    }

    /**
     * Delegates to findViewById on this view; the unchecked cast to T happens at the assignment in
     * onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
