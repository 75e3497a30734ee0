/*
 * Row type for a Produto that only holds an OnMixRowViewListener; the listener interface declares
 * no callbacks, and the class adds no binding of its own.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.Produto;

public class MixRowView extends RowView<Produto> {
    public interface OnMixRowViewListener {

    }

    private OnMixRowViewListener listener;

    public MixRowView(Context context) {
        super(context);
    }

    public OnMixRowViewListener getOnMixRowViewListener() {
        return listener;
    }

    public void setOnMixRowViewListener(OnMixRowViewListener listener) {
        this.listener = listener;
    }
}
