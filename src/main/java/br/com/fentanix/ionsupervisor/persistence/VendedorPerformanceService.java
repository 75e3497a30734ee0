/*
 * Reads seller and supervisor performance figures through a VendedorPerformanceRepository owned by
 * the service. The two list methods copy the repository's rows into a new list after zeroing each
 * row's client and product counts. getResumoVendas builds one FilterCriteria from a date interval,
 * a branch list, an activity flag and the global profitability-calculation setting. It uses that
 * filter for both a summary load and a detail listing, then wraps the results in a
 * VendedorResumoVendasData.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.VendedorPerformanceRepository;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorPerformance;
import br.com.fentanix.ionsupervisor.entity.VendedorResumoVendasData;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorPerformanceFilter;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import app.db.filter.FilterCriteria;

import org.joda.time.Interval;

import java.util.ArrayList;
import java.util.List;

public class VendedorPerformanceService extends BaseFacade {

    VendedorPerformanceRepository performanceRepository;

    public VendedorPerformanceService() {
        super();
        performanceRepository = new VendedorPerformanceRepository();
    }

    public void releaseResources() {
        if (performanceRepository != null) {
            performanceRepository.close();
        }
    }

    /**
     * The rows are the same objects the repository returned, changed in place; only the list is
     * new. An empty repository result gives an empty list.
     */
    public List<VendedorPerformance> getVendedorPerformances(FilterCriteria filter) {
        List<VendedorPerformance> result = new ArrayList<>();
        List<VendedorPerformance> items = performanceRepository.listVendedorPerformance(filter);
        for (VendedorPerformance item : items) {
            // Both counts are reset to 0 on every row before it is returned.
            item.setCountClientes(0);
            item.setCountProdutos(0);
            result.add(item);
        }
        return result;
    }

    /**
     * Same zeroing as getVendedorPerformances, applied to the supervisor-level listing.
     */
    public List<VendedorPerformance> getPerformances(FilterCriteria filter) {
        List<VendedorPerformance> result = new ArrayList<>();
        List<VendedorPerformance> items = performanceRepository.listSupervisoresPerformance(filter);
        for (VendedorPerformance item : items) {
            item.setCountClientes(0);
            item.setCountProdutos(0);
            result.add(item);
        }
        return result;
    }

    public VendedorResumoVendasData getResumoVendas(Interval setIntervalo, String nomeSupervisor, ArrayList<Filial> filial, boolean considerarFiltroAtividades) {
        // Read from the global configuration on each call and sent with the filter as
        // TIPOCALCULOLUCRATIVIDADE.
        String tipoCalculoLucro = ConfigurationManager.getInstance().getGlobalConfigurations().ION_TIPO_CALCULO_APRESENTACAO_PERC_LUCRATIVIDADE.getValue();
        FilterCriteria filter = new FilterCriteria();
        // withTime(hour, minute, second, millis) moves the start to 00:00:00.000 of its day and
        // the end to 23:59:59 of its day. For example, an interval from 10:30 on the 3rd to 08:00
        // on the 5th covers all of the 3rd through the end of the 5th.
        filter.addFilter(VendedorPerformanceFilter.DATA("dataInicio", setIntervalo.getStart().withTime(0, 0, 0, 0).toDate()));
        filter.addFilter(VendedorPerformanceFilter.DATA("dataFim", setIntervalo.getEnd().withTime(23, 59, 59, 59).toDate()));
        filter.addFilter(VendedorPerformanceFilter.CONSIDERAR_FILTRO_ATIVIDADES(considerarFiltroAtividades));
        filter.addFilter(VendedorPerformanceFilter.CODFILIAIS(filial));
        filter.addFilter(VendedorPerformanceFilter.TIPOCALCULOLUCRATIVIDADE(tipoCalculoLucro));
        // loadPerformance must return non-null, because its counts are zeroed right away. The
        // detail listing below reuses the same filter object.
        VendedorPerformance performance = performanceRepository.loadPerformance(filter);
        performance.setCountClientes(0);
        performance.setCountProdutos(0);
        List<VendedorPerformance> cnpjFilialPerformance = performanceRepository.listPerformanceDetails(filter);
        // The original interval, not the widened day bounds, goes into the result along with the
        // supervisor name.
        return new VendedorResumoVendasData(nomeSupervisor, setIntervalo, performance, cnpjFilialPerformance);
    }
}
