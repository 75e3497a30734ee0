/*
 * Retrofit endpoints for a single message: a GET that returns it as a Message, and a PUT that
 * sends a new status as a query parameter and expects no response body.
 */
package br.com.fentanix.ionsupervisor.api.messages;

import br.com.fentanix.ionsupervisor.entity.system.messages.Message;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageApi {

    @GET("messages/{messageID}")
    Call<Message> getMessage(@Path("messageID") String messageID);

    @PUT("messages/{messageID}")
    Call<Void> updateMessageStatus(@Path("messageID") String messageID, @Query("status") String status);
}
