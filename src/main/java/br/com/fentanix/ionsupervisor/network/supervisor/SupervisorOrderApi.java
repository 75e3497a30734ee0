/*
 * Retrofit declarations for supervisor orders as raw ResponseBody: a paged, filtered search, plus
 * single-order fetches by string ID or by numeric order number.
 */
package br.com.fentanix.ionsupervisor.network.supervisor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SupervisorOrderApi {
    /**
     * Null string filters are omitted by Retrofit, while searchOptions, offset and limit are
     * always sent. Dates are passed as caller-formatted strings.
     */
    @GET("supervisor/pedidos")
    Call<ResponseBody> getOrders(@Query("codVendedor") String sellerCode,
                             @Query("searchOptions") int searchOptions,
                             @Query("searchStr") String searchStr,
                             @Query("posicao") String orderStatus,
                             @Query("dataInicio") String startDate,
                             @Query("dateTermino") String endDate,
                             @Query("offset") int offset,
                             @Query("limit") int limit);


    @GET("supervisor/pedidos/{pedidoID}")
    Call<ResponseBody> getOrder(@Path("pedidoID") String orderID);


    @GET("supervisor/pedidos/{numPedido}")
    Call<ResponseBody> getOrderByNumber(@Path("numPedido") long oderNumber);
}
