/*
 * Lists Praca rows from a PracaDao owned by the service and closed by releaseResources, always
 * setting the ordering on the filter before the query.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.PracaDao;
import br.com.fentanix.ionsupervisor.entity.Praca;
import br.com.fentanix.ionsupervisor.entity.filter.PracaFilter;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.List;

public class PracaService extends BaseFacade {

    private PracaDao pracaRepository;

    public PracaService() {
        super();
        pracaRepository = new PracaDao();
    }

    public void releaseResources() {
        pracaRepository.close();
    }

    /**
     * A null filter is replaced with a new PracaFilter. Otherwise the caller's own object is
     * changed in place, with its order set to PracaFilter.PRACA(null), so the caller sees that
     * change afterwards.
     */
    public List<Praca> getPracas(PracaFilter filter) throws Exception {
        PracaFilter queryFilter = filter;
        if (queryFilter == null) {
            queryFilter = new PracaFilter();
        }
        queryFilter.setOrderBy(PracaFilter.PRACA(null));
        return pracaRepository.listPracas(queryFilter);
    }
}
