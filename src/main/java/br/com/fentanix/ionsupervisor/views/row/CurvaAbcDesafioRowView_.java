/*
 * Concrete challenge row that inflates row_curva_abc_desafio into itself and sets its seven text
 * fields by id. Each constructor registers the view on its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires the notifier, and onViewChanged performs the
 * lookups that bind depends on.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurvaAbcDesafioRowView_
    extends CurvaAbcDesafioRowView
    implements HasViews, OnViewChangedListener
{

    private boolean initialized = false;
    /**
     * Private to this view, and init_ registers only this view on it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public CurvaAbcDesafioRowView_(Context context) {
        super(context);
        init_();
    }

    public static CurvaAbcDesafioRowView create(Context context) {
        CurvaAbcDesafioRowView_ instance = new CurvaAbcDesafioRowView_(context);
        // Without this call, a code-built row would keep null child fields, since no inflater
        // calls onFinishInflate for it.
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
        this.descricao = ((TextViewIon) finder.internalFindViewById(R.id.textViewDescricao));
        this.previsto = ((TextViewIon) finder.internalFindViewById(R.id.textViewPrevisto));
        this.alcancado = ((TextViewIon) finder.internalFindViewById(R.id.textViewAlcancado));
        this.diferenca = ((TextViewIon) finder.internalFindViewById(R.id.textViewDiferenca));
        this.percDiferenca = ((TextViewIon) finder.internalFindViewById(R.id.textViewPercDiferenca));
        this.rank = ((TextViewIon) finder.internalFindViewById(R.id.textViewRank));
        this.representatividade = ((TextViewIon) finder.internalFindViewById(R.id.textViewRepresentatividade));
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.row_curva_abc_desafio, this);
            // Fired after inflate so that the lookups in onViewChanged find the new children.
            notifier.notifyViewChanged(this);
        }
        // The superclass runs on every call, including repeat calls where inflation is skipped.
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * XML-declared rows come through these constructors and get onFinishInflate from the framework
     * instead of from create.
     */
    public CurvaAbcDesafioRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CurvaAbcDesafioRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
