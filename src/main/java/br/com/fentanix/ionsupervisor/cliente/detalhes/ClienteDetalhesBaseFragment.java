/*
 * Holds the adapter and client shared by the client detail tabs. setClienteAndReload stores a
 * client and, when asked, calls loadData, which subclasses override.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.libraries.ionmodules.BaseArrayAdapter;

public abstract class ClienteDetalhesBaseFragment<T extends BaseArrayAdapter> extends LoadingFragment {

    protected T adapter;
    /**
     * Static: every instance sees the same client.
     */
    private static Cliente cliente;

    public Cliente getCliente(){
        return cliente;
    }
    public void setClienteAndReload(Cliente cliente_, boolean reload){
        this.cliente = cliente_;
        if (reload){
            loadData();
        }
    }

    public void loadData() {
        // ver implementacao
    }
}
