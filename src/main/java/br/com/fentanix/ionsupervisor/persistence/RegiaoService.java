/*
 * Wraps a RegiaoDao created in the constructor; getRegioes forwards a text filter to it, and
 * releaseResources closes it.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.RegiaoDao;
import br.com.fentanix.ionsupervisor.entity.Regiao;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.List;

public class RegiaoService extends BaseFacade {

    private RegiaoDao regiaoRepository;

    public RegiaoService() {
        super();
        regiaoRepository = new RegiaoDao();
    }

    public void releaseResources() {
        regiaoRepository.close();
    }

    /**
     * filtro is a plain String handed to listRegioes unchanged.
     */
    public List<Regiao> getRegioes(String filtro) throws Exception {
        return regiaoRepository.listRegioes(filtro);
    }

}
