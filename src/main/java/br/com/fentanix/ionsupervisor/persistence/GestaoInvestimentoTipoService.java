/*
 * Wraps a GestaoInvestimentoTipoDao created on construction: getGestaoInvestimentoTipos returns
 * its listTipos result unchanged, and releaseResources closes it.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.GestaoInvestimentoTipoDao;
import br.com.fentanix.ionsupervisor.entity.GestaoInvestimentoTipo;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.List;

public class GestaoInvestimentoTipoService extends BaseFacade {

    private GestaoInvestimentoTipoDao gestaoRepository;

    public GestaoInvestimentoTipoService() {
        super();
        gestaoRepository = new GestaoInvestimentoTipoDao();
    }

    public void releaseResources() {
        gestaoRepository.close();
    }

    /**
     * Any exception from the DAO query propagates to the caller.
     */
    public List<GestaoInvestimentoTipo> getGestaoInvestimentoTipos() throws Exception {
        return gestaoRepository.listTipos();
    }

}
