/*
 * Reads and writes Critica records through a CriticaDao owned by the service. findCriticas filters
 * by parent type and id and returns one record, saveCritica forwards to the DAO, and
 * releaseResources closes it.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.CriticaDao;
import br.com.fentanix.ionsupervisor.entity.Critica;
import br.com.fentanix.ionsupervisor.entity.filter.CriticaFilter;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

public class CriticaService extends BaseFacade {

    CriticaDao criticaRepository;

    public CriticaService() {
        super();
        criticaRepository = new CriticaDao();
    }

    public void releaseResources() {
        criticaRepository.close();
    }

    /**
     * Builds a fresh filter on parent type and parent id and returns the single record that
     * loadLast yields, not a list. tipo must be non-null, because getValue is called on it.
     */
    public Critica findCriticas(Critica.CriticaTipo tipo, String parentId) {
        FilterCriteria filter = new FilterCriteria();
        filter.addFilter(CriticaFilter.PARENT_TYPE(tipo.getValue()));
        filter.addFilter(CriticaFilter.PARENT_ID(parentId));
        return criticaRepository.loadLast(filter);
    }

    public void saveCritica(Critica currentCritica) {
        criticaRepository.saveCritica(currentCritica);
    }

}
