/*
 * Wraps a RamoAtividadeDao built in the constructor and closed by releaseResources;
 * getRamosAtividade forwards a FilterCriteria to its listing.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.RamoAtividadeDao;
import br.com.fentanix.ionsupervisor.entity.RamoAtividade;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import java.util.List;

public class RamoAtividadeService extends BaseFacade {

    private RamoAtividadeDao ramoRepository;

    public RamoAtividadeService() {
        super();
        ramoRepository = new RamoAtividadeDao();
    }

    public void releaseResources() {
        ramoRepository.close();
    }

    /**
     * The filter is passed unchanged, and exceptions propagate.
     */
    public List<RamoAtividade> getRamosAtividade(FilterCriteria filter) throws Exception {
        return ramoRepository.listRamosAtividade(filter);
    }

}
