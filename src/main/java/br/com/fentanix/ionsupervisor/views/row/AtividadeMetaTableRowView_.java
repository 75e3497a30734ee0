/*
 * Concrete AtividadeMetaTableRowView that inflates view_table_row_atividades_meta into itself and
 * fills the parent's cell fields. Each constructor registers the instance with a private
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and notifies that notifier,
 * which calls onViewChanged to find each cell by id. Until then every cell field is null and
 * setValues cannot be used.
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

public final class AtividadeMetaTableRowView_ extends AtividadeMetaTableRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure repeated onFinishInflate calls neither duplicate the inflated children nor rebind
     * the fields.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    /**
     * This class has no create factory, so a view built with this constructor stays uninflated
     * until onFinishInflate is called on it.
     */
    public AtividadeMetaTableRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Temporarily installs this instance's notifier while registering, then restores the previous
     * one, so the registration lands only on binder.
     */
    private void init_() {
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each id must be present in the row layout with a compatible type; a missing id leaves
        // the matching field null, and setValues would then fail when it touches it.
        labelView = ((TextViewIon) finder.internalFindViewById(R.id.textViewIonLabel));
        previstoView = ((TextViewIon) finder.internalFindViewById(R.id.textViewPrevisto));
        alcancadoView = ((TextViewIon) finder.internalFindViewById(R.id.textViewAlcancado));
        diferencaView = ((TextViewIon) finder.internalFindViewById(R.id.textViewDiferenca));
        diferencaPercView = ((TextViewIon) finder.internalFindViewById(R.id.textViewDiferencaPerc));
        alcancadoTendenciaView = ((TextViewIon) finder.internalFindViewById(R.id.textViewAlcancadoTendencia));
        diferencaTendenciaView = ((TextViewIon) finder.internalFindViewById(R.id.textViewDiferencaTendencia));
        diferencaPercTendenciaView = ((TextViewIon) finder.internalFindViewById(R.id.textViewDiferencaPercTendencia));
        tendenciaContent = ((View) finder.internalFindViewById(R.id.contentTendencia));
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_table_row_atividades_meta, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public AtividadeMetaTableRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AtividadeMetaTableRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
