/*
 * Array adapter that shows ClienteEndereco items, one ClientAddressRowView per item. It reuses row
 * views when offered and reports decoration as disabled.
 */
package br.com.fentanix.ionsupervisor.clients.adapter;

import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.ClienteEndereco;
import br.com.fentanix.ionsupervisor.views.row.ClientAddressRowView;
import br.com.fentanix.ionsupervisor.views.row.ClientAddressRowView_;

import java.util.List;

public class ClienteEnderecoAdapter extends ClickableArrayAdapter<ClienteEndereco> {

    public ClienteEnderecoAdapter(BaseActivityRoot context, List<ClienteEndereco> clienteEnderecos) {
        super(context, clienteEnderecos);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, ClienteEndereco clienteEndereco) {
        ClientAddressRowView clienteEnderecoLayout;
        // A new row is created only when none is offered for reuse. A recycled view is cast to
        // ClientAddressRowView and rebound to this address and position.
        if(convertView == null) {
            clienteEnderecoLayout = ClientAddressRowView_.create(getContext());
        }
        else {
            clienteEnderecoLayout = (ClientAddressRowView) convertView;
        }
        clienteEnderecoLayout.bindItem(clienteEndereco, position);
        return clienteEnderecoLayout;
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }
}
