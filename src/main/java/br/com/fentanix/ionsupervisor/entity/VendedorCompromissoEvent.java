/*
 * Holds the latest tracking snapshot for one seller: user and seller codes, battery state, last
 * coordinate, journey start and finish, and the id, date and raw JSON data of the last event,
 * together with a map marker. The nested classes describe the battery, the position and the two
 * event payload shapes, which share a client code through EventData. The two lastEventAs methods
 * parse the stored JSON string through GsonManager on each call into one payload shape. Each
 * returns null when parsing throws or when the field that identifies that shape is empty.
 */
package br.com.fentanix.ionsupervisor.entity;

import android.text.TextUtils;

import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Date;

public class VendedorCompromissoEvent extends EntityBase {
    private BatteryStatus batteryStatus;
    private int codUsuario;
    private int codVendedor;
    private Coordinate coordinate;
    private Date journeyFinish;
    private Date journeyStart;
    /**
     * Raw JSON text; it is never parsed when set, only by the lastEventAs methods, and nothing
     * parsed is cached.
     */
    private String lastEventData;
    private Date lastEventDate;
    private String lastEventID;
    /**
     * Keeps a Google Maps Marker with the seller's data; only setMarker assigns it.
     */
    private Marker marker;
    private String nomeUsuario;
    private String nomeVendedor;

    /**
     * Inner (non-static) class for one position fix with its accuracy, altitude and time.
     */
    public class Coordinate extends EntityBase {
        private double accuracy;
        private double altitude;
        private Date coordinateDate;
        private double latitude;
        private double longitude;

        public double getAccuracy() {
            return accuracy;
        }

        public double getAltitude() {
            return altitude;
        }

        public Date getCoordinateDate() {
            return coordinateDate;
        }

        /**
         * Builds a new LatLng on each call. The Maps LatLng constructor clamps latitude to -90..90
         * and wraps longitude into -180..180, so a stored longitude of 190 comes back as -170.
         */
        public LatLng getCoordinates() {
            return new LatLng(getLatitude(), getLongitude());
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        public void setCoordinateDate(Date coordinateDate) {
            this.coordinateDate = coordinateDate;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    public class BatteryStatus extends EntityBase {
        private boolean batteryCharging;
        /**
         * Stored as given; no range is enforced here.
         */
        private float batteryLevel;
        private Date statusDate;

        public float getBatteryLevel() {
            return batteryLevel;
        }

        public Date getStatusDate() {
            return statusDate;
        }

        public boolean isBatteryCharging() {
            return batteryCharging;
        }

        public void setBatteryCharging(boolean batteryCharging) {
            this.batteryCharging = batteryCharging;
        }

        public void setBatteryLevel(float batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public void setStatusDate(Date statusDate) {
            this.statusDate = statusDate;
        }
    }

    /**
     * Base payload shared by both event shapes, giving each a client code.
     */
    public class EventData extends EntityBase {
        private int codCliente;

        public int getCodCliente() {
            return codCliente;
        }

        public void setCodCliente(int codCliente) {
            this.codCliente = codCliente;
        }
    }

    /**
     * Payload shape for an appointment event; lastEventAsCompromissoEventData treats it as valid
     * only when appointmentID is non-empty.
     */
    public class CompromissoEventData extends EventData {
        private String appointmentID;
        private int justifyID;
        private int sequence;

        public String getAppointmentID() {
            return appointmentID;
        }

        public int getJustifyID() {
            return justifyID;
        }

        public int getSequence() {
            return sequence;
        }

        public void setAppointmentID(String appointmentID) {
            this.appointmentID = appointmentID;
        }

        public void setJustifyID(int justifyID) {
            this.justifyID = justifyID;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }
    }

    /**
     * Payload shape for an order event; lastEventAsPedidoEventData treats it as valid only when
     * pedidoID is non-empty.
     */
    public class PedidoEventData extends EventData {
        private String pedidoID;

        public String getPedidoID() {
            return pedidoID;
        }

        public void setPedidoID(String pedidoID) {
            this.pedidoID = pedidoID;
        }
    }

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public int getCodUsuario() {
        return codUsuario;
    }

    public int getCodVendedor() {
        return codVendedor;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public Date getJourneyFinish() {
        return journeyFinish;
    }

    public Date getJourneyStart() {
        return journeyStart;
    }

    public String getLastEventData() {
        return lastEventData;
    }

    public Date getLastEventDate() {
        return lastEventDate;
    }

    public String getLastEventID() {
        return lastEventID;
    }

    public Marker getMarker() {
        return marker;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public CompromissoEventData lastEventAsCompromissoEventData() {
        try {
            // Parses the JSON even when it was written for the other payload shape; fields it does
            // not match keep their defaults, so the appointment id check below decides whether the
            // result is used.
            CompromissoEventData evento = GsonManager.getInstance().fromJson(getLastEventData(), CompromissoEventData.class);

            // TextUtils.isEmpty is true for null or "", so {"codCliente":7} or
            // {"appointmentID":""} both end as null.
            if (evento != null && TextUtils.isEmpty(evento.getAppointmentID()))
                evento = null;

            return evento;
        } catch (Exception e) {
            return null;
        }
    }

    public PedidoEventData lastEventAsPedidoEventData() {
        try {
            // The same JSON can satisfy both this method and lastEventAsCompromissoEventData when
            // it carries both an appointmentID and a pedidoID.
            PedidoEventData evento = GsonManager.getInstance().fromJson(getLastEventData(), PedidoEventData.class);

            // An order payload without a pedidoID, null or "", is dropped and returns null.
            if (evento != null && TextUtils.isEmpty(evento.getPedidoID()))
                evento = null;

            return evento;
        } catch (Exception e) {
            return null;
        }
    }

    public void setBatteryStatus(BatteryStatus batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setCodUsuario(int codUsuario) {
        this.codUsuario = codUsuario;
    }

    public void setCodVendedor(int codVendedor) {
        this.codVendedor = codVendedor;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setJourneyFinish(Date journeyFinish) {
        this.journeyFinish = journeyFinish;
    }

    public void setJourneyStart(Date journeyStart) {
        this.journeyStart = journeyStart;
    }

    public void setLastEventData(String lastEventData) {
        this.lastEventData = lastEventData;
    }

    public void setLastEventDate(Date lastEventDate) {
        this.lastEventDate = lastEventDate;
    }

    public void setLastEventID(String lastEventID) {
        this.lastEventID = lastEventID;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public void setNomeVendedor(String nomeVendedor) {
        this.nomeVendedor = nomeVendedor;
    }
}
