/*
 * Looks up customers through the supervisor client API. Each method gets the service from
 * getService, which throws when no token or company is loaded. It builds a Retrofit call and
 * passes it to executeCachedCall, where force clears the cached rows for the request path before
 * fetching.
 */
package br.com.fentanix.ionsupervisor.data.service;

import br.com.fentanix.ionsupervisor.network.supervisor.SupervisorClientApi;
import br.com.fentanix.ionsupervisor.dao.base.RestDataAccess;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.entity.Cobranca;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.Praca;
import br.com.fentanix.ionsupervisor.entity.Vendedor;

import okhttp3.ResponseBody;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class ClienteDataAccess extends RestDataAccess<SupervisorClientApi> {

    public ClienteDataAccess() {
        super(SupervisorClientApi.class);
    }

    public Cliente findCliente(int codFilial, long codCliente, boolean force) throws DataAccessException {
        SupervisorClientApi service = getService();
        Call<ResponseBody> call = service.getClient(codFilial, codCliente);
        return executeCachedCall(Cliente.class, call, force);
    }

    /**
     * Each null filter object is sent as a null parameter. Otherwise only its code is sent, turned
     * to text except the collection code, which is already a string.
     */
    public List<Cliente> findClientes(Vendedor vendedor, Praca praca, Plpag plpag, Cobranca cobranca, String razaoSocial, int codFilial, int pageNumber, int pageSize, boolean force) throws DataAccessException {
        SupervisorClientApi service = getService();

        String codvend = (vendedor != null ? String.valueOf(vendedor.getCodVendedor()) : null);
        String codpraca = (praca != null ? String.valueOf(praca.getCodpraca()) : null);
        String codplpag = (plpag != null ? String.valueOf(plpag.getCodplpag()) : null);
        String codcob = (cobranca != null ? cobranca.getCodcob() : null);
        // A branch code of zero is sent as null, the same as the absent filters.
        Integer codfilial = (codFilial != 0 ? codFilial : null);

        Call<ResponseBody> call = service.getClients(codvend, codpraca, codplpag, codcob, razaoSocial, codfilial, pageNumber, pageSize);
        Cliente[] clientes = executeCachedCall(Cliente[].class, call, force);
        // A null result, such as from a non-200 response, becomes an empty fixed-size list.
        return Arrays.asList(clientes != null ? clientes : new Cliente[0]);
    }
}
