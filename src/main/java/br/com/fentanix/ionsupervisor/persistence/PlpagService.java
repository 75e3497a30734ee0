/*
 * Wraps a PlpagDao created in the constructor: getPlanosPagamento returns its listPlpag result,
 * and releaseResources closes it.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.PlpagDao;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.List;

public class PlpagService extends BaseFacade {

    private PlpagDao plpagRepository;

    public PlpagService() {
        super();
        plpagRepository = new PlpagDao();
    }

    public void releaseResources() {
        plpagRepository.close();
    }

    /**
     * Exceptions from the DAO propagate unchanged.
     */
    public List<Plpag> getPlanosPagamento() throws Exception {
        return plpagRepository.listPlpag();
    }

}
