package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.ProdutoSecaoDao;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.ArrayList;
import java.util.List;

public class ProdutoSecaoService extends BaseFacade {

    private ProdutoSecaoDao secaoRepository;

    public ProdutoSecaoService() {
        super();
        secaoRepository = new ProdutoSecaoDao();
    }

    /**
     * Both the section code and the department code identify a section.
     */
    public ProdutoSecao getSecao(int codsec, int codepto) {
        return secaoRepository.loadSecao(codsec, codepto);
    }

    public void releaseResources() {
        secaoRepository.close();
    }

    public List<ProdutoSecao> getSecoes(Integer codepto) throws Exception {
        List<ProdutoSecao> resultSecoes = new ArrayList<>();
        resultSecoes.addAll(secaoRepository.listSecoes(codepto));
        ProdutoSecao item = new ProdutoSecao();
        item.setCodsec(0);
        item.setCodepto(0);
        item.setDescricao("TODOS");
        resultSecoes.add(0, item);
        return resultSecoes;
    }
}
