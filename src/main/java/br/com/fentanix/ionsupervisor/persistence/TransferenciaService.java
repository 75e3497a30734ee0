/*
 * Reads and writes Transferencia records through a TransferenciaDao owned by the service and
 * closed by releaseResources. It lists by filter, loads one record by document, saves one, and
 * updates a record's status by id.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.TransferenciaDao;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.entity.TransferenciaStatus;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import java.util.List;

public class TransferenciaService extends BaseFacade {

    TransferenciaDao transferenciaRepository;

    public TransferenciaService() {
        super();
        transferenciaRepository = new TransferenciaDao();
    }

    /**
     * The status is stored as the value of status.getId(). A null status throws
     * NullPointerException before the DAO is reached.
     */
    public void updateStatus(String id, TransferenciaStatus status) {
        transferenciaRepository.updateStatus(id, status.getId());
    }

    public void releaseResources() {
        transferenciaRepository.close();
    }

    public List<Transferencia> getTransferencias(FilterCriteria filter) throws Exception {
        return transferenciaRepository.listTransferencias(filter);
    }

    /**
     * Looks the record up by its document string; exceptions from the DAO propagate.
     */
    public Transferencia getTransferencia(String documento) throws Exception {
        return transferenciaRepository.loadTransferencia(documento);
    }

    /**
     * Hands the whole object to the DAO; exceptions propagate to the caller.
     */
    public void saveTransferencia(Transferencia transferencia) throws Exception {
        transferenciaRepository.saveTransferencia(transferencia);
    }

}
