/*
 * Plain data holder for a sales period: an identifier plus start and end dates, with setters for
 * all three fields and getters for the two dates only; no method checks the order of the dates.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

/**
 * A sales period, from dataInicio to dataTermino, read by PeriodoVendaDao.
 */
public class PeriodoVenda extends EntityBase {

    private String periodoID;
    private Date dataInicio;
    private Date dataTermino;

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataTermino() {
        return dataTermino;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public void setDataTermino(Date dataTermino) {
        this.dataTermino = dataTermino;
    }

    public void setPeriodoID(String periodoID) {
        this.periodoID = periodoID;
    }
}
