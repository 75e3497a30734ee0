package br.com.fentanix.ionsupervisor.entity;

import org.joda.time.LocalDate;

import java.util.Date;

/**
 * One license of a client as shown in the license list: its type label, expiry date and number.
 */
public class ClienteAlvaraCard extends EntityBase {

    private String tipoAlvara;
    private Date dtValidade;
    private String numAlvara;

    public ClienteAlvaraCard(String tipoAlvara, Date dtValidade, String numAlvara) {
        this.tipoAlvara = tipoAlvara;
        this.dtValidade = dtValidade;
        this.numAlvara = numAlvara;
    }

    public Date getDtValidade() {
        return dtValidade;
    }

    public String getNumAlvara() {
        return numAlvara;
    }

    public String getTipoAlvara() {
        return tipoAlvara;
    }

    /**
     * Same rule as the ClienteAlvara checks: the license is still valid on its expiry day and
     * expired from the following day on.
     */
    public boolean isVencido() {
        return new LocalDate().compareTo(new LocalDate(dtValidade)) > 0;
    }
}
