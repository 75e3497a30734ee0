/*
 * Wraps a CobrancaDao created in the constructor: getCobrancas returns its listing unchanged, and
 * releaseResources closes it when the caller is done with the service.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.CobrancaDao;
import br.com.fentanix.ionsupervisor.entity.Cobranca;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.List;

public class CobrancaService extends BaseFacade {

    private CobrancaDao cobrancaRepository;

    public CobrancaService() {
        super();
        cobrancaRepository = new CobrancaDao();
    }

    public void releaseResources() {
        cobrancaRepository.close();
    }

    public List<Cobranca> getCobrancas() {
        return cobrancaRepository.listCobrancas();
    }

}
