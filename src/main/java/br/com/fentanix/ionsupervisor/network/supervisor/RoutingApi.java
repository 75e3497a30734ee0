/*
 * Retrofit declarations for supervisor routing. Three GETs return appointments, pending
 * appointments and route events as raw ResponseBody. Two POSTs approve or deny an appointment with
 * a JSON body and no response body.
 */
package br.com.fentanix.ionsupervisor.network.supervisor;

import br.com.fentanix.ionsupervisor.webapi.models.supervisor.AppointmentApproveModel;
import br.com.fentanix.ionsupervisor.webapi.models.supervisor.AppointmentDenyModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RoutingApi {
    @GET("supervisor/rotas/compromissos")
    Call<ResponseBody> getAppointments(@Query("codVendedor") int sellerCode, @Query("dataCompromisso") String appointmentDate);

    @GET("supervisor/rotas/compromissos/pendentes")
    Call<ResponseBody> getPendingAppointments();

    @GET("supervisor/rotas/eventos")
    Call<ResponseBody> getRouteEvents(@Query("searchStr") String routeString);


    /**
     * These two use a routing/ path rather than the supervisor/rotas/ prefix of the reads above.
     */
    @POST("routing/appointments/approve")
    Call<Void> approveAppointment(@Body AppointmentApproveModel appointmentApprove);

    @POST("routing/appointments/deny")
    Call<Void> denyAppointment(@Body AppointmentDenyModel appointmentDeny);
}
