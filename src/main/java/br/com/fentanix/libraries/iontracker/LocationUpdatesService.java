/*
 * Foreground service that requests fused location updates with settings read from TrackerPrefs and
 * hands each fix to the IonTracker instance. onStartCommand marks the service running, shows the
 * tracker's notification and requests updates. onCreate builds the location callback and registers
 * two receivers through the tracker: one restarts updates with the saved config, the other tears
 * the service down. The requesting flag in TrackerPrefs gates the restart, and the static running
 * flag is what IonTracker.isReadyToTrack reads.
 */
package br.com.fentanix.libraries.iontracker;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class LocationUpdatesService extends Service {

    private final static String TAG = LocationUpdatesService.class.getSimpleName();
    /**
     * Static so IonTracker can query it without a service reference; true from onStartCommand
     * until onDestroy.
     */
    private static boolean running;

    public static boolean isRunning() {
        return running;
    }

    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;
    private BroadcastReceiver stopReceiver;

    private BroadcastReceiver requestReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Clears the requesting flag on success. On SecurityException the flag is set true instead, so
     * a later restart broadcast still passes the requestReceiver check.
     */
    void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");

        try {
            // When isAcquiringLocations is false, only the preference flag is cleared and the fused
            // client is left untouched.
            if (!IonTracker.getInstance().isAcquiringLocations()) {
                TrackerPrefs.setRequestingLocationUpdates(this, false);
                Log.w(TAG, "Service has been stopped, but was not acquiring locations from the FusedLocationClient");
                return;
            }

            fusedClient.removeLocationUpdates(locationCallback);
            TrackerPrefs.setRequestingLocationUpdates(this, false);
        } catch (SecurityException unlikely) {
            TrackerPrefs.setRequestingLocationUpdates(this, true);
            Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * The requesting flag is set before the acquiring check, so it stays true even when no request
     * is made; only a SecurityException resets it.
     */
    void requestLocationUpdates() {
        Log.i(TAG, "Requesting location updates");

        TrackerPrefs.setRequestingLocationUpdates(this, true);

        try {
            if (!IonTracker.getInstance().isAcquiringLocations()) {
                Log.w(TAG, "Service has been started, but is not acquiring locations from the FusedLocationClient");
                return;
            }

            // Priority comes from getPriority2 and the interval from getPriority, which returns
            // the interval field; with the default 10000 ms interval the fastest interval is 5000
            // ms.
            TrackerConfig config = TrackerPrefs.loadConfig(this);
            LocationRequest request = new LocationRequest();

            request.setPriority(config.getPriority2());
            request.setInterval(config.getPriority());
            request.setFastestInterval(config.getPriority() / 2);
            request.setSmallestDisplacement(config.getSmallestDisplacement()); // get location if moved further then x meters

            // Callbacks arrive on the calling thread's looper, so the caller needs one, as the
            // main thread in onStartCommand has.
            fusedClient.requestLocationUpdates(request, locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            TrackerPrefs.setRequestingLocationUpdates(this, false);
            Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    @Override
    public void onCreate() {
        fusedClient = LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                IonTracker.getInstance().lastLocation = locationResult.getLastLocation();
                IonTracker.getInstance().onLocationChanged(LocationUpdatesService.this, locationResult.getLastLocation());
            }
        };

        // Removes and then re-requests updates so a newly saved config takes effect, but only
        // while the requesting flag is true.
        requestReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TrackerPrefs.isRequestingLocationUpdates(context)) {
                    removeLocationUpdates();
                    requestLocationUpdates();
                }
            }
        };

        IonTracker.getInstance().registerLocationReceiver(this, requestReceiver);

        // Stops updates, leaves the foreground state removing its notification, cancels the
        // notification id and stops the service; onDestroy then unregisters both receivers.
        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                removeLocationUpdates();
                stopForeground(true);
                NotificationManagerCompat.from(LocationUpdatesService.this).cancel(IonTracker.getInstance().getNotificationId());
                stopSelf();
            }
        };

        IonTracker.getInstance().registerStopReceiver(this, stopReceiver);
    }

    @Override
    public void onDestroy() {
        running = false;
        IonTracker.getInstance().unregisterLocationReceiver(this, requestReceiver);
        IonTracker.getInstance().unregisterStopReceiver(this, stopReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service started");

        running = true;

        // The session builder's timestamp is set to now before the notification is shown, and
        // startForeground runs before updates are requested.
        IonTracker.getInstance().getSession().setWhen(System.currentTimeMillis());
        startForeground(IonTracker.getInstance().getNotificationId(), IonTracker.getInstance().getNotification());
        requestLocationUpdates();

        return START_NOT_STICKY; // Do not restart service if finished
    }
}
