/*
 * Shows the current cliente's contacts in a list, with an empty view when there are none; loadData
 * fills the list and then turns off the loading state.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.widget.ListView;

import br.com.fentanix.ionsupervisor.clients.adapter.ClienteContatoAdapter;
import br.com.fentanix.ionsupervisor.views.EmptyView;

public class ContatosFragment extends ClienteDetalhesBaseFragment{

    ListView listView;

    EmptyView emptyView;

    @Override
    public void loadData() {
        if(!isActivityAlive() || getCliente() == null )
            return;

        adapter = new ClienteContatoAdapter(getRootActivity(),getCliente().getContatos());

        listView.setAdapter((ClienteContatoAdapter)adapter);
        listView.setEmptyView(emptyView);


        setLoading(false);
    }

    void reloadContatos(){
        // Loading is shown first, and loadData turns it off only when it gets past its guard.
        setLoading(true);
        loadData();
    }
}
