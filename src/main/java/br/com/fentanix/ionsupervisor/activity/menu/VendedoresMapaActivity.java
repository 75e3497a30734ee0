/*
 * Shows sellers' latest reported positions as map markers, with a right-side drawer that holds a
 * seller selection fragment. setupMap runs once the subclass has bound toolbar and drawerLayout.
 * It sets up the action bar and drawer, attaches the selection fragment and requests the map
 * asynchronously. onMapReady stores the map, installs a custom info window and moves the camera to
 * the saved or default position. Through the SelecaoListener callbacks, loaded events are kept in
 * compromissos and drawn as markers whose titles are their list positions. The info window and its
 * click handler parse that title back into a position, and finish() saves the camera for the next
 * onMapReady.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;
import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.activity.consultas.RoteiroVendedorActivity_;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoEvent;
import br.com.fentanix.ionsupervisor.vendedores.VendedoresMapaFragmentInjector;
import br.com.fentanix.ionsupervisor.vendedores.VendedoresSelecaoFragment;
import br.com.fentanix.ionsupervisor.util.DateFormats;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the map's info-window click listener and as the selection fragment's listener, so map
 * taps and drawer selections both end up in this class.
 */
@SuppressLint({"NewApi", "Registered"})
public class VendedoresMapaActivity extends BaseActivity implements GoogleMap.OnInfoWindowClickListener, VendedoresSelecaoFragment.SelecaoListener {

    // Package-visible so the generated subclass can assign it from the layout before calling
    // setupMap.
    Toolbar toolbar;

    // Assigned by the subclass together with toolbar; the drawer opens and closes from
    // GravityCompat.END.
    DrawerLayout drawerLayout;

    // Null until onMapReady runs; finish() tests for null before reading it.
    private GoogleMap map;
    private VendedoresSelecaoFragment vendedoresFragment;

    // Null until onEventosCarregados runs; each element's position is the title of its marker, so
    // replacing the list must go together with rebuilding the markers.
    private List<VendedorCompromissoEvent> compromissos;

