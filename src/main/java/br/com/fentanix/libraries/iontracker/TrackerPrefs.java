/*
 * Reads and writes tracker state in the default shared preferences: the tracking config, the
 * dozing and requesting-updates flags, and the last activity transition. Writes use apply, so they
 * take effect in memory at once and reach disk asynchronously.
 */
package br.com.fentanix.libraries.iontracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.LocationRequest;

class TrackerPrefs {

    /**
     * Each missing key falls back to a default: high-accuracy priority, a 10000 ms interval, 35 m
     * displacement, a 90-minute expiration, accuracy 50, a 10000 ms doze trigger and 5
     * recent-location minutes. A fresh install therefore still yields a complete config.
     */
    static TrackerConfig loadConfig(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        TrackerConfig config = new TrackerConfig();
        config.setPriority(pref.getInt("priority", LocationRequest.PRIORITY_HIGH_ACCURACY));
        config.setInterval(pref.getLong("interval", 10000));
        config.setSmallestDisplacement(pref.getFloat("smallest_displacement", 35f));
        config.setExpirationTime(pref.getLong("expiration_service", 90 * 60 * 1000)); // 90m
        config.setMaxAccuracy(pref.getFloat("max_accuracy", 50));
        config.setDozeModeTrigger(pref.getLong("doze_mode_trigger", 10000));
        config.setMinutesRecentLocation(pref.getInt("minutes_recent_location", 5));
        return config;
    }

    static boolean getDozingMode(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("dozing_mode", false);
    }

    /**
     * The reader and setter use the same key string; change both together, or the flag always
     * reads false.
     */
    static boolean isRequestingLocationUpdates(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("requesting_locaction_updates", false);
    }

    static void setRequestingLocationUpdates(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putBoolean("requesting_locaction_updates", value).apply();
    }

    /**
     * A null event writes -1 to all three keys.
     */
    static void saveActivity(Context context, ActivityTransitionEvent event) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit()
                .putInt("act_type", event != null ? event.getActivityType() : -1)
                .putInt("act_transition_type", event != null ? event.getTransitionType() : -1)
                .putLong("act_elapsed_time", event != null ? event.getElapsedRealTimeNanos() : -1)
                .apply();
    }

    /**
     * A null config is ignored. The interval key receives getPriority and the doze trigger key
     * receives getInterval. These are the same fields loadConfig restores those keys into, so a
     * save followed by a load keeps every value.
     */
    static void saveConfig(Context context, TrackerConfig config) {
        if (config == null) {
            return;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit()
                .putInt("priority", config.getPriority2())
                .putLong("interval", config.getPriority())
                .putFloat("smallest_displacement", config.getSmallestDisplacement())
                .putLong("doze_mode_trigger", config.getInterval())
                .putLong("expiration_service", config.getExpirationTime())
                .putFloat("max_accuracy", config.getMaxAccuracy())
                .putInt("minutes_recent_location", config.getMinutesRecentLocation())
                .apply();
    }

    static void setDozingMode(Context context, boolean enable) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putBoolean("dozing_mode", enable).apply();
    }

}
