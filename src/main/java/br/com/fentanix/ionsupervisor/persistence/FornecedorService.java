package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.FornecedorDao;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.List;

public class FornecedorService extends BaseFacade {

    private FornecedorDao fornecedorRepository;

    public FornecedorService() {
        super();
        fornecedorRepository = new FornecedorDao();
    }

    public void releaseResources() {
        fornecedorRepository.close();
    }

    public List<Fornecedor> getFornecedores(boolean showAll) throws Exception {
        List<Fornecedor> result = fornecedorRepository.listFornecedores();
        if (showAll) {
            Fornecedor item = new Fornecedor();
            item.setCodfornec(0);
            item.setFantasia("TODOS");
            item.setFornecedor("TODOS");
            result.add(0, item);
        }
        return result;
    }

    /**
     * Looks up one supplier by its code.
     */
    public Fornecedor getFornecedor(int fieldValue) throws Exception {
        return fornecedorRepository.loadFornecedor(fieldValue);
    }

}
