package br.com.fentanix.ionsupervisor.data.service;

import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.dao.base.RestDataAccess;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoEvent;
import br.com.fentanix.ionsupervisor.network.supervisor.RoutingApi;
import br.com.fentanix.ionsupervisor.webapi.models.supervisor.AppointmentApproveModel;
import br.com.fentanix.ionsupervisor.webapi.models.supervisor.AppointmentDenyModel;

import okhttp3.ResponseBody;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Seller appointments (compromissos) and route events, read from and approved or denied through the
 * routing endpoints. Lists go through the REST cache; approve and deny are sent directly.
 */
public class CompromissoDao extends RestDataAccess<RoutingApi> {

    public CompromissoDao() {
        super(RoutingApi.class);
    }

    /**
     * Obtém os últimos eventos de rota dos vendedores
     *
     * @param filtro     Texto de busca, ou null para todos os vendedores
     * @param forceApply Flag que indica se os dados devem ser obtidos do webservice (limpando dados em cache)
     * @return Lista dos eventos obtidos
     * @throws DataAccessException Exceção lançada presença de problemas na execução da chamada
     */
    public List<VendedorCompromissoEvent> listCompromissos(String filtro, boolean forceApply) throws DataAccessException {
        RoutingApi service = getService();
        Call<ResponseBody> call = service.getRouteEvents(filtro);
        VendedorCompromissoEvent[] eventos = executeCachedCall(VendedorCompromissoEvent[].class, call, forceApply);
        return Arrays.asList(eventos != null ? eventos : new VendedorCompromissoEvent[0]);
    }

    /**
     * Obtém os compromissos de um vendedor numa data
     *
     * @param vendedor   Vendedor dono do roteiro
     * @param data       Data dos compromissos, enviada como ano-mês-dia
     * @param forceApply Flag que indica se os dados devem ser obtidos do webservice (limpando dados em cache)
     * @return Lista dos compromissos obtidos
     * @throws DataAccessException Exceção lançada presença de problemas na execução da chamada
     */
    public List<VendedorCompromisso> listCompromissos(Vendedor vendedor, Date data, boolean forceApply) throws DataAccessException {
        RoutingApi service = getService();
        Call<ResponseBody> call = service.getAppointments(vendedor.getCodVendedor(), dateFormat.format(data));
        VendedorCompromisso[] compromissos = executeCachedCall(VendedorCompromisso[].class, call, forceApply);
        return Arrays.asList(compromissos != null ? compromissos : new VendedorCompromisso[0]);
    }

    /**
     * Pending appointments change as soon as any supervisor acts on them, so the cache is always
     * bypassed here.
     */
    public List<VendedorCompromisso> getCompromissosPendentes() throws DataAccessException {
        RoutingApi service = getService();
        Call<ResponseBody> call = service.getPendingAppointments();
        VendedorCompromisso[] compromissos = executeCachedCall(VendedorCompromisso[].class, call, true);
        return Arrays.asList(compromissos != null ? compromissos : new VendedorCompromisso[0]);
    }

    public void aprovarCompromisso(VendedorCompromisso compromisso, String observacao, boolean ignorarCoordenadas, boolean ignorarSequencia) throws DataAccessException {
        AppointmentApproveModel model = new AppointmentApproveModel();
        model.setId(compromisso.getId());
        model.setObs(observacao);
        model.setIgnoreCoordinates(ignorarCoordenadas);
        model.setIgnoreSequence(ignorarSequencia);
        try {
            ApiExecutor.executeWithRetry(getService().approveAppointment(model), 3);
        } catch (Exception e) {
            throw new DataAccessException("Não foi possível aprovar o compromisso.\nErro: " + e.getMessage(), e);
        }
    }

    public void negarCompromisso(VendedorCompromisso compromisso, String observacao) throws DataAccessException {
        AppointmentDenyModel model = new AppointmentDenyModel();
        model.setId(compromisso.getId());
        model.setObs(observacao);
        try {
            ApiExecutor.executeWithRetry(getService().denyAppointment(model), 3);
        } catch (Exception e) {
            throw new DataAccessException("Não foi possível negar o compromisso.\nErro: " + e.getMessage(), e);
        }
    }
}
