/*
 * Array adapter that shows ClienteRefCom items, one ReferenciaComercialRowView per item. It reuses
 * row views when offered and reports decoration as disabled.
 */
package br.com.fentanix.ionsupervisor.clients.adapter;

import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.ClienteRefCom;
import br.com.fentanix.ionsupervisor.views.row.ReferenciaComercialRowView;
import br.com.fentanix.ionsupervisor.views.row.ReferenciaComercialRowView_;

import java.util.List;

public class RefComercialAdapter extends ClickableArrayAdapter<ClienteRefCom> {

    private ReferenciaComercialRowView.ReferenciaComercialListener referenciaComercialListener;

    public RefComercialAdapter(BaseActivityRoot context, List<ClienteRefCom> clienteRefComs) {
        super(context, clienteRefComs);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, ClienteRefCom clienteRefCom) {
        ReferenciaComercialRowView clienteRefComLayout;
        if(convertView == null) {
            clienteRefComLayout = ReferenciaComercialRowView_.build(getContext());
            // The listener is attached only when a row is built. Recycled rows keep the listener
            // they got at creation, and the current field value reaches new rows only.
            clienteRefComLayout.setOnReferenciaComercialListener(referenciaComercialListener);
        }
        else {
            clienteRefComLayout = (ReferenciaComercialRowView) convertView;
        }
        // Runs for both new and recycled rows, so a reused view always shows the item at this
        // position.
        clienteRefComLayout.fillData(clienteRefCom, position);
        return clienteRefComLayout;
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }
}