    //region BaseActivity
    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_NoActionBar;
    }

    // Both theme choices are NoActionBar styles because setupMap installs the toolbar as the
    // action bar.
    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_NoActionBar;
    }
    //endregion

    /**
     * The toolbar becomes the action bar after BaseActivity.onCreate, so its setup is applied here.
     */
    private void setupActionBar() {
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    //region Eventos
    void setupMap() {

        // Must come before any getSupportActionBar() call below, which would otherwise not return
        // the toolbar's bar.
        setSupportActionBar(toolbar);
        setupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Definindo cor da status bar do drawer
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.blue_grey_700));
        //Definindo sombra do drawer para a direita
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_right, GravityCompat.END);
        //Definindo fragment de seleção de vendedores
        vendedoresFragment = (VendedoresSelecaoFragment) findFragmentByTag("vendedores_frag");
        // Adds the fragment only when none exists under the tag, so a restored instance is not
        // duplicated. When it is added here, vendedoresFragment holds the new instance.
        if (vendedoresFragment == null) {
            // A new fragment comes from the injector builder and goes into the drawer's
            // containerVendedores under the same tag that the lookup above uses.
            vendedoresFragment = (VendedoresSelecaoFragment) VendedoresMapaFragmentInjector.builder().build();
            addFragmentIfAbsent(R.id.containerVendedores, vendedoresFragment, "vendedores_frag");
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The map fragment is declared in the layout; getMapAsync delivers the GoogleMap later
        // through onMapReady.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap mapFromOnMapReady) {

                if (mapFromOnMapReady != null) {
                    // Stores the map in the field that the marker, selection and finish code read.
                    map = mapFromOnMapReady;
                }

                map.getUiSettings().setMapToolbarEnabled(false);
                map.setOnInfoWindowClickListener(VendedoresMapaActivity.this);
                map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public View getInfoWindow(Marker marker) {

                        View finalView;
                        // A fresh view is inflated for each request; if the lookup below fails,
                        // this bare layout is returned as it is.
                        finalView = getLayoutInflater().inflate(R.layout.view_window_info_vendedor_mapa, null);

                        if (marker != null && compromissos != null) {

                            try {

                                // addMarker stores the list position as the title, so a marker
                                // titled "3" shows compromissos.get(3); any exception in this
                                // block is swallowed, leaving the view partly filled.
                                int index = Integer.parseInt(marker.getTitle());
                                VendedorCompromissoEvent eventoCompromisso = compromissos.get(index);

                                if (eventoCompromisso != null) {

                                    TextView textViewUser = finalView.findViewById(R.id.txtTextUsuario);
                                    TextView textViewVendedor = finalView.findViewById(R.id.txtTextVendedor);
                                    TextView textWindowViewIntervalTime = finalView.findViewById(R.id.textBatteryLevel);
                                    TextView textViewAction = finalView.findViewById(R.id.txtTextCurrentAction);
                                    TextView textWindowViewClientName = finalView.findViewById(R.id.txtTextCliente);
                                    TextView textWindowViewPreciseTime = finalView.findViewById(R.id.textSyncTime);

                                    textViewUser.setText(String.format("%s %s", eventoCompromisso.getCodUsuario(), eventoCompromisso.getNomeUsuario()));
                                    textViewVendedor.setText(String.format("%s %s", eventoCompromisso.getCodVendedor(), eventoCompromisso.getNomeVendedor()));

                                    String strBatteryLevel;
                                    if (eventoCompromisso.getBatteryStatus() == null) {
                                        strBatteryLevel = "?";
                                    } else {
                                        // The level is scaled by 100 and truncated, so 0.457f
                                        // becomes 45.7, then 45, shown as "45%"; a missing status
                                        // shows "?".
                                        strBatteryLevel = (int)(eventoCompromisso.getBatteryStatus().getBatteryLevel() * 100f) + "%";
                                    }

                                    textWindowViewIntervalTime.setText(strBatteryLevel);
                                    textWindowViewPreciseTime.setText(DateFormats.formatDateTime(eventoCompromisso.getCoordinate().getCoordinateDate(), true));

                                    org.joda.time.base.AbstractDateTime now = DateTime.now();
                                    DateTime syncTime = new DateTime(eventoCompromisso.getCoordinate().getCoordinateDate());

                                    // Holds the minutes since the coordinate date: up to 30 gives
                                    // teal, 31 to 120 orange, more red, e.g. 45 minutes old is
                                    // orange; these are the same limits addMarker uses to pick the
                                    // pin icon.
                                    int days = Minutes.minutesBetween(syncTime, now).getMinutes();
                                    if (days <= 30) {
                                        textViewUser.setTextColor(getResources().getColor(R.color.teal_700));
                                    } else if (days <= 120) {
                                        textViewUser.setTextColor(getResources().getColor(R.color.orange_700));
                                    } else {
                                        textViewUser.setTextColor(getResources().getColor(R.color.red_600));
                                    }

                                    // When both are present, the order data wins, because the
                                    // branch below tests it first.
                                    VendedorCompromissoEvent.EventData pedidoEventData = eventoCompromisso.lastEventAsPedidoEventData();
                                    VendedorCompromissoEvent.EventData compromissoEventData = eventoCompromisso.lastEventAsCompromissoEventData();

                                    DateTime eventTime = new DateTime(eventoCompromisso.getLastEventDate());
                                    int qtMinutes = Minutes.minutesBetween(eventTime, now).getMinutes();
                                    String strTimeSinceLastEvent;

                                    // Under 60 the text is in minutes, under 24 in hours. Beyond
                                    // that it shows a date and time, using the shorter
                                    // day-and-month form when eventTime.getYear() equals now.getYear().
                                    if (qtMinutes < 60) {
                                        strTimeSinceLastEvent = "há " + qtMinutes + " minutos";
                                    } else {
                                        // Reached at 60 minutes or more; for example, 150 minutes
                                        // gives hoursBetween of 2, so the text is "há 2 horas".
                                        int qtHoras = Hours.hoursBetween(eventTime, now).getHours();
                                        if (qtHoras < 24) {
                                            strTimeSinceLastEvent = "há " + qtHoras + " horas";
                                        } else if ((eventTime.getYear() == now.getYear())) {
                                            // The day is padded to two digits, followed by the
                                            // lower-cased R.string.de text, the month from
                                            // DateFormats.monthFormat and the time.
                                            strTimeSinceLastEvent = "em " + String.format(Locale.getDefault(), "%02d", eventTime.getDayOfMonth()) + " " + IonApplication.getInstance().getResources().getString(R.string.de).toLowerCase(Locale.getDefault()) + " " + DateFormats.monthFormat.format(eventoCompromisso.getLastEventDate()) + " às " + DateFormats.timeFormat.format(eventoCompromisso.getLastEventDate());
                                        } else {
                                            // An event from another year shows the full date from
                                            // DateFormatter.dateFormat plus the time.
                                            strTimeSinceLastEvent = "em " + DateFormatter.dateFormat.format(eventTime.toDate()) + " às " + DateFormats.timeFormat.format(eventoCompromisso.getLastEventDate());
                                        }
                                    }

                                    if (pedidoEventData != null) {

                                        String eventDescription = "Manipulação de ";
                                        // Unlisted event IDs keep "Manipulação de "; for example,
                                        // ON_PEDIDO_SAVED five minutes ago reads "Finalizou um
                                        // pedido há 5 minutos".
                                        switch (eventoCompromisso.getLastEventID()) {
                                            case "ON_PEDIDO_LOADED":
                                                eventDescription = "Iniciou";
                                                break;
                                            case "ON_PEDIDO_SAVED":
                                                eventDescription = "Finalizou";
                                                break;
                                            case "ON_PEDIDO_CANCELLED":
                                                eventDescription = "Desistiu de";
                                                break;
                                        }

                                        eventDescription += " um pedido ";

                                        textViewAction.setText(eventDescription + strTimeSinceLastEvent);
                                        textWindowViewClientName.setText("para o cliente " + pedidoEventData.getCodCliente());

                                    } else if (compromissoEventData != null) {

                                        String eventDescription = "Justificou um compromisso " + strTimeSinceLastEvent;
                                        textViewAction.setText(eventDescription);
                                        textWindowViewClientName.setText("para o cliente " + compromissoEventData.getCodCliente());

                                    } else {
                                        // With neither kind of event data, both the action line
                                        // and the client line are hidden rather than left empty.
                                        textViewAction.setVisibility(View.GONE);
                                        textWindowViewClientName.setVisibility(View.GONE);
                                    }

                                }

                            } catch (Exception ignored) {
                            }
                        }
                        return finalView;
                    }

                    // The map calls this only when getInfoWindow returns null, and getInfoWindow
                    // returns the inflated view.
                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });

                // Read before moving, so the first animation keeps the current zoom. The saved or
                // default zoom is applied by a second animation from the callback's onFinish().
                final float zoom = map.getCameraPosition().zoom;
                // Fallback target and zoom, used when finish() has never saved a position.
                LatLng pos_tmp = new LatLng(-14.948813945082561, -54.06065359711647);
                float zoom_tmp = 3.819076f;

                // Only the latitude key is checked; the longitude is then read with a default of 0
                // and the zoom with a default of 15.
                if (PreferencesUtils.hasDefaultKey(VendedoresMapaActivity.this, "last_lat_map")) {

                    pos_tmp = new LatLng(PreferencesUtils.getDefaultFloat(VendedoresMapaActivity.this, "last_lat_map", 0), PreferencesUtils.getDefaultFloat(VendedoresMapaActivity.this, "last_long_map", 0));
                    zoom_tmp = PreferencesUtils.getDefaultFloat(VendedoresMapaActivity.this, "zoom_map", 15.0f);

                }

                final float zoomLevel = zoom_tmp;
                // This first 50 ms move goes to the target at the current zoom; onFinish then
                // animates to the saved or default zoom over 100 ms, and a cancelled move skips
                // that zoom.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(pos_tmp, zoom), 50, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), 100, null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    public void checkPlayServices() {
        // The status is checked on every resume; any result other than SUCCESS shows a
        // non-cancelable dialog with request code 69.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(status != ConnectionResult.SUCCESS) {
            try {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 69);
                dialog.setCancelable(false);
                // The catch also covers getErrorDialog returning null for codes the user cannot
                // resolve.
                dialog.show();
            }catch (Exception ignored) {}
        }
        // The status is logged whether or not a dialog was shown.
        Log.d("GooglePlayServicesUtil", "Result is: " + status);
    }
    //endregion

    //region Seleção de vendedores
    @Override
    public void finish() {
        // The camera is saved after super.finish(); the float casts drop the double precision of
        // the coordinates, and the next onMapReady restores these three keys.
        super.finish();

        if (map != null && map.getCameraPosition() != null && map.getCameraPosition().target != null) {
            PreferencesUtils.putDefaultFloat(this, "last_lat_map", (float) map.getCameraPosition().target.latitude);
            PreferencesUtils.putDefaultFloat(this, "last_long_map", (float) map.getCameraPosition().target.longitude);
            PreferencesUtils.putDefaultFloat(this, "zoom_map", map.getCameraPosition().zoom);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        if (marker != null && compromissos != null) {

            //Pegar o evento selecionado
            VendedorCompromissoEvent eventoCompromisso = compromissos.get(Integer.parseInt(marker.getTitle()));

            //Montando o objeto de busca
            Vendedor vendedor = new Vendedor();
            // Only the seller code is filled in; it is the one field passed to the route screen.
            vendedor.setCodVendedor(eventoCompromisso.getCodVendedor());

            //Abrindo a Activity de Roteiro do vendedor
            RoteiroVendedorActivity_.intentBuilder(this).withVendedor(vendedor).start();

        }
    }
    //endregion

    //region Vendedores
    @Override
    public void onEventosCarregados(List<VendedorCompromissoEvent> eventosCompromisso) {

        // Requires map to be assigned already. The whole list replaces the previous one and
        // markers are rebuilt with i as the list position, which the info window and onInfoWindowClick() rely on.
        compromissos = eventosCompromisso;

        // Clearing removes every old marker so titles match the new list. Entries without
        // coordinates get no marker but still use up their index: if element 1 of 3 has none, the
        // markers are "0" and "2".
        map.clear();
        for (int i = 0; i < eventosCompromisso.size(); i++) {
            addMarker(eventosCompromisso.get(i), i, false);
        }

    }

    // Draws one pin whose icon depends on how old the coordinate is. When moveCamera is true, the
    // camera pans there at the current zoom over 3 s, then zooms to 16 only if it started below
    // 16.
    private void addMarker(VendedorCompromissoEvent eventoCompromisso, final int index, boolean moveCamera) {

        if (eventoCompromisso != null && eventoCompromisso.getCoordinate() != null && eventoCompromisso.getCoordinate().getCoordinates() != null) {

            MarkerOptions options = new MarkerOptions();
            options.position(eventoCompromisso.getCoordinate().getCoordinates());

            LocalDateTime syncDate = new LocalDateTime(eventoCompromisso.getCoordinate().getCoordinateDate());
            // Counts minutes in LocalDateTime, using the same 30 and 120 limits as the info window
            // text colour.
            int days = Minutes.minutesBetween(syncDate, LocalDateTime.now()).getMinutes();

            if (days <= 30) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pine_normal));
            } else if (days <= 120) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pine_warn));
            } else {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pine_attention));
            }

            options.title(String.valueOf(index));
            // The event keeps a reference to its own marker.
            eventoCompromisso.setMarker(map.addMarker(options));

            if (moveCamera) {

                final float zoom = map.getCameraPosition().zoom;

                map.animateCamera(CameraUpdateFactory.newLatLngZoom(eventoCompromisso.getCoordinate().getCoordinates(), zoom), 3000, new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        if (zoom < 16) {
                            map.animateCamera(CameraUpdateFactory.zoomTo(16), 400, null);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    @Override
    public void onEventoSelecionado(VendedorCompromissoEvent eventoCompromisso, int position) {

        // The drawer close is requested at once, and the camera move is posted 250 ms later on the
        // main handler.
        drawerLayout.closeDrawer(GravityCompat.END);

        if (eventoCompromisso.getCoordinate() == null) {

            // A selection without a coordinate only shows a toast, and the camera stays where it
            // is.
            Toast.makeText(VendedoresMapaActivity.this, R.string.coordenadas_ausentes, Toast.LENGTH_LONG).show();

        } else {

            IonApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final float zoom = map.getCameraPosition().zoom;
                    // Pans for 2 s at the current zoom; for example, from zoom 12 it then zooms to
                    // 18, while from zoom 17 it stays at 17.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(eventoCompromisso.getCoordinate().getCoordinates(), zoom), 2000, new GoogleMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                            if (zoom < 16) {
                                map.animateCamera(CameraUpdateFactory.zoomTo(18), 400, null);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }, 250);

        }
    }

    @Override
    public void onBackPressed() {

        // A locked selection fragment swallows Back completely; otherwise an open drawer is
        // closed, and only a closed drawer lets the activity handle Back.
        if (vendedoresFragment != null) {
            if (vendedoresFragment.isNavigationLocked()) {
                return;
            }
        }

        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            onClose();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_mapa, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_vend opens the drawer, but the result still comes from super for every item.
        if (item.getItemId() == R.id.action_vend) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The Play services check runs before super.onResume().
        checkPlayServices();
        super.onResume();
    }

    @Override
    public void onClose() {
        // Also called by onBackPressed when the drawer is open.
        drawerLayout.closeDrawer(GravityCompat.END);
    }
    //endregion

}
