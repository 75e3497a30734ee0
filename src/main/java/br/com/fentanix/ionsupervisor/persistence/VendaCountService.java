/*
 * Wraps a DiasUteisDao created in the constructor and closed by releaseResources, forwarding an
 * SQL string and a date range to two of its counting queries.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.DiasUteisDao;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.Date;

public class VendaCountService extends BaseFacade {

    private DiasUteisDao vendaRepository;

    public VendaCountService() {
        super();
        vendaRepository = new DiasUteisDao();
    }

    public void releaseResources() {
        if (vendaRepository != null) {
            vendaRepository.close();
        }
    }

    /**
     * Forwards sql and both dates to countBusinessDaysElapsed and returns its count.
     */
    public int countVendas(String sql, Date dataInicio, Date dataAtual) {
        return vendaRepository.countBusinessDaysElapsed(sql, dataInicio, dataAtual);
    }

    /**
     * Same arguments, but forwarded to countBusinessDays instead of the elapsed variant.
     */
    public int countVendasCanceladas(String sql, Date dataInicio, Date dataAtual) {
        return vendaRepository.countBusinessDays(sql, dataInicio, dataAtual);
    }

}
