/*
 * Gives tests a working GoogleMap whose delegate is a dynamic proxy: each map call is dispatched
 * by method name to a handler that records markers, the camera position and listener objects in
 * one FakeMap's fields. A static block first installs factory delegates, so a CameraUpdate carries
 * a function on the camera position and a bitmap descriptor carries its argument. The MapFragment
 * shadow posts the creation of a new FakeMap to the main looper, stores it in last and passes its
 * map to the app's callback. Tests then read that state or drive the recorded listeners through
 * camera(), iconOf, infoWindow and clickInfoWindow.
 */
package br.com.fentanix.ionsupervisor.host;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * The device's Play Services map, which Robolectric can't give: a real GoogleMap on a delegate that
 * keeps the markers, camera and listeners the app sets. {@link MapFragment} (a shadow, with
 * {@link PlayServices}, both set for every test in robolectric.properties) hands one to each getMapAsync callback, as
 * Play Services would once the map is loaded.
 */
public class FakeMap {

    /** The map handed out last. */
    public static FakeMap last;

    public final GoogleMap map;
    /** The markers on the map, in the order added. */
    public final List<MarkerOptions> markers = new ArrayList<>();
    /**
     * Kept parallel to markers: both lists are added to and cleared together, so one index picks
     * the same marker in each.
     */
    private final List<Object> markerDelegates = new ArrayList<>();
    /**
     * Starts at (0,0), zoom 2, tilt and bearing 0, until the app moves the camera.
     */
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    /**
     * These are the raw listener objects the GoogleMap passes to its delegate; infoWindow and
     * clickInfoWindow cast and call them, so the app must have set them first.
     */
    private Object infoWindowClick;
    private Object infoWindowAdapter;

    static {
        // The factories' delegates: a camera update is a change of the camera, a descriptor its resource id.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (m, a) -> {
            UnaryOperator<CameraPosition> u;
            switch (m) {
                // A camera update becomes a function on the current position. For example,
                // zoomTo(15) at (0,0) zoom 2 gives (0,0) zoom 15. Each case resets tilt and
                // bearing to 0, and any other factory method leaves the camera unchanged.
                case "newLatLngZoom": u = c -> new CameraPosition((LatLng) a[0], (Float) a[1], 0f, 0f); break;
                case "newLatLng": u = c -> new CameraPosition((LatLng) a[0], c.zoom, 0f, 0f); break;
                case "zoomTo": u = c -> new CameraPosition(c.target, (Float) a[0], 0f, 0f); break;
                default: u = c -> c;
            }
            return ObjectWrapper.wrap(u);
        }));
        // A descriptor wraps the single argument of its factory call, such as a resource id, and
        // otherwise wraps the method name.
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi.class,
                (m, a) -> ObjectWrapper.wrap(a != null && a.length == 1 ? a[0] : m)));
    }

    @SuppressWarnings("unchecked")
    private FakeMap() {
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (m, a) -> {
            switch (m) {
                case "getUiSettings": return proxy(IUiSettingsDelegate.class, (n, b) -> null);
                case "getCameraPosition": return camera;
                case "clear": markers.clear(); markerDelegates.clear(); return null;
                case "setOnInfoWindowClickListener": infoWindowClick = a[0]; return null;
                case "setInfoWindowAdapter": infoWindowAdapter = a[0]; return null;
                case "moveCamera": case "animateCamera": case "animateCameraWithCallback": case "animateCameraWithDurationAndCallback":
                    // Applies the function wrapped in the update to the current position; a
                    // trailing argument after the update is taken as the finish callback.
                    camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) a[0])).apply(camera);
                    Object done = a.length > 1 ? a[a.length - 1] : null;
                    // Posting means the callback runs only once the test lets the main looper run,
                    // not inside the app's own call.
                    if (done != null) new Handler(Looper.getMainLooper()).post(() -> finish(done));
                    return null;
                case "addMarker": return addMarker((MarkerOptions) a[0]);
                // Other calls get null, which proxy turns into false, 0 or 0f where those
                // primitives are declared.
                default: return null;
            }
        }));
    }

    private static void finish(Object callback) {
        try {
            ((com.google.android.gms.maps.internal.zzd) callback).zzc(); // onFinish
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object addMarker(MarkerOptions options) {
        Object[] self = new Object[1];
        // The one-element array lets the lambda refer to the proxy it is defining, so the delegate
        // can report its own index and compare itself by identity.
        self[0] = proxy(com.google.android.gms.internal.maps.zzx.class, (m, a) -> {
            switch (m) {
                case "zzl": return options.getTitle();
                case "zzi": return options.getPosition();
                // The id is "m" plus the current index, so the third marker added answers "m2".
                case "zzj": return "m" + markerDelegates.indexOf(self[0]);
                case "zzC": return a[0] == self[0];
                case "zzg": return System.identityHashCode(self[0]);
                default: return null;
            }
        });
        markers.add(options);
        markerDelegates.add(self[0]);
        return self[0];
    }

    public CameraPosition camera() {
        return camera;
    }

    /** The resource id of a marker's icon. */
    public static int iconOf(MarkerOptions options) {
        // Works only for descriptors made from a single Integer argument; any other descriptor
        // fails the cast.
        return (Integer) ObjectWrapper.unwrap(options.getIcon().zza());
    }

    /** The info window the app's adapter builds for the marker at this index. */
    public View infoWindow(int index) {
        try {
            // The marker delegate is taken from markerDelegates by index, so an index beyond the
            // markers added throws IndexOutOfBoundsException.
            return (View) ObjectWrapper.unwrap(((com.google.android.gms.maps.internal.zzi) infoWindowAdapter)
                    .zzc((com.google.android.gms.internal.maps.zzx) markerDelegates.get(index))); // getInfoWindow
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on the info window of the marker at this index. */
    public void clickInfoWindow(int index) {
        try {
            ((com.google.android.gms.maps.internal.zzad) infoWindowClick).zzb((com.google.android.gms.internal.maps.zzx) markerDelegates.get(index));
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Calls {
        Object call(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Calls calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> {
            // Object's own methods never reach calls; hashCode, equals and toString are then
            // answered from the proxy's identity and the type name, so proxies hash and compare by
            // identity.
            Object r = method.getDeclaringClass() == Object.class ? null : calls.call(method.getName(), args);
            if (method.getName().equals("hashCode") && args == null) return System.identityHashCode(p);
            if (method.getName().equals("equals") && args != null && args.length == 1) return p == args[0];
            if (method.getName().equals("toString")) return type.getSimpleName() + "@fake";
            Class<?> rt = method.getReturnType();
            // A null result where a boolean, int or float is declared would fail when the proxy
            // unboxes it, so those get false, 0 and 0f instead.
            if (r == null && rt == boolean.class) return false;
            if (r == null && rt == int.class) return 0;
            if (r == null && rt == float.class) return 0f;
            return r;
        });
    }

    /** Play Services' part of SupportMapFragment: the map is ready once the main looper runs. */
    @Implements(SupportMapFragment.class)
    public static class MapFragment {
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            // Posted as Play Services would deliver a loaded map: last is set and onMapReady fires
            // only after the main looper runs, and each call makes a new FakeMap.
            new Handler(Looper.getMainLooper()).post(() -> {
                last = new FakeMap();
                callback.onMapReady(last.map);
            });
        }
    }

    /** The device has Play Services. */
    @Implements(com.google.android.gms.common.GooglePlayServicesUtil.class)
    public static class PlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(android.content.Context context) {
            // Reports Play Services as available, so the app goes on to request the map.
            return com.google.android.gms.common.ConnectionResult.SUCCESS;
        }
    }
}
