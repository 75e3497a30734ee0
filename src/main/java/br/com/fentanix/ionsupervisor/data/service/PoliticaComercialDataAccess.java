package br.com.fentanix.ionsupervisor.data.service;

import br.com.fentanix.ionsupervisor.network.supervisor.ProductPolicyApi;
import br.com.fentanix.ionsupervisor.dao.base.RestDataAccess;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;
import br.com.fentanix.ionsupervisor.entity.container.PoliticaComercialSearch;

import okhttp3.ResponseBody;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class PoliticaComercialDataAccess extends RestDataAccess<ProductPolicyApi> {

    public PoliticaComercialDataAccess() {
        super(ProductPolicyApi.class);
    }

    /**
     * Obtém uma única política comercial usando o id fornecido ao algoritmo
     *
     * @param idPolicy   ID numérico para obtenção da política comercial
     * @param forceApply Flag que indica se a política deve ser forçadamente obtida do webservice (limpando dados em cache)
     * @return Instância da política obtida
     * @throws DataAccessException Exceção lançada presença de problemas na execução da chamada
     */
    public PoliticaComercial findPoliticaComercial(int idPolicy, boolean forceApply) throws DataAccessException {
        ProductPolicyApi service = getService();
        // A single policy is fetched through getGiftPolicies, keyed by its numeric id.
        Call<ResponseBody> call = service.getGiftPolicies(idPolicy);
        return executeCachedCall(PoliticaComercial.class, call, forceApply);
    }

    /**
     * Obtém uma relação de políticas comerciais baseada nas informações de busca da consulta informada
     *
     * @param search     Instância da consulta com os parâmetros de busca
     * @param forceApply Flag que indica se a política deve ser forçadamente obtida do webservice (limpando dados em cache)
     * @return Lista das políticas comerciais obtidas
     * @throws DataAccessException Exceção lançada presença de problemas na execução da chamada
     */
    public List<PoliticaComercial> searchPoliticas(ConsultaPoliticaSearch search, boolean forceApply) throws DataAccessException {
        ProductPolicyApi service = getService();

        // A code of 0 means no filter, so it is sent as null.
        Integer coddepto = (search.getProdutoDepartamento() != null && search.getProdutoDepartamento().getCodepto() != 0 ? search.getProdutoDepartamento().getCodepto() : null);
        Integer codsec = (search.getProdutoSecao() != null && search.getProdutoSecao().getCodsec() != 0 ? search.getProdutoSecao().getCodsec() : null);
        Integer regiao = (search.getRegiao() != null && search.getRegiao().getNumregiao() != 0 ? search.getRegiao().getNumregiao() : null);
        // The branch code is a String: "0" means all branches. getCodFilial must not return null
        // when a branch is set.
        String codfilial = (search.getFilial() != null && !search.getFilial().getCodFilial().equals("0") ? search.getFilial().getCodFilial() : null);
        Integer plpag = (search.getPlpag() != null && search.getPlpag().getCodplpag() != 0 ? search.getPlpag().getCodplpag() : null);
        // Validity dates are sent as year-month-day, or as null when absent.
        String dtinicial = (search.getInicioVigencia() != null ? dateFormat.format(search.getInicioVigencia()) : null);
        String dtfinal = (search.getFimVigencia() != null ? dateFormat.format(search.getFimVigencia()) : null);

        // Arguments are positional, so their order must match getProductPolicies. Filters this
        // search does not offer are passed as null.
        Call<ResponseBody> call = service.getProductPolicies(null, null, coddepto, codsec, null, null, null, null, null, null, null, regiao, codfilial, plpag, dtinicial, dtfinal, search.isBuscarBrinde(), search.isBuscarPoliticaDesc(), search.isBuscarPrecoFixo(), search.isBuscarDescQuant());
        PoliticaComercial[] politicas = executeCachedCall(PoliticaComercial[].class, call, forceApply);
        return Arrays.asList(politicas != null ? politicas : new PoliticaComercial[0]);
    }

    public List<PoliticaComercial> listPoliticas(PoliticaComercialSearch search, boolean forceApply) throws DataAccessException {
        ProductPolicyApi service = getService();
        // Same endpoint as searchPoliticas, but with the validity dates and all search-type flags
        // passed as null.
        Call<ResponseBody> call = service.getProductPolicies(search.getCodProd(), search.getCodGrupo(), search.getCodDepto(), search.getCodSecao(), search.getCodCategoria(), search.getCodSubCategoria(), search.getCodProdPrincipal(), search.getCodVendedor(), search.getCodSupervisor(), search.getUf(), search.getTipoCarga(), search.getNumRegiao(), search.getCodFilial(), search.getPlanoPagto(), null, null, null, null, null, null);
        PoliticaComercial[] politicas = executeCachedCall(PoliticaComercial[].class, call, forceApply);
        return Arrays.asList(politicas != null ? politicas : new PoliticaComercial[0]);
    }

}
