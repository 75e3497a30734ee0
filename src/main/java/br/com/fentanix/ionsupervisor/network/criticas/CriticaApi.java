/*
 * Retrofit declaration that fetches one Critica, placing the ID string into the URL path.
 */
package br.com.fentanix.ionsupervisor.network.criticas;

import br.com.fentanix.ionsupervisor.entity.Critica;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CriticaApi {
    @GET("criticas/{criticaID}")
    Call<Critica> getCritica(@Path("criticaID") String criticaID);
}
