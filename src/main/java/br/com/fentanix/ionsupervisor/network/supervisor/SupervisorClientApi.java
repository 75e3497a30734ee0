/*
 * Retrofit declarations for supervisor client data, returned as raw ResponseBody: a paged search
 * and a fetch of one client by numeric ID.
 */
package br.com.fentanix.ionsupervisor.network.supervisor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SupervisorClientApi {
    /**
     * Retrofit leaves null String filters and a null searchType out of the URL, while offset and
     * limit are always sent.
     */
    @GET("supervisor/clientes")
    Call<ResponseBody> getClients(@Query("codVendedor") String supervisorCode,
                              @Query("praca") String district,
                              @Query("plpag") String paymentPlan,
                              @Query("cobr") String collector,
                              @Query("q") String searchString,
                              @Query("searchType") Integer searchType,
                              @Query("offset") int offset,
                              @Query("limit") int limit);

    @GET("supervisor/clientes/{clientId}")
    Call<ResponseBody> getClient(@Path("clientId") int clientID,
                             @Query("mode") long mode);
}
