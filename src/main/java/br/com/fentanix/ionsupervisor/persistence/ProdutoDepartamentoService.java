package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.ProdutoDepartamentoDao;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import c.a.a.a.i_2;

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

    public List<ProdutoDepartamento> getDepartamentos() throws Exception {
        i_2 filter = new i_2();
        return getDepartamentos(filter);
    }

    public List<ProdutoDepartamento> getDepartamentos(i_2 filter) throws Exception {
        List<ProdutoDepartamento> resultDepartamentos = departamentoRepository.listDepartamentos(filter);
        ProdutoDepartamento item = new ProdutoDepartamento();
        item.setCodepto(0);
        item.setDescricao("TODOS");
        resultDepartamentos.add(0, item);
        return resultDepartamentos;
    }
}
