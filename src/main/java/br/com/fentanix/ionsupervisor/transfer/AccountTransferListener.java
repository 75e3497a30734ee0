/*
 * Declares the transfer events that AccountTransferService raises through an implementation built
 * by BroadcastProxy. Each method carries a @MethodLabel event name, and each argument except the
 * first carries a @ParameterLabel key. Every call in AccountTransferService passes null for the
 * leading @ParameterMarker argument.
 */
package br.com.fentanix.ionsupervisor.transfer;

import br.com.fentanix.ionsupervisor.entity.TransferenciaStatus;

import app.cache.annotations.MethodLabel;
import app.cache.annotations.ParameterLabel;
import app.cache.annotations.ParameterMarker;

public interface AccountTransferListener {

    @MethodLabel("ON_ACCOUNT_TRANSFER_STATUS")
    void notifyTransferStatus(@ParameterMarker String transferenciaID, @ParameterLabel(value = "transferID") String id, @ParameterLabel(value = "status") TransferenciaStatus status);

    /**
     * Raised once the transfer is stored locally and queued as a rest action, with the ID assigned
     * in saveTransfer.
     */
    @MethodLabel("ON_ACCOUNT_TRANSFER_SAVED")
    void notifyTransferSaved(@ParameterMarker String transferenciaID, @ParameterLabel(value = "transferID") String id);

    /**
     * Raised for an ERRO status after the status event. The exception wraps the message from the
     * status data, or a default message.
     */
    @MethodLabel("ON_ACCOUNT_TRANSFER_ERROR")
    void notifyTransferError(@ParameterMarker String transferenciaID, @ParameterLabel(value = "transferID") String id, @ParameterLabel(value = "exception") Exception e);

    /**
     * Raised for a REALIZADA status. The balances and message are read from the status JSON keys
     * with these same names.
     */
    @MethodLabel("ON_ACCOUNT_TRANSFER_SUCCESS")
    void notifyTransferSuccess(@ParameterMarker String transferenciaID, @ParameterLabel(value = "transferID") String id, @ParameterLabel(value = "contaOrigem") int contaOrigem,
                               @ParameterLabel(value = "contaDestino") int contaDestino, @ParameterLabel(value = "saldoAnteriorOrigem") double saldoAnteriorOrigem, @ParameterLabel(value = "saldoAnteriorDestino") double saldoAnteriorDestino
            , @ParameterLabel(value = "saldoOrigem") double saldoOrigem, @ParameterLabel(value = "saldoDestino") double saldoDestino, @ParameterLabel(value = "valorTransferencia") double valorTransferencia,
                               @ParameterLabel(value = "mensagemTransferencia") String mensagemTransferencia);

}
