/*
 * Retrofit declarations for product policies, returned as raw ResponseBody. One is a broad search
 * filtered by product hierarchy, seller, region, branch, payment plan and date range. The other
 * fetches the gift entries for one policy code.
 */
package br.com.fentanix.ionsupervisor.network.supervisor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProductPolicyApi {
    /**
     * Every parameter is boxed, and Retrofit drops null query values, so callers pass null for any
     * filter or flag they want left out. Dates go as strings in whatever format the caller
     * supplies.
     */
    @GET("supervisor/produtos/politicas")
    Call<ResponseBody> getProductPolicies(
            @Query("codProd") Integer codProd,
            @Query("codGrupo") Integer codGrupo,
            @Query("codDepto") Integer codDepto,
            @Query("codSecao") Integer codSecao,
            @Query("codCategoria") Integer codCategoria,
            @Query("codSubCategoria") Integer codSubCategoria,
            @Query("codProdPrincipal") Integer codProdPrincipal,
            @Query("codVendedor") Integer codVendedor,
            @Query("codSupervisor") Integer codSupervisor,
            @Query("uf") String uf,
            @Query("tipoCarga") String tipoCarga,
            @Query("numRegiao") Integer numRegiao,
            @Query("codFilial") String codFilial,
            @Query("planoPagto") Integer planoPagto,
            @Query("dataIni") String dateIni,
            @Query("dataFim") String dateFim,
            @Query("buscarBrinde") Boolean buscarBrinde,
            @Query("buscarPolDesconto") Boolean buscarPolDesconto,
            @Query("buscarPrecoFixo") Boolean buscarPrecoFixo,
            @Query("buscarDescQuantidade") Boolean buscarDescQuantidade
    );

    @GET("supervisor/produtos/politicas/brindes")
    Call<ResponseBody> getGiftPolicies(@Query("codPolitica") int codPolitica);
}
