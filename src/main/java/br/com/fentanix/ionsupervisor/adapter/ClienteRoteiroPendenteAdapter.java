/*
 * Builds list rows for VendedorCompromisso items, reusing a recycled row view when one is given
 * and otherwise creating one, then attaching the adapter's callbacks and binding the item. The
 * callbacks are stored once through setCallbacks and pushed to the row on every bind.
 */
package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.views.row.ClienteRoteiroPendenteRowView;
import br.com.fentanix.ionsupervisor.views.row.ClienteRoteiroPendenteRowView_;

import java.util.List;

public class ClienteRoteiroPendenteAdapter extends ClickableArrayAdapter<VendedorCompromisso> {

    private ClienteRoteiroPendenteRowView.OnClienteRoteiroCallbacks callbacks;

    public ClienteRoteiroPendenteAdapter(Context context, List<VendedorCompromisso> objects) {
        super(context, objects);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, VendedorCompromisso item) {
        ClienteRoteiroPendenteRowView view;

        if(convertView == null)
            view = ClienteRoteiroPendenteRowView_.create(getContext());
        else
            view = (ClienteRoteiroPendenteRowView) convertView;

        // Set on every bind, recycled or not, so rows pick up callbacks that were replaced after
        // the rows were first created. Until setCallbacks is called this passes null.
        view.setOnClienteRoteiroCallbacks(callbacks);
        view.bind(item, position);

        return view;
    }

    public void setCallbacks(ClienteRoteiroPendenteRowView.OnClienteRoteiroCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }
}
