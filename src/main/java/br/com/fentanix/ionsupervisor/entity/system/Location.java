/*
 * Serializable latitude and longitude pair; both fields are primitive doubles, so a location never
 * set reads 0.0, 0.0 rather than null.
 */
package br.com.fentanix.ionsupervisor.entity.system;

import java.io.Serializable;

/**
 * A geographic position in decimal degrees.
 */
public class Location implements Serializable {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
