/*
 * Shows the current client's addresses in a ListView, with emptyView when there are none; start
 * turns loading on, and loadData turns it off once the adapter is set.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.widget.ListView;

import br.com.fentanix.ionsupervisor.clients.adapter.ClienteEnderecoAdapter;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import java.util.ArrayList;

public class EnderecosListFragment extends ClienteDetalhesBaseFragment {

    ListView listView;

    EmptyView emptyView;

    @Override
    public void loadData() {
        // Logged before the guard, so it appears even when nothing is loaded.
        LogUtils.debug(logTag, "populate");

        if (!isActivityAlive() || getCliente() == null) return;

       // A null address list is replaced by an empty one, so the adapter always receives a list
       // and the empty view shows.
       adapter = new ClienteEnderecoAdapter(getRootActivity(),
                getCliente().getEnderecos() == null ? new ArrayList<>() : getCliente().getEnderecos()
        );

        listView.setAdapter((ClienteEnderecoAdapter) adapter);

        listView.setEmptyView(emptyView);

        setLoading(false);
    }

    public void start(){
        logTag = "ClienteDetalhesEnderecoPagerFragment";

        setLoading(true);
        loadData();
    }
}
