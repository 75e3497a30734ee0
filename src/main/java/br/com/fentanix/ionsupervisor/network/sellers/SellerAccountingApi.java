/*
 * Retrofit declaration that posts a seller account-transfer model and parses the reply into an
 * AccountTransfer.
 */
package br.com.fentanix.ionsupervisor.network.sellers;

import br.com.fentanix.ionsupervisor.webapi.models.sellers.AccountTransfer;
import br.com.fentanix.ionsupervisor.webapi.models.sellers.AccountTransferModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SellerAccountingApi {
    @POST("sellers/accounting/transfer")
    Call<AccountTransfer> transferAccount(@Body AccountTransferModel accountTransfer);
}
