package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

/**
 * One check-in/check-out of the seller at an appointment.
 */
public class VendedorCompromissoAttendance extends EntityBase {

    private Date dataCheckIn;
    private Date dataCheckOut;
    /**
     * Boxed, so it stays null when the server does not say whether the seller was on the route.
     */
    private Boolean emRota;

    public Date getDataCheckIn() {
        return dataCheckIn;
    }

    public Date getDataCheckOut() {
        return dataCheckOut;
    }

    public Boolean isEmRota() {
        return emRota;
    }
}
