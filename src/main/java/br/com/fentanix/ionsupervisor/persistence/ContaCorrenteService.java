/*
 * Wraps a ContaCorrenteDao built in the constructor and closed by releaseResources;
 * getContasCorrentes hands a FilterCriteria straight to the DAO's listing.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.ContaCorrenteDao;
import br.com.fentanix.ionsupervisor.entity.ContaCorrente;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import java.util.List;

public class ContaCorrenteService extends BaseFacade {

    private ContaCorrenteDao contaCorrenteRepository;

    public ContaCorrenteService() {
        super();
        contaCorrenteRepository = new ContaCorrenteDao();
    }

    public void releaseResources() {
        contaCorrenteRepository.close();
    }

    /**
     * The filter reaches the DAO unchanged, and any exception from the query propagates to the
     * caller.
     */
    public List<ContaCorrente> getContasCorrentes(FilterCriteria filter) throws Exception {
        return contaCorrenteRepository.listContasCorrentes(filter);
    }

}
