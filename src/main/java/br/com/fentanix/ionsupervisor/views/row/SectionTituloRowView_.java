/*
 * Builds a TituloHeader section row in code by inflating row_section_consulta_titulo into itself
 * and assigning the five text view fields used by bindTitulo. The constructor registers this
 * instance on its private notifier. onFinishInflate inflates once and fires that notifier, and
 * onViewChanged looks up each view by id. build() runs the sequence before returning, so
 * bindTitulo can be called immediately.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SectionTituloRowView_
    extends SectionTituloRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call, so the layout is never inflated twice into the same
     * row.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SectionTituloRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly, since rows created with new do not get that callback
     * otherwise.
     */
    public static SectionTituloRowView build(Context context) {
        SectionTituloRowView_ instance = new SectionTituloRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registers this view on its own notifier while that notifier is current, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All five lookups must find TextViewIon views in row_section_consulta_titulo, or
        // bindTitulo fails on a null or miscast field.
        clienteView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewCliente));
        abertoView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewAberto));
        vencidoView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewVencido));
        jurosView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewJuros));
        qtdeView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewQtde));
        
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view before the lookups triggered on the next
            // line.
            LinearLayout.inflate(getContext(),R.layout.row_section_consulta_titulo, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong view class fails at the explicit casts in onViewChanged.
        return ((T) findViewById(id));
    }

}
