/*
 * Posts a report request as the body and parses the reply into a ReportRequestResult; the static
 * header declares the body as JSON.
 */
package br.com.fentanix.ionsupervisor.network.reports;

import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestModel;
import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ReportApi {
    @Headers("Content-Type: application/json")

    @POST("reports/request")
    Call<ReportRequestResult> requestReport(@Body ReportRequestModel reportRequest);
}
