/*
 * Holds a product message text together with a start and an end date, stored and returned through
 * plain accessors with no check that the start comes before the end.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

public class ProdutoMensagemCircular extends EntityBase {

    private Date dataInicio;
    private Date dateTermino;
    private String mensagem;

    /**
     * The Date objects are stored and returned by reference, so changing one outside this object
     * also changes what this object holds.
     */
    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDateTermino() {
        return dateTermino;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public void setDateTermino(Date dateTermino) {
        this.dateTermino = dateTermino;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
