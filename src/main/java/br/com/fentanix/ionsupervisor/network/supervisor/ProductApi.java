/*
 * Retrofit declarations for supervisor product lookups, returning raw ResponseBody so callers
 * parse the payload themselves. The product search pages results with offset and limit alongside
 * price, branch, filter and search options.
 */
package br.com.fentanix.ionsupervisor.network.supervisor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProductApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so the boxed Integer and String
     * filters are optional. The primitive int and boolean ones are always sent.
     */
    @GET("supervisor/produtos")
    Call<ResponseBody> getProducts(@Query("numPreco") int numPreco,
                               @Query("numRegiao") Integer numRegiao,
                               @Query("codFilial") String codFilial,
                               @Query("codPlPag") Integer codPlPag,
                               @Query("codFornecedor") Integer codFornecedor,
                               @Query("codDepto") Integer codDepto,
                               @Query("codSecao") Integer codSecao,
                               @Query("filterMask") int filterMask,
                               @Query("searchStr") String searchStr,
                               @Query("foraDeLinha") boolean foraDeLinha,
                               @Query("semEstoque") boolean semEstoque,
                               @Query("offset") int offset,
                               @Query("limit") int limit);

    @GET("supervisor/produtos/infoAdicional")
    Call<ResponseBody> getProductAdditionalInfo(@Query("codProd") int codProd, @Query("codFilial") String codFilial);
}
