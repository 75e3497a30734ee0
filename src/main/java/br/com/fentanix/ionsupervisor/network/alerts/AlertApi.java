/*
 * Retrofit declarations for the alerts endpoints: one POST sends a request body and parses the
 * reply as a list of alerts. The other posts a status update and reads no response body.
 */
package br.com.fentanix.ionsupervisor.network.alerts;

import br.com.fentanix.ionsupervisor.webapi.models.alerts.Alert;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.RequestPendingAlertsModel;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.UpdateAlertStatusModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AlertApi {
    @POST("alerts")
    Call<List<Alert>> getPendingAlerts(@Body RequestPendingAlertsModel alertsRequest);

    @POST("alerts/status")
    Call<Void> updateAlertStatus(@Body UpdateAlertStatusModel status);
}
