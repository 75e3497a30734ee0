/*
 * Retrofit declarations for device joining, both returning a DeviceToken. A GET looks up a join
 * token by its numeric ID, device type and product ID sent as query parameters. A POST assigns a
 * device from a JSON body.
 */
package br.com.fentanix.ionsupervisor.network.join;

import br.com.fentanix.ionsupervisor.webapi.models.join.AssignDeviceModel;
import br.com.fentanix.ionsupervisor.webapi.models.join.DeviceToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JoinApi {
    @GET("join")
    Call<DeviceToken> fetchJoinToken(@Query("tokenID") long tokenID,
                                     @Query("deviceType") String deviceType,
                                     @Query("productID") int productID);

    @POST("join")
    Call<DeviceToken> assignDevice(@Body AssignDeviceModel deviceModel);
}
