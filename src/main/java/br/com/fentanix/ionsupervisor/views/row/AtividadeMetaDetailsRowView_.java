package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;

import j.a.a.d.a_2;
import j.a.a.d.b_2;
import j.a.a.d.c_2;

/**
 * Inflates the details layout and assigns the table row. Build through build so the target type is
 * kept and the layout is inflated before binding.
 */
@SuppressLint("ViewConstructor")
public final class AtividadeMetaDetailsRowView_ extends AtividadeMetaDetailsRowView implements a_2, b_2 {
    private boolean alreadyInflated = false;
    private final c_2 holder = new c_2();

    public AtividadeMetaDetailsRowView_(Context context, VendedorMeta.TypeTarget targetType) {
        super(context, targetType);
        this.initHolder();
    }

    private void initHolder() {
        c_2 previous = c_2.c(this.holder);
        c_2.b(this);
        c_2.c(previous);
    }

    /**
     * Calls onFinishInflate by hand, because no XML inflation happens for a view built in code.
     */
    public static AtividadeMetaDetailsRowView build(Context context, VendedorMeta.TypeTarget targetType) {
        AtividadeMetaDetailsRowView_ instance = new AtividadeMetaDetailsRowView_(context, targetType);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void F(a_2 finder) {
        // The id must resolve to an AtividadeMetaTableRowView, or the cast throws.
        this.tableRowView = (AtividadeMetaTableRowView) finder.s(R.id.tableRowDetails);
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a second inflation, which would add a duplicate set of children.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            LinearLayout.inflate(this.getContext(), R.layout.row_atividades_meta_details, this);
            this.holder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T s(int viewId) {
        return this.findViewById(viewId);
    }

}
