/*
 * Builds a ClienteRefCom row in code by inflating row_cliente_detalhes_referencia_comercial into
 * itself and binding the inherited view fields. The constructor registers this instance on its
 * private notifier. onFinishInflate inflates the layout once and fires that notifier, and
 * onViewChanged then assigns empresaView, telefoneView, contatoView and both buttons. build() runs
 * the whole sequence, so fillData can be called on the returned row right away.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageButtonIon;
import br.com.fentanix.ionsupervisor.views.ViewLabelValue;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The only constructor takes a Context, so instances come from build() rather than XML inflation.
 */
@SuppressLint("ViewConstructor")
public final class ReferenciaComercialRowView_
    extends ReferenciaComercialRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate idempotent: the layout is inflated and the fields are bound only on
     * the first call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReferenciaComercialRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because a view created in code does not receive that callback
     * from the inflater.
     */
    public static ReferenciaComercialRowView build(Context context) {
        ReferenciaComercialRowView_ instance = new ReferenciaComercialRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register this view, then restores
        // the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        empresaView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewEmpresa));
        telefoneView = ((ViewLabelValue) hasViews.internalFindViewById(R.id.viewTelefone));
        contatoView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewContato));
        // The button ids must match views of class ImageButtonIon, or the cast here throws
        // ClassCastException.
        deleteButton = ((ImageButtonIon) hasViews.internalFindViewById(R.id.imageButtonButtonDelete));
        editButton = ((ImageButtonIon) hasViews.internalFindViewById(R.id.imageButtonButtonEdit));
        
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are attached to this view, which is their parent, and this must happen
            // before notifyViewChanged looks them up.
            LinearLayout.inflate(getContext(),R.layout.row_cliente_detalhes_referencia_comercial, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, whether or not inflation happened.
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; the actual check happens at the explicit cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

}
