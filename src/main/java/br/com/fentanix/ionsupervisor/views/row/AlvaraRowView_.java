/*
 * Subclass of AlvaraRowView that inflates its row layout and fills the three text fields;
 * construct it through build, which triggers the one-time inflation and view lookup.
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

public final class AlvaraRowView_ extends AlvaraRowView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public AlvaraRowView_(Context context) {
        super(context);
        initHolder();
    }

    /**
     * Temporarily makes this instance's holder the current notifier so the static registration
     * attaches this view to holder, then restores whatever notifier was current before.
     */
    private void initHolder() {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * A view created in code gets no onFinishInflate call from an inflater, so build invokes it to
     * inflate the layout and bind the fields before returning.
     */
    public static AlvaraRowView build(Context context) {
        AlvaraRowView_ instance = new AlvaraRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        tipoAlvaraView = (TextViewIon) finder.internalFindViewById(R.id.textViewTipoAlvara);
        dtValidadeView = (TextViewIon) finder.internalFindViewById(R.id.textViewDtValidade);
        numeroAlvaraView = (TextViewIon) finder.internalFindViewById(R.id.textViewNumeroAlvara);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again, and
        // notifyViewChanged calls onViewChanged to look up the fields.
        if (!alreadyInflated) {
            alreadyInflated = true;
            LinearLayout.inflate(getContext(), R.layout.row_cliente_detalhes_alvara_comercial, this);
            holder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }
}
