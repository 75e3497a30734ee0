/*
 * Array adapter that shows ClienteContato items, one ClienteContatoRowView per item. It reuses row
 * views when offered and reports decoration as disabled.
 */
package br.com.fentanix.ionsupervisor.clients.adapter;

import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.ClienteContato;
import br.com.fentanix.ionsupervisor.views.row.ClienteContatoRowView;
import br.com.fentanix.ionsupervisor.views.row.ClienteContatoRowView_;

import java.util.List;

public class ClienteContatoAdapter extends ClickableArrayAdapter<ClienteContato> {

    public ClienteContatoAdapter(BaseActivityRoot context, List<ClienteContato> clienteContatos) {
        super(context, clienteContatos);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, ClienteContato clienteContato) {
        ClienteContatoRowView clienteContatoLayout;
        // A new row is created only when none is offered for reuse. A recycled view is cast to
        // ClienteContatoRowView and rebound to this contact and position.
        if(convertView == null) {
            clienteContatoLayout = ClienteContatoRowView_.create(getContext());
        }
        else {
            clienteContatoLayout = (ClienteContatoRowView) convertView;
        }
        clienteContatoLayout.bind(clienteContato, position);
        return clienteContatoLayout;
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }
}
