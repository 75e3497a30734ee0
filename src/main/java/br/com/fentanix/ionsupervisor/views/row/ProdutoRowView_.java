/*
 * Builds a product row in code: it inflates the row_produto layout into itself once, then finds
 * each child view by id and stores it in the fields it inherits from ProdutoRowView. The
 * constructor registers this object as the only listener of its own notifier. onFinishInflate then
 * inflates the layout and fires that notifier, which calls onViewChanged to assign the fields.
 * build() runs this sequence straight away, so the fields are set before a caller binds any data.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.PoliticaComercialView;
import br.com.fentanix.libraries.ionviews.ButtonNavigationMore;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProdutoRowView_ extends ProdutoRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call. A later call skips inflating the layout and looking
     * up the views again, so no second copy of the children is added.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier: init_ registers this view on it, and onFinishInflate fires it once
     * the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProdutoRowView_(Context context) {
        super(context);
        init_();
    }

    public static ProdutoRowView build(Context context) {
        ProdutoRowView_ instance = new ProdutoRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this instance's notifier the current one, so the static register call attaches
        // this view to it. The previous notifier is put back afterwards, so registrations made
        // elsewhere are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewCodProduto = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewCodigoProduto));
        textViewDescricao = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewDescricao));
        // textViewCodEmbalagem is bound to the view with id textViewCodBarras, so the layout must
        // keep that id.
        textViewCodEmbalagem = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewCodBarras));
        textViewMarca = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewMarca));
        textViewUnd = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewUnd));
        textViewPrecoVenda = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewPrecoVenda));
        textViewEstoque = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewEstoque));
        politicaComercialView = ((PoliticaComercialView) hasViews.internalFindViewById(R.id.politicaComercialView));
        buttonNavigationMore = ((ButtonNavigationMore) hasViews.internalFindViewById(R.id.buttonNavigationMore));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children to this LinearLayout. The lookups in onViewChanged
            // depend on this having run first.
            LinearLayout.inflate(getContext(),R.layout.row_produto, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs every time, even when inflation is skipped.
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked here. A view of the wrong class fails at the explicit cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

}
