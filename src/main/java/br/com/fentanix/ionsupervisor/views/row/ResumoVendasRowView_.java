/*
 * Builds a sales-summary row in code by inflating row_resumo_vendas into itself and binding
 * titleView, descriptionView and containerView. The constructor registers this object on its
 * private notifier. onFinishInflate inflates once and fires the notifier, and onViewChanged then
 * fills the three fields that bindSummary writes to. build() performs this sequence before
 * returning, so the row is ready to bind.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResumoVendasRowView_ extends ResumoVendasRowView
        implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ResumoVendasRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate explicitly, since a view constructed in code does not get it from an
     * inflater.
     */
    public static ResumoVendasRowView build(Context context) {
        ResumoVendasRowView_ instance = new ResumoVendasRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registers this view on its own notifier by making it current briefly, then restores
        // whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in row_resumo_vendas with matching view classes, or the casts fail
        // and bindSummary has null fields.
        descriptionView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewDescription));
        titleView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewTitle));
        containerView = ((ViewGroupDynamic) hasViews.internalFindViewById(R.id.viewContainer));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the inflated children to this view before the notifier triggers the
            // lookups.
            LinearLayout.inflate(getContext(), R.layout.row_resumo_vendas, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast; the type is enforced by the casts in onViewChanged.
        return ((T) findViewById(id));
    }
}
