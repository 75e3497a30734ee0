/*
 * Shows one finished appointment of a salesperson. It lists the client names, either the order
 * number and value or the justification code, description and note, the visits sorted by check-in,
 * the finish time in the ION time zone, and the battery level at finish. A map marks where the
 * appointment was finished and, when the client has a location, the client's store and the
 * distance between the two. bindData expects compromisso and every view field to be set before it
 * runs, and openPedido opens the order's details by its ID.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity_;
import br.com.fentanix.ionsupervisor.adapter.VendedorCompromissoAttendanceAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoAttendance;
import br.com.fentanix.ionsupervisor.util.DateFormats;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class CompromissoVendedorDetalhesActivity extends BaseActivity {

    VendedorCompromisso compromisso;

    TextViewIon distanceText;

    View distanceLayout;

    TextViewIon clienteText;

    TextViewIon fantasiaText;

    View pedidoLayout;

    TextViewIon justifyText;

    TextViewIon justifyObsText;

    View justifyHeader;

    View justifyLayout;

    View pedidoHeader;

    TextViewIon pedidoValorView;

    TextViewIon dataFinalizacaoView;

    TextViewIon pedidoNumeroView;

    ViewGroupDynamic attendancesList;

    Toolbar toolbar;

    TextViewIon batteryText;

    View attendancesLayout;

    Button pedidoButton;

    private GoogleMap map;

    /**
     * Both themes lack an action bar because bindData installs toolbar as the support action bar.
     */
    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_NoActionBar;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_NoActionBar;
    }

    void bindData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.detalhes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clienteText.setText(compromisso.getCliente().toString());
        fantasiaText.setText(compromisso.getCliente().getFantasia());

        // A non-empty order ID means the appointment ended in an order; otherwise it ended with a
        // justification, and the order views and button are hidden.
        if(!TextUtils.isEmpty(compromisso.getDadosFinalizacao().getPedidoID())) {
            justifyLayout.setVisibility(View.GONE);
            justifyHeader.setVisibility(View.GONE);
            pedidoNumeroView.setValue(compromisso.getDadosFinalizacao().getPedidoNumero());
            pedidoValorView.setValue(compromisso.getDadosFinalizacao().getPedidoValor());

        } else {
            pedidoButton.setVisibility(View.GONE);
            pedidoLayout.setVisibility(View.GONE);
            pedidoHeader.setVisibility(View.GONE);
            // Built as the code, then " - ", then the description.
            justifyText.setText(compromisso.getDadosFinalizacao().getJustifyCodigo()  + " - " + compromisso.getDadosFinalizacao().getJustifyDescricao());
            if(TextUtils.isEmpty(compromisso.getDadosFinalizacao().getJustifyObs())) {
                // Used when the note is null or empty.
                justifyObsText.setText("Não há");
            } else {
                justifyObsText.setText(compromisso.getDadosFinalizacao().getJustifyObs());
            }


        }

        if(compromisso.getAttendances() != null && compromisso.getAttendances().size() > 0) {
            // Sorts the entity's own list in place, ascending by check-in date, so compromisso
            // keeps the new order; every attendance needs a non-null check-in date.
            Collections.sort(compromisso.getAttendances(), new Comparator<VendedorCompromissoAttendance>() {
                @Override
                public int compare(VendedorCompromissoAttendance lhs, VendedorCompromissoAttendance rhs) {
                    return lhs.getDataCheckIn().compareTo(rhs.getDataCheckIn());
                }
            });
            VendedorCompromissoAttendanceAdapter vendedorCompromissoFilterAdapter = new VendedorCompromissoAttendanceAdapter(this, compromisso.getAttendances());
            attendancesList.setAdapter(vendedorCompromissoFilterAdapter);
            attendancesLayout.setVisibility(View.VISIBLE);
        } else {
            attendancesLayout.setVisibility(View.GONE);
        }

        if(compromisso.getDataFinalizacaoCompromisso() != null) {
            // The stored finish date is shifted into the ION time zone before display.
            Date dateAfterConverting = DateFormats.convertToTimeZone(DateFormats.getIonTimeZone(), compromisso.getDataFinalizacaoCompromisso());
            dataFinalizacaoView.setValue(dateAfterConverting);
        } else {
            dataFinalizacaoView.setText("Indisponível");
        }

        // The level is multiplied by 100.0 before percent formatting; a charging flag of exactly
        // "N" adds nothing, and any other value adds " (carregando)".
        batteryText.setText(DateFormatter.format(this, DateFormatter.DateFormatStyle.Percent, Double.valueOf(compromisso.getDadosFinalizacao().getBatteryLevel() * 100.0))
            + (compromisso.getDadosFinalizacao().getBatteryCharging().equals("N") ? "" : " (carregando)"));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously, so markers and the distance are filled in only inside
        // onMapReady.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (googleMap != null) {
                    map = googleMap;
                }

                // A zero latitude or longitude counts as no location, so the distance row is
                // hidden and no store marker is drawn.
                if(compromisso.getCliente().getGeoReferencia() == null
                        || compromisso.getCliente().getGeoReferencia().getLatitude() == 0
                        || compromisso.getCliente().getGeoReferencia().getLongitude() == 0) {

                    distanceLayout.setVisibility(View.GONE);
                } else {
                    LatLng self = new LatLng(compromisso.getCliente().getGeoReferencia().getLatitude(), compromisso.getCliente().getGeoReferencia().getLongitude());
                    MarkerOptions selfMarker = new MarkerOptions();
                    selfMarker.position(self);
                    selfMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cliente_store));
                    selfMarker.title(compromisso.getCliente().toString());

                    // Distance from the client's location to the point where the appointment was
                    // finished.
                    double distance = compromisso.getCliente().getGeoReferencia().distanceTo(compromisso.getDadosFinalizacao().getLatitude(), compromisso.getDadosFinalizacao().getLongitude());
                    distance = NumberUtils.round(distance, 1);
                    String distanceValue;
                    // After rounding to one decimal, values under 1000 show as meters and others
                    // as kilometers: 845.37 becomes "845.4m", while 2345.6 is divided to 2.3456,
                    // rounded again and shown as "2.3km".
                    if (distance < 1000) {
                        distanceValue = distance + "m";
                    } else {
                        distanceValue = NumberUtils.round(distance / 1000, 1) + "km";
                    }
                    distanceText.setText(distanceValue);
                    map.addMarker(selfMarker);
                }

                // The finish point is always marked; its pin and title tell an order apart from a
                // justification.
                LatLng service = new LatLng(compromisso.getDadosFinalizacao().getLatitude(), compromisso.getDadosFinalizacao().getLongitude());
                MarkerOptions serviceMarker = new MarkerOptions();
                serviceMarker.position(service);
                if (!TextUtils.isEmpty(compromisso.getDadosFinalizacao().getPedidoID())) {
                    serviceMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pine_normal));
                    serviceMarker.title("Vendedor finalizou aqui");
                } else {
                    serviceMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pine_warn));
                    serviceMarker.title("Vendedor justificou aqui");
                }
                map.addMarker(serviceMarker);

                // Centers on the finish point at zoom 12 in 50 ms, then zooms to 13 over 100 ms
                // once that animation ends; if it is cancelled, the second step is skipped.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(service, 12), 50, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        map.animateCamera(CameraUpdateFactory.zoomTo(13), 100, null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    void openPedido() {
        // Passes the order ID from the finish data to the order details screen.
        PedidoDetalhesActivity_.builder(this).withPedidoID(compromisso.getDadosFinalizacao().getPedidoID()).start();
    }
}
