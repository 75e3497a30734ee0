/*
 * Retrofit declaration for a paged search of supervisor titles, returned as raw ResponseBody, with
 * search options, text, status filter, offset and limit as query parameters.
 */
package br.com.fentanix.ionsupervisor.network.supervisor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TitleApi {
    @GET("supervisor/titulos")
    Call<ResponseBody> getTitles(@Query("searchOptions") int searchOptions,
                             @Query("searchStr") String searchStr,
                             @Query("statusTitulos") int posicaoTitulo,
                             @Query("offset") int offset,
                             @Query("limit") int limit);
}
