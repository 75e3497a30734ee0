/*
 * Concrete CampanhaBrindeItemRowView that inflates row_item_campanha_brinde into itself and
 * assigns the four item views. Each constructor registers the instance with its own
 * OnViewChangedNotifier. On the first onFinishInflate the layout is inflated and the notifier
 * calls onViewChanged to look up the views. create gives a ready instance when building the row in
 * code.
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

public final class CampanhaBrindeItemRowView_ extends CampanhaBrindeItemRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the views bound once, even if onFinishInflate runs again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public CampanhaBrindeItemRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Construction alone leaves the fields null, so create calls onFinishInflate before returning,
     * making bindItem usable straight away.
     */
    public static CampanhaBrindeItemRowView create(Context context) {
        CampanhaBrindeItemRowView_ instance = new CampanhaBrindeItemRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Registering while this instance's notifier is swapped in, then restoring the previous one,
     * attaches this listener to binder and leaves the prior notifier unchanged.
     */
    private void init_() {
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The ids must match views of compatible types in row_item_campanha_brinde; an id that is
        // not found leaves its field null.
        descricaoView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoDesc));
        quantidadeView = ((TextViewIon) finder.internalFindViewById(R.id.textQtde));
        embalagemView = ((TextViewIon) finder.internalFindViewById(R.id.textEmb));
        unidadeView = ((TextViewIon) finder.internalFindViewById(R.id.textUnd));
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.row_item_campanha_brinde, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public CampanhaBrindeItemRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CampanhaBrindeItemRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
