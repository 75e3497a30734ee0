/*
 * Manages the list of selected sellers through a VendedorRepository owned by the service and
 * closed by releaseResources. It can list sellers by filter, read back the selection, clear it,
 * remove by position, or replace it completely with saveVendedores.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.VendedorRepository;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import java.util.List;

public class VendedorService extends BaseFacade {

    private VendedorRepository vendedorRepository;

    public VendedorService() {
        super();
        vendedorRepository = new VendedorRepository();
    }

    public void clearVendedores() {
        vendedorRepository.cleanSelected();
    }

    /**
     * posicao is handed to cleanSelectedBySupervisor as is.
     */
    public void removeVendedor(int posicao) {
        vendedorRepository.cleanSelectedBySupervisor(posicao);
    }

    public void releaseResources() {
        vendedorRepository.close();
    }

    public List<Vendedor> getVendedores(FilterCriteria filter) throws Exception {
        return vendedorRepository.listVendedores(filter);
    }

    /**
     * Calls listSelectedVendedores rather than listVendedores, so no filter applies.
     */
    public List<Vendedor> getAllVendedores() throws Exception {
        return vendedorRepository.listSelectedVendedores();
    }

    /**
     * Replaces the stored selection: clearVendedores runs first, then each seller is inserted in
     * list order. An empty list leaves the selection cleared.
     */
    public void saveVendedores(List<Vendedor> vendedores) {
        clearVendedores();
        for (Vendedor vendedor : vendedores) {
            vendedorRepository.insertSelected(vendedor);
        }
    }

}
