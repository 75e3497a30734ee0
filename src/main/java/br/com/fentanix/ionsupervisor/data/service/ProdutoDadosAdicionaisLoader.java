package br.com.fentanix.ionsupervisor.data.service;

import br.com.fentanix.ionsupervisor.dao.base.RestDataAccess;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.entity.ProdutoDadosAdic;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.network.supervisor.ProductApi;

import okhttp3.ResponseBody;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * Data access for the product search and the additional data of one product, despite the name.
 */
public class ProdutoDadosAdicionaisLoader extends RestDataAccess<ProductApi> {

    public ProdutoDadosAdicionaisLoader() {
        super(ProductApi.class);
    }

    /**
     * Obtém uma página de produtos conforme os filtros da busca informada
     *
     * @param search     Instância da busca com filial, plano de pagamento, região e filtros opcionais
     * @param searchStr  Texto de busca
     * @param offset     Posição inicial da página
     * @param limit      Quantidade máxima de registros da página
     * @param forceApply Flag que indica se os dados devem ser obtidos do webservice (limpando dados em cache)
     * @return Lista dos produtos obtidos
     * @throws DataAccessException Exceção lançada presença de problemas na execução da chamada
     */
    public List<Produto> load(ProdutoSearch search, String searchStr, int offset, int limit, boolean forceApply) throws DataAccessException {
        ProductApi service = getService();

        // A missing filter, or a code of 0, is sent as null so the server does not filter by it.
        Integer numregiao = (search.getRegiao() != null && search.getRegiao().getNumregiao() != 0 ? search.getRegiao().getNumregiao() : null);
        String codfilial = (search.getFilial() != null ? search.getFilial().getCodFilial() : null);
        Integer codplpag = (search.getPlpag() != null ? search.getPlpag().getCodplpag() : null);
        // The price number comes from the payment plan.
        int numpreco = (search.getPlpag() != null ? search.getPlpag().getNumpr() : 0);
        Integer codfornec = (search.getFornecedor() != null && search.getFornecedor().getCodfornec() != 0 ? search.getFornecedor().getCodfornec() : null);
        Integer coddepto = (search.getProdutoDepartamento() != null && search.getProdutoDepartamento().getCodepto() != 0 ? search.getProdutoDepartamento().getCodepto() : null);
        Integer codsec = (search.getProdutoSecao() != null && search.getProdutoSecao().getCodsec() != 0 ? search.getProdutoSecao().getCodsec() : null);

        Call<ResponseBody> call = service.getProducts(numpreco, numregiao, codfilial, codplpag, codfornec, coddepto, codsec, search.getCodMask(), searchStr, search.isMostrarForaLinha(), false, offset, limit);
        Produto[] produtos = executeCachedCall(Produto[].class, call, forceApply);
        return Arrays.asList(produtos != null ? produtos : new Produto[0]);
    }

    /**
     * Obtém os dados adicionais de um produto numa filial
     *
     * @param codProd    Código do produto
     * @param codFilial  Código da filial
     * @param forceApply Flag que indica se os dados devem ser obtidos do webservice (limpando dados em cache)
     * @return Dados adicionais do produto, ou null quando não houver resultado
     * @throws DataAccessException Exceção lançada presença de problemas na execução da chamada
     */
    public ProdutoDadosAdic getDadosAdicionais(int codProd, String codFilial, boolean forceApply) throws DataAccessException {
        ProductApi service = getService();
        Call<ResponseBody> call = service.getProductAdditionalInfo(codProd, codFilial);
        return executeCachedCall(ProdutoDadosAdic.class, call, forceApply);
    }
}
