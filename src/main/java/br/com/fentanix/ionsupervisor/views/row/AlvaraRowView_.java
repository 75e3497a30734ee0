package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import j.a.a.d.a_2;
import j.a.a.d.b_2;
import j.a.a.d.c_2;

/**
 * Inflates the row layout and assigns the view fields. Create instances through build so the
 * layout exists before binding.
 */
public final class AlvaraRowView_ extends AlvaraRowView
        implements a_2, b_2 {

    private boolean alreadyInflated = false;
    private final c_2 holder = new c_2();

    public AlvaraRowView_(Context context) {
        super(context);
        initHolder();
    }

    private void initHolder() {
        c_2 previous = c_2.c(holder);
        c_2.b(this);
        c_2.c(previous);
    }

    /**
     * A view built in code is never inflated from XML, so onFinishInflate is called here by hand.
     */
    public static AlvaraRowView build(Context context) {
        AlvaraRowView_ instance = new AlvaraRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void F(a_2 finder) {
        // These ids must resolve to TextViewIon views, or the casts throw.
        tipoAlvaraView = (TextViewIon) finder.s(R.id.textViewTipoAlvara);
        dtValidadeView = (TextViewIon) finder.s(R.id.textViewDtValidade);
        numeroAlvaraView = (TextViewIon) finder.s(R.id.textViewNumeroAlvara);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps the layout from being inflated a second time if onFinishInflate runs
        // again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            LinearLayout.inflate(getContext(), R.layout.row_cliente_detalhes_alvara_comercial, this);
            holder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T s(int resId) {
        return findViewById(resId);
    }
}
