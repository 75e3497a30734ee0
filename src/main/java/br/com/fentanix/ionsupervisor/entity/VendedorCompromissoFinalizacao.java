/*
 * Holds how an appointment was finished: when, where with what accuracy, battery state,
 * justification code, description and note, and the id, number and value of any order placed.
 * VendedorCompromisso.getDataFinalizacaoCompromisso reads its date first, before its own field.
 * The class only stores values through getters and setters and checks none of them.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

public class VendedorCompromissoFinalizacao extends EntityBase {
    private double accuracy;
    /**
     * Kept as a string here, while VendedorCompromissoEvent.BatteryStatus uses a boolean for
     * charging and a float for level, so copying between them needs an explicit conversion.
     */
    private String batteryCharging;
    private double batteryLevel;
    /**
     * When non-null, this is the date VendedorCompromisso reports as the finishing date, ahead of
     * its own dataFinalizacao.
     */
    private Date data;
    /**
     * Justification code, description and note; an unset code reads 0 and unset texts read null.
     */
    private int justifyCodigo;
    private String justifyDescricao;
    private String justifyObs;
    private double latitude;
    private double longitude;
    /**
     * Order fields; when no order was set, pedidoID is null and pedidoNumero and pedidoValor read
     * 0.
     */
    private String pedidoID;
    private long pedidoNumero;
    private double pedidoValor;

    public double getAccuracy() {
        return accuracy;
    }

    public String getBatteryCharging() {
        return batteryCharging;
    }

    public double getBatteryLevel() {
        return batteryLevel;
    }

    public Date getData() {
        return data;
    }

    public int getJustifyCodigo() {
        return justifyCodigo;
    }

    public String getJustifyDescricao() {
        return justifyDescricao;
    }

    public String getJustifyObs() {
        return justifyObs;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPedidoID() {
        return pedidoID;
    }

    public long getPedidoNumero() {
        return pedidoNumero;
    }

    public double getPedidoValor() {
        return pedidoValor;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setBatteryCharging(String batteryCharging) {
        this.batteryCharging = batteryCharging;
    }

    public void setBatteryLevel(double batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setJustifyCodigo(int justifyCodigo) {
        this.justifyCodigo = justifyCodigo;
    }

    public void setJustifyDescricao(String justifyDescricao) {
        this.justifyDescricao = justifyDescricao;
    }

    public void setJustifyObs(String justifyObs) {
        this.justifyObs = justifyObs;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPedidoID(String pedidoID) {
        this.pedidoID = pedidoID;
    }

    public void setPedidoNumero(long pedidoNumero) {
        this.pedidoNumero = pedidoNumero;
    }

    public void setPedidoValor(double pedidoValor) {
        this.pedidoValor = pedidoValor;
    }
}
