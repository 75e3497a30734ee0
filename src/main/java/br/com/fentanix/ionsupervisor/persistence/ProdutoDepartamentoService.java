package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.ProdutoDepartamentoDao;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import java.util.List;

public class ProdutoDepartamentoService extends BaseFacade {

    private ProdutoDepartamentoDao departamentoRepository;

    public ProdutoDepartamentoService() {
        super();
        departamentoRepository = new ProdutoDepartamentoDao();
    }

    public ProdutoDepartamento getDepartamento(int codigo) {
        return departamentoRepository.loadDepartamento(codigo);
    }

    public void releaseResources() {
        departamentoRepository.close();
    }

    /**
     * Uses a FilterCriteria with no criteria added, so the placeholder is prepended to the DAO's
     * listing for an empty filter.
     */
    public List<ProdutoDepartamento> getDepartamentos() throws Exception {
        FilterCriteria filter = new FilterCriteria();
        return getDepartamentos(filter);
    }

    public List<ProdutoDepartamento> getDepartamentos(FilterCriteria filter) throws Exception {
        List<ProdutoDepartamento> resultDepartamentos = departamentoRepository.listDepartamentos(filter);
        ProdutoDepartamento item = new ProdutoDepartamento();
        item.setCodepto(0);
        item.setDescricao("TODOS");
        resultDepartamentos.add(0, item);
        return resultDepartamentos;
    }
}
