/*
 * Holds a transfer between an origin and a destination seller code, keyed by a string ID and tied
 * to a current-account code and type, with a date, value, status and notes. It shares the transfer
 * fields of AccountTransfer but has the account code and type in place of the company, customer
 * and user IDs; nothing here converts one into the other.
 */
package br.com.fentanix.ionsupervisor.webapi.models.sellers;

import java.util.Date;

public class AccountTransferModel {

    private int codContaCorrente;
    private int codvendedorDestino;
    private int codvendedorOrigem;
    private Date data;
    private String id;
    private String observacoes;
    private String status;
    private String tipoContaCorrente;
    /**
     * A double, so amounts such as 0.10 are approximated in binary rather than stored exactly.
     */
    private double valor;

    public int getCodContaCorrente() {
        return codContaCorrente;
    }

    public int getCodvendedorDestino() {
        return codvendedorDestino;
    }

    public int getCodvendedorOrigem() {
        return codvendedorOrigem;
    }

    /**
     * Returns the stored Date itself, so mutating it alters this model's date.
     */
    public Date getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public String getStatus() {
        return status;
    }

    public String getTipoContaCorrente() {
        return tipoContaCorrente;
    }

    public double getValor() {
        return valor;
    }

    public void setCodContaCorrente(int codContaCorrente) {
        this.codContaCorrente = codContaCorrente;
    }

    public void setCodvendedorDestino(int codvendedorDestino) {
        this.codvendedorDestino = codvendedorDestino;
    }

    public void setCodvendedorOrigem(int codvendedorOrigem) {
        this.codvendedorOrigem = codvendedorOrigem;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTipoContaCorrente(String tipoContaCorrente) {
        this.tipoContaCorrente = tipoContaCorrente;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

}
