/*
 * Records a transfer of an amount from one seller code to another, with the company, customer and
 * user it belongs to, a date, a status, notes and a string ID. Every field is read and written
 * through plain accessors with no checks, so primitives start at zero and references at null.
 */
package br.com.fentanix.ionsupervisor.webapi.models.sellers;

import java.util.Date;

public class AccountTransfer {

    private int codvendedorDestino;
    private int codvendedorOrigem;
    private int companyID;
    private int customerID;
    private Date data;
    private String observacoes;
    private String status;
    private String transferID;
    private int userID;
    /**
     * Held as a double, so decimal amounts are binary approximations and sums can carry small
     * rounding differences.
     */
    private double valor;

    public int getCodvendedorDestino() {
        return codvendedorDestino;
    }

    public int getCodvendedorOrigem() {
        return codvendedorOrigem;
    }

    public int getCompanyID() {
        return companyID;
    }

    public int getCustomerID() {
        return customerID;
    }

    /**
     * Returns the stored Date reference, not a copy, so calling setters on the result also changes
     * this object's date.
     */
    public Date getData() {
        return data;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public String getStatus() {
        return status;
    }

    public String getTransferID() {
        return transferID;
    }

    public int getUserID() {
        return userID;
    }

    public double getValor() {
        return valor;
    }

    public void setCodvendedorDestino(int codvendedorDestino) {
        this.codvendedorDestino = codvendedorDestino;
    }

    public void setCodvendedorOrigem(int codvendedorOrigem) {
        this.codvendedorOrigem = codvendedorOrigem;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransferID(String transferID) {
        this.transferID = transferID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }
}
