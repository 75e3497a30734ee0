/*
 * Approves an order with a PUT of the approval model; the Void result carries only the HTTP
 * status.
 */
package br.com.fentanix.ionsupervisor.network.orders;

import br.com.fentanix.ionsupervisor.webapi.models.orders.ApprovalOrderModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface OrderApprovalApi {
    @PUT("orders/approval")
    Call<Void> approveOrder(@Body ApprovalOrderModel approvalOrder);
}
