/*
 * Keeps one tracker instance that reacts to activity transitions, saves and broadcasts the
 * tracking config, and stops location updates once no location has arrived for the configured
 * expiration time. ActivityTransitionReceiver hands recent transition events to the instance from
 * getInstance. On a switch into IN_VEHICLE, that instance clears the dozing flag and reapplies
 * trackerConfig. applyConfig saves the config to TrackerPrefs, sends a local broadcast and
 * restarts a watcher thread that reads lastLocation, which LocationUpdatesService writes on each
 * fix. A subclass must be constructed before any static use, or getInstance throws.
 */
package br.com.fentanix.libraries.iontracker;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class IonTracker {

    /**
     * Assigned by the constructor, so the most recently constructed subclass is the one
     * getInstance returns.
     */
    private static IonTracker instance;

    static {
        // Default configuration, built but never stored
        new TrackerConfig()
                .setInterval(60000)
                .setPriority(LocationRequest.PRIORITY_LOW_POWER)
                .setDozeModeTrigger(0)
                .setExpirationTime(0)
                .setMaxAccuracy(0f)
                .setSmallestDisplacement(30);
    }

    private LogListener logListener;

    private float batteryLevelStart;
    private float batteryLevelNow;

    /**
     * When true, log also keeps a timestamped HTML transcript in logBuilder, which must then be
     * non-null.
     */
    private boolean logEnabled;
    private StringBuilder logBuilder;

    private TrackerConfig trackerConfig;
    private Thread expirationThread;
    private boolean dozing;
    /**
     * Previous transition event, compared by onActivityTransition to detect an entry into
     * IN_VEHICLE.
     */
    private ActivityTransitionEvent lastActivityEvent;
    /**
     * Set by LocationUpdatesService on each location, and cleared when a config is applied, so the
     * expiration watcher counts from the locations received after it.
     */
    Location lastLocation;

    private NotificationCompat.Builder batteryStats;

    protected IonTracker() {
        instance = this;
    }

    /**
     * Returns false, after stopping updates, when the service is running but trackerConfig or
     * batteryStats is still null; while the service is not running it returns true even with those
     * fields unset.
     */
    private boolean isReadyToTrack(Context context) {
        if (LocationUpdatesService.isRunning()) {
            if (trackerConfig == null || batteryStats == null) {
                stopLocationUpdates(context);
                return false;
            }
        }
        return true;
    }

    private static void checkInitialized() {
        if (instance == null) {
            throw new IllegalStateException("You must call initialize method on Application.onCreate(savedStateBundle)");
        }
    }

    /**
     * Forwards only events less than five minutes old, measured on the elapsed-realtime clock; an
     * event 3 minutes old gives minutes 3 and is forwarded, while one 7 minutes old is dropped.
     */
    public static class ActivityTransitionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActivityTransitionResult.hasResult(intent)) {
                ActivityTransitionResult r = ActivityTransitionResult.extractResult(intent);
                if (r != null && r.getTransitionEvents() != null && !r.getTransitionEvents().isEmpty()) {
                    for (ActivityTransitionEvent event : r.getTransitionEvents()) {
                        long minutes = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            minutes = TimeUnit.MINUTES.convert(SystemClock.elapsedRealtimeNanos() - event.getElapsedRealTimeNanos(), TimeUnit.NANOSECONDS);
                        } else {
                            // Below API 17 the age is not measured, so minutes stays 0 and events
                            // pass; with no earlier event, return abandons the whole batch, not
                            // just this event.
                            if (IonTracker.getInstance().getLastActivityEvent() == null) {
                                return;
                            }
                        }
                        if (minutes < 5) {
                            IonTracker.getInstance().onActivityTransition(context, event);
                        }
                    }
                }
            }
        }
    }

    /**
     * The old dozing flag is read into the field before the preference is set to false.
     * trackerConfig is then reapplied, which also restarts the expiration watcher. Listeners get
     * DOZING_MODE_CHANGED with the enabled extra false.
     */
    private void onDozeModeDisabled(Context context) {
        if (!isReadyToTrack(context)) {
            return;
        }

        dozing = TrackerPrefs.getDozingMode(context);
        // The watcher thread started by applyConfig keeps this context for its lifetime, so the
        // application context is passed on rather than the caller's.
        context = context.getApplicationContext();
        TrackerPrefs.setDozingMode(context, false);

        log("<font color=\"#ffc107\">Dozing mode disabled</font>");
        logBatteryUsage();
        applyConfig(context, trackerConfig);

        Intent dozeIntent = new Intent("br.com.fentanix.iontracker.location.DOZING_MODE_CHANGED_ACTION");
        dozeIntent.putExtra("br.com.fentanix.iontracker.location.DOZING_MODE_ENABLED_EXTRA", false);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(dozeIntent);
    }

    public abstract boolean isTrackingEnabled(Context context);

    public abstract String getActivityName();

    public static IonTracker getInstance() {
        checkInitialized();
        return instance;
    }

    abstract void onLocationChanged(Context context, Location location);

    public abstract ActivityTransitionEvent getLastActivityEvent();

    abstract Notification getNotification();

    abstract int getNotificationId();

    public abstract boolean isAcquiringLocations();

    public abstract void registerStopReceiver(Context context, BroadcastReceiver receiver);

    public abstract void unregisterStopReceiver(Context context, BroadcastReceiver receiver);

    abstract void registerLocationReceiver(Context context, BroadcastReceiver receiver);

    abstract void unregisterLocationReceiver(Context context, BroadcastReceiver receiver);

    public abstract void stopLocationUpdates(Context context);

    private LogListener getLogListener() {
        return logListener;
    }

    /**
     * Prints batteryLevelNow minus batteryLevelStart, times 100, with no decimals; levels of 0.80
     * and 0.75 give -5%.
     */
    private void logBatteryUsage() {
        float result = batteryLevelNow - batteryLevelStart;
        String text = String.format(Locale.getDefault(), "%.0f", result * 100);
        log("Battery usage till now: " + text + "%");
    }

    /**
     * The listener gets the timestamped text when logEnabled is true and the raw message
     * otherwise.
     */
    private void log(String msg) {
        Log.d("IonTracker", msg);

        if (logEnabled) {
            msg = new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  " + msg;
            logBuilder.append(msg).append("<br></br>");
        }

        if (getLogListener() != null) {
            getLogListener().onLog(msg);
        }
    }

    /**
     * The config is saved before the NEW_CONFIGURATION broadcast, so receivers that reload from
     * TrackerPrefs see the new values; apply updates the in-memory preferences at once.
     */
    private void applyConfig(Context context, TrackerConfig config) {
        if (config == null) {
            return;
        }

        log("New tracker config saved");

        TrackerPrefs.saveConfig(context, config);

        // Broadcast the new config
        Intent configIntent = new Intent("br.com.fentanix.iontracker.location.NEW_CONFIGURATION_ACTION");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(configIntent);

        long expirationMillis = config.getExpirationTime();

        // Interrupting ends the old watcher's sleep, and nulling the field ends its loop, so the
        // old watcher stops before a new one starts.
        if (expirationThread != null) {
            expirationThread.interrupt();
            expirationThread = null;
        }

        lastLocation = null;

        // A non-positive expiration disables the watcher. Otherwise it wakes every 10 s and stops
        // updates once the newest location is at least the expiration time old in whole minutes.
        // The default 5,400,000 ms gives 90 minutes; an expiration under 60,000 ms rounds to 0 and
        // stops at the first check after any location.
        if (expirationMillis > 0) {
            expirationThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (expirationThread != null) {
                        if (lastLocation != null) {
                            // Stop service if timeout has expired
                            int minutesRecentLocation = (int) (expirationMillis / 60 / 1000);
                            Date now = new Date();
                            long diff = TimeUnit.MINUTES.convert(now.getTime() - lastLocation.getTime(), TimeUnit.MILLISECONDS);
                            if (diff >= minutesRecentLocation) {
                                log("Location updates stopped");
                                stopLocationUpdates(context);
                                return;
                            }
                        }
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            });
            expirationThread.setName("expiration_service_thread");
            expirationThread.start();
        }
    }

    public abstract NotificationCompat.Builder getSession();

    /**
     * The doze-disable path runs only when tracking is enabled, the previous event is missing or
     * not IN_VEHICLE, and the new event is an IN_VEHICLE ENTER. Every event is then stored,
     * persisted, broadcast and logged; isStillEvent only adds the extra log line.
     */
    private void onActivityTransition(Context context, ActivityTransitionEvent event) {
        boolean isStillEvent = false;

        if (isTrackingEnabled(context)) {
            if (lastActivityEvent == null || lastActivityEvent.getActivityType() != DetectedActivity.IN_VEHICLE) {
                if (event.getActivityType() == DetectedActivity.IN_VEHICLE
                        && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                    isStillEvent = true;
                    onDozeModeDisabled(context);
                }
            }
        }

        // Stored after the comparison above, so that check sees the previous event rather than
        // this one.
        lastActivityEvent = event;

        TrackerPrefs.saveActivity(context, event);

        Intent intent = new Intent("br.com.fentanix.iontracker.location.ACTIVITY_TRANSITION_CHANGED_ACTION");
        intent.putExtra("br.com.fentanix.iontracker.location.ACTIVITY_TRANSITION_EVENT_ACTION", lastActivityEvent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        String currentState = "<font color=\"#ce93d8\">" + getActivityName() + "</font>";

        log(currentState);
        if (isStillEvent) {
            log("<font color=\"#ffc107\">Dozing mode was disabled because current activity has been changed to IN_VEHICLE</font>");
        }
    }

    public interface LogListener {
        void onLog(String txt);
    }
}
