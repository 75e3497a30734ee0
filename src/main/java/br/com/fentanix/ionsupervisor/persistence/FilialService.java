/*
 * Lists Filial rows through a FilialDao created in the constructor and closed by releaseResources.
 * getFiliaisOrDefault tries the activity-based listing first and uses the plain listing, with
 * buscarAtivo false, only when that comes back empty.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.FilialDao;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import java.util.List;

public class FilialService extends BaseFacade {

    private FilialDao filialRepository;

    public FilialService() {
        super();
        filialRepository = new FilialDao();
    }

    public void releaseResources() {
        filialRepository.close();
    }

    /**
     * buscarAtivo goes to the DAO as given, and exceptions from the query propagate.
     */
    public List<Filial> getFiliais(FilterCriteria filter, boolean buscarAtivo) throws Exception {
        return filialRepository.listFiliais(filter, buscarAtivo);
    }

    /**
     * Both queries receive the same filter object. result must be non-null, because isEmpty is
     * called on it.
     */
    public List<Filial> getFiliaisOrDefault(FilterCriteria filter) throws Exception {
        List<Filial> result = filialRepository.listFiliaisAtividades(filter);
        // Fall back to the plain listing when the activity-based query finds nothing
        if (result.isEmpty()) {
            result = filialRepository.listFiliais(filter, false);
        }
        return result;
    }
}
