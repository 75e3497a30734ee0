/*
 * Concrete current-account row that inflates row_conta_corrente into itself and sets the name and
 * balance fields by id. Construction registers the view on a private OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires the notifier, so onViewChanged fills the
 * fields before bind.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContaCorrenteRowView_
    extends ContaCorrenteRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stays true after the first onFinishInflate, so repeated calls never inflate a second copy of
     * the layout.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ContaCorrenteRowView_(Context context) {
        super(context);
        init_();
    }

    public static ContaCorrenteRowView create(Context context) {
        // Inflation is triggered here because a view built with new gets no onFinishInflate from a
        // layout inflater.
        ContaCorrenteRowView_ instance = new ContaCorrenteRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs from notifyViewChanged. Each id must exist in row_conta_corrente.
        this.nome = ((TextView) finder.internalFindViewById(R.id.textNome));
        this.saldoAtual = ((TextViewIon) finder.internalFindViewById(R.id.textSaldoAtual));
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.row_conta_corrente, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Used when the row is declared in XML; the framework then calls onFinishInflate after
     * inflating it.
     */
    public ContaCorrenteRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ContaCorrenteRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
