/*
 * Records account transfers and reports their progress as broadcast events. saveTransfer gives the
 * transfer a new random ID and the status code "PD", stores it, queues it as an ACCOUNT_TRANSFER
 * rest action and announces it as saved. updateStatus stores a new status and announces it. For a
 * success or error status it then parses the JSON status data into the matching event. Each method
 * opens its own TransferenciaService and releases it before any event is sent.
 */
package br.com.fentanix.ionsupervisor.transfer;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.entity.TransferenciaStatus;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.rest.RestAction;
import br.com.fentanix.ionsupervisor.persistence.TransferenciaService;
import br.com.fentanix.ionsupervisor.rest.RestSchedulerManager;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import br.com.fentanix.ionsupervisor.managers.common.exceptions.AppException;
import app.cache.android.library.events.broadcast.BroadcastProxy;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

public class AccountTransferService {

    private static AccountTransferService instance;

    private AccountTransferListener listener;

    /**
     * Events go only through this proxy listener; this class holds no other way to reach
     * listeners.
     */
    private AccountTransferService() {
        // Calls to this listener go through the object that BroadcastProxy builds for the interface.
        listener = BroadcastProxy.getInstance().create(IonApplication.getInstance(), AccountTransferListener.class);
    }

    public static AccountTransferService getInstance() {
        if (instance == null)
            instance = new AccountTransferService();
        return instance;
    }

    /**
     * The transfer is stored before it is scheduled. If saving throws, no rest action is queued
     * and no event is sent. The caller's object is modified in place.
     */
    public void saveTransfer(Transferencia transferencia) throws Exception {
        // Any ID already on the transfer is overwritten.
        String transferenciaID = UUID.randomUUID().toString();

        transferencia.setId(transferenciaID);
        transferencia.setStatus("PD");

        TransferenciaService service = new TransferenciaService();
        try {
            service.saveTransferencia(transferencia);
        } finally {
            service.releaseResources();
        }

        // The IDs for the rest action come from the current token; the company ID comes from the
        // current company entry.
        IonToken token = TokensManager.getInstance().loadCurrentToken();
        IonCompanyEntry entry = TokensManager.getInstance().getCurrentCompany();

        // The payload is the transfer serialized after its new ID and status were set, so the
        // queued action carries both.
        RestAction action = new RestAction(token.getCustomerID(), entry.getCompanyID(), token.getUserID(), token.getProductID(), token.getDeviceID()
                , "ACCOUNT_TRANSFER", GsonManager.getInstance().toJson(transferencia));

        RestSchedulerManager.getInstance().saveSchedule(action);
        // Listeners receive the new ID here, which later status events use to match this transfer.
        listener.notifyTransferSaved(null, transferencia.getId());
    }

    public void updateStatus(String transferID, TransferenciaStatus status, String statusData) {
        TransferenciaService service = new TransferenciaService();
        try {
            // The status is stored before any event, so listeners see the state already saved.
            service.updateStatus(transferID, status);
        } finally {
            service.releaseResources();
        }

        // The status event is sent for every status, before any success or error event; other
        // statuses raise only this one.
        listener.notifyTransferStatus(null, transferID, status);

        if (status == TransferenciaStatus.REALIZADA) {
            // Missing data causes a throw only after the status has been stored and announced.
            if (statusData == null) {
                throw new PedidoNaoEncontradoException("StatusData obrigat\u00f3rio quando o status da transferencia for alterado para REALIZADA");
            }

            JsonObject retornoData = new JsonParser().parse(statusData).getAsJsonObject();

            // All eight keys are read unconditionally, so the status data must contain every one
            // of them.
            listener.notifyTransferSuccess(null, transferID, retornoData.get("contaOrigem").getAsInt(), retornoData.get("contaDestino").getAsInt(), retornoData.get("saldoAnteriorOrigem").getAsDouble(),
                    retornoData.get("saldoAnteriorDestino").getAsDouble(), retornoData.get("saldoOrigem").getAsDouble(), retornoData.get("saldoDestino").getAsDouble(), retornoData.get("valorTransferencia").getAsDouble(),
                    retornoData.get("mensagemTransferencia").getAsString());
        } else if (status == TransferenciaStatus.ERRO) {
            String errorMessage = null;

            // Error data is optional; the message comes from it only when the data holds a
            // "mensagemTransferencia" key.
            if (statusData != null) {
                JsonObject errorData = new JsonParser().parse(statusData).getAsJsonObject();
                if (errorData.has("mensagemTransferencia")) {
                    errorMessage = errorData.get("mensagemTransferencia").getAsString();
                }
            }

            // Example: statusData {"code":5} has no message key, so errorMessage stays null and
            // the default text is used.
            if (errorMessage == null) {
                errorMessage = "N\u00e3o foi possivel processar essa transfer\u00eancia";
            }

            listener.notifyTransferError(null, transferID, new AppException(errorMessage));
        }
    }
}
