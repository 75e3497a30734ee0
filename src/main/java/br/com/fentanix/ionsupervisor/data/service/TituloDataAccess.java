package br.com.fentanix.ionsupervisor.data.service;

import br.com.fentanix.ionsupervisor.dao.base.RestDataAccess;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.entity.TituloHeader;
import br.com.fentanix.ionsupervisor.network.supervisor.TitleApi;

import okhttp3.ResponseBody;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class TituloDataAccess extends RestDataAccess<TitleApi> {

    public TituloDataAccess() {
        super(TitleApi.class);
    }

    /**
     * Obtém uma página de títulos pendentes, agrupados por vendedor
     *
     * @param searchOptions Opções de busca e ordenação enviadas ao webservice
     * @param searchStr     Texto de busca
     * @param status        Posição dos títulos a listar
     * @param offset        Posição inicial da página
     * @param limit         Quantidade máxima de registros da página
     * @param forceApply    Flag que indica se os dados devem ser obtidos do webservice (limpando dados em cache)
     * @return Lista dos cabeçalhos, cada um com os seus títulos
     * @throws DataAccessException Exceção lançada presença de problemas na execução da chamada
     */
    public List<TituloHeader> listTituloHeaders(int searchOptions, String searchStr, int status, int offset, int limit, boolean forceApply) throws DataAccessException {
        TitleApi service = getService();
        Call<ResponseBody> call = service.getTitles(searchOptions, searchStr, status, offset, limit);
        TituloHeader[] headers = executeCachedCall(TituloHeader[].class, call, forceApply);
        return Arrays.asList(headers != null ? headers : new TituloHeader[0]);
    }
}
