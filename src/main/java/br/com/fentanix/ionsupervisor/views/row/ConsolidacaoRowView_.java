/*
 * Concrete consolidation row that inflates row_investimento_consolidacao into itself and sets the
 * supplier label, value label and type spinner by id. Construction registers the view on its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires the notifier, so
 * onViewChanged can run the lookups that the five-argument bind needs.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConsolidacaoRowView_
    extends ConsolidacaoRowView
    implements HasViews, OnViewChangedListener
{

    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ConsolidacaoRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The returned row is already inflated and wired, so bind can be called right away.
     */
    public static ConsolidacaoRowView create(Context context) {
        ConsolidacaoRowView_ instance = new ConsolidacaoRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration goes through the static current notifier, so it is pointed at this view's
        // notifier for one call and then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.fornecedor = ((TextView) finder.internalFindViewById(R.id.txtFornecedor));
        this.valorInvestimento = ((TextViewIon) finder.internalFindViewById(R.id.txtValorInvestimento));
        this.tiposSpinner = ((Spinner) finder.internalFindViewById(R.id.spinnerTiposInvestimento));
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.row_investimento_consolidacao, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // This is a plain findViewById, which yields null for an id missing from the layout.
        return ((T) findViewById(id));
    }

    public ConsolidacaoRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ConsolidacaoRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
