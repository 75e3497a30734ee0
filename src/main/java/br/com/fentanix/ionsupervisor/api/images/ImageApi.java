/*
 * Declares a Retrofit endpoint that downloads one image by ID as a streamed raw response body.
 */
package br.com.fentanix.ionsupervisor.api.images;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface ImageApi {

    @Streaming
    @GET("images/{imageID}")
    Call<ResponseBody> downloadImage(@Path("imageID") String imageID);

}
