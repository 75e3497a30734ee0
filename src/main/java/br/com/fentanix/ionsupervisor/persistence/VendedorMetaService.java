/*
 * Queries VendedorMeta records through a VendedorMetaDao owned by the service and closed by
 * releaseResources. Each getter passes its filter and reference meta unchanged to a different
 * finder: getMetas to findChildMetas, getMetasPeriodo to findMetaDetails, getMetasMensais to
 * findSupervisorMetas and getMetasDiarias to findVendedorMetas.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.VendedorMetaDao;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import java.util.List;

public class VendedorMetaService extends BaseFacade {

    private VendedorMetaDao metaRepository;

    public VendedorMetaService() {
        super();
        metaRepository = new VendedorMetaDao();
    }

    public void releaseResources() {
        metaRepository.close();
    }

    /**
     * The meta argument goes to the DAO along with the filter, and the DAO's list is returned
     * without copying.
     */
    public List<VendedorMeta> getMetas(FilterCriteria filter, VendedorMeta meta) {
        return metaRepository.findChildMetas(filter, meta);
    }

    public List<VendedorMeta> getMetasPeriodo(FilterCriteria filter, VendedorMeta meta) {
        return metaRepository.findMetaDetails(filter, meta);
    }

    public List<VendedorMeta> getMetasMensais(FilterCriteria filter, VendedorMeta meta) {
        return metaRepository.findSupervisorMetas(filter, meta);
    }

    public List<VendedorMeta> getMetasDiarias(FilterCriteria filter, VendedorMeta meta) {
        return metaRepository.findVendedorMetas(filter, meta);
    }

}
