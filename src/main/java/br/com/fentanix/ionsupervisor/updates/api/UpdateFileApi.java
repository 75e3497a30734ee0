/*
 * Retrofit endpoints for device update files. A client requests a file's creation, can cancel it,
 * polls its status by file ID and then downloads it.
 */
package br.com.fentanix.ionsupervisor.updates.api;

import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.CancelUpdateFileBuildModel;
import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.RequestUpdateFileModel;
import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.UpdateFile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface UpdateFileApi {

    @POST("sync/devices/request")
    Call<UpdateFile> requestUpdateFile(
            @Body RequestUpdateFileModel model
    );

    @POST("sync/devices/cancel")
    Call<Void> cancelUpdateFile(
            @Body CancelUpdateFileBuildModel model
    );

    @GET("sync/devices/request/{fileID}/status")
    Call<UpdateFile> getUpdateFileStatus(
            @Path("fileID") String updateFileID
    );

    @GET("sync/devices/request/{fileID}")
    @Streaming
    Call<ResponseBody> downloadUpdateFile(
            @Path("fileID") String updateFileID,
            @Header("Range") String rangeHeader
    );

}
