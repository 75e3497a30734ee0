/*
 * Wraps a SupervisorDao created in the constructor and closed by releaseResources, exposing a
 * count of supervisors and a filtered listing.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.SupervisorDao;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import java.util.List;

public class SupervisorService extends BaseFacade {

    private SupervisorDao supervisorRepository;

    public SupervisorService() {
        super();
        supervisorRepository = new SupervisorDao();
    }

    public void releaseResources() {
        supervisorRepository.close();
    }

    /**
     * Returns the DAO's count directly; no checked exception is declared here.
     */
    public int countSupervisores() {
        return supervisorRepository.countSupervisores();
    }

    /**
     * The filter is passed unchanged, and exceptions from the query propagate.
     */
    public List<Supervisor> getSupervisores(FilterCriteria filter) throws Exception {
        return supervisorRepository.listSupervisores(filter);
    }
}
