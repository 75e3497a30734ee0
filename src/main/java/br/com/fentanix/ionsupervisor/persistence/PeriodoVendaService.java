/*
 * Wraps a PeriodoVendaDao created in the constructor; getPeriodosVenda returns its listing, and
 * releaseResources closes the DAO and drops the reference.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.PeriodoVendaDao;
import br.com.fentanix.ionsupervisor.entity.PeriodoVenda;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.List;

public class PeriodoVendaService extends BaseFacade {

    private PeriodoVendaDao periodoVendaRepository;

    public PeriodoVendaService() {
        super();
        periodoVendaRepository = new PeriodoVendaDao();
    }

    /**
     * Setting the field to null makes a second call do nothing, and it makes getPeriodosVenda
     * throw NullPointerException after release.
     */
    public void releaseResources() {
        if (periodoVendaRepository != null) {
            periodoVendaRepository.close();
            periodoVendaRepository = null;
        }
    }

    public List<PeriodoVenda> getPeriodosVenda() {
        return periodoVendaRepository.listPeriodos();
    }

}
