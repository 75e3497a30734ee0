/*
 * Supplies list rows for order authorizations, rebinding each row with the authorization, its
 * position, the investment types given at construction, the click listener field and the editable
 * flag. Rows are recycled through the convert view, so every call hands all of this state to the
 * row again instead of relying on what a reused view last showed.
 */
package br.com.fentanix.ionsupervisor.adapter.pedido;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.GestaoInvestimentoTipo;
import br.com.fentanix.ionsupervisor.entity.PedidoAuthorization;
import br.com.fentanix.ionsupervisor.views.row.ConsolidacaoRowView;
import br.com.fentanix.ionsupervisor.views.row.ConsolidacaoRowView_;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.util.ArrayList;
import java.util.List;

public class PedidoAuthorizationAdapter extends ClickableArrayAdapter<PedidoAuthorization> {

    public interface AuthorizationClickListener {
        void onAuthorizationClick(PedidoAuthorization authorization, int value, int tappedView);
    }

    /**
     * Fixed at construction and passed unchanged to every row on each bind, so all rows share one
     * editable state.
     */
    private boolean editable;
    private ArrayList<GestaoInvestimentoTipo> investimentoTipos;
    private AuthorizationClickListener authorizationClickListener;

    public PedidoAuthorizationAdapter(Context context, List<PedidoAuthorization> authorizations, ArrayList<GestaoInvestimentoTipo> investimentos, boolean isEditable) {
        super(context, authorizations);
        this.editable = isEditable;
        this.investimentoTipos = investimentos;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup viewGroup, PedidoAuthorization item) {
        ConsolidacaoRowView rowView;

        if (convertView == null) {
            // No view to reuse, so a new row is built through the generated factory.
            rowView = ConsolidacaoRowView_.create(getContext());
        } else {
            rowView = RowView.cast(convertView);
        }

        // Binding runs on both paths, so a recycled row never keeps the previous authorization's
        // data.
        rowView.bind(item, position, investimentoTipos, authorizationClickListener, editable);
        return rowView;
    }
}
