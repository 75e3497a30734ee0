/*
 * Shows the current client's commercial references in a ListView, falling back to emptyView. start
 * turns loading on, and loadData installs the adapter and turns it off once a live activity and a
 * client exist.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.widget.ListView;

import br.com.fentanix.ionsupervisor.clients.adapter.RefComercialAdapter;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import java.util.ArrayList;

public class ReferenciasComerciaisListFragment extends ClienteDetalhesBaseFragment {

    ListView listView;

    EmptyView emptyView;

    @Override
    public void loadData() {

        if (!isActivityAlive() || getCliente() == null) return;

        // A null reference list becomes an empty one, so the adapter always receives a list.
        adapter = new RefComercialAdapter(getRootActivity(),
                getCliente().getRefscomerciais() == null ? new ArrayList<>() : getCliente().getRefscomerciais()
        );

        listView.setAdapter((RefComercialAdapter) adapter);

        listView.setEmptyView(emptyView);

        setLoading(false);
    }

    public void start(){
        logTag = "ClienteDetalhesReferenciasComerciaisPagerFragment";

        setLoading(true);
        loadData();
    }
}
