/*
 * Holds one transfer record: amount, date, origin and favoured accounts, supplier, status text and
 * notes, each reached through a plain getter and setter. Identity rests on the string id alone:
 * equals and hashCode both use only that field, so two instances with the same id are treated as
 * the same transfer.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

public class Transferencia extends EntityBase {
    /**
     * Flat account code, with nomeContaCorrente and tipoContaCorrente below, kept beside the
     * ContaCorrente objects origem and favorecido; nothing in the class keeps the two forms in
     * step.
     */
    private int codContaCorrente;
    private Date data;
    private ContaCorrente favorecido;
    private Fornecedor fornecedor;
    private String id;
    private String nomeContaCorrente;
    private String observacoes;
    private ContaCorrente origem;
    /**
     * Stored as plain text; TransferenciaStatus.getStatus can turn a code such as "PD" into its
     * enum value, giving DESCONHECIDO for any code it does not know.
     */
    private String status;
    private String tipoContaCorrente;
    private double valor;

    /**
     * Any argument that is not a Transferencia gives false; otherwise only the ids are compared,
     * so two records with different amounts but the same id are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj != null && obj instanceof Transferencia) && ((Transferencia) obj).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; hashing only the id keeps this consistent with equals, so equal
        // transfers fall into the same hash bucket.
        return getId() != null ? getId().hashCode() : 0;
    }

    public int getCodContaCorrente() {
        return codContaCorrente;
    }

    public Date getData() {
        return data;
    }

    public ContaCorrente getFavorecido() {
        return favorecido;
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public String getId() {
        return id;
    }

    public String getNomeContaCorrente() {
        return nomeContaCorrente;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public ContaCorrente getOrigem() {
        return origem;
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

    public void setData(Date data) {
        this.data = data;
    }

    public void setFavorecido(ContaCorrente favorecido) {
        this.favorecido = favorecido;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNomeContaCorrente(String nomeContaCorrente) {
        this.nomeContaCorrente = nomeContaCorrente;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public void setOrigem(ContaCorrente origem) {
        this.origem = origem;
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
