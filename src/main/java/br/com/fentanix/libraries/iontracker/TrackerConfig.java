/*
 * Mutable, chainable holder for the tracking settings that TrackerPrefs persists and
 * LocationUpdatesService turns into a location request.
 */
package br.com.fentanix.libraries.iontracker;

public class TrackerConfig {

    private int priority;
    private long interval; // In millisecs
    private long dozeModeTrigger;
    private float smallestDisplacement; // In meters
    private long expirationTime; // In millisecs
    private float maxAccuracy;
    /**
     * Defaults to 5, the same default TrackerPrefs.loadConfig uses.
     */
    private int minutesRecentLocation = 5;

    /**
     * Returns the doze-mode trigger, not the interval field; saveConfig stores it under
     * doze_mode_trigger, so the value survives a save and load.
     */
    public long getInterval() {
        return dozeModeTrigger;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    /**
     * Returns the interval field; LocationUpdatesService uses it as the request interval and half
     * of it as the fastest interval.
     */
    public long getPriority() {
        return interval;
    }

    public float getMaxAccuracy() {
        return maxAccuracy;
    }

    public int getMinutesRecentLocation() {
        return minutesRecentLocation;
    }

    /**
     * Returns the priority field, which LocationUpdatesService passes as the request priority.
     */
    public int getPriority2() {
        return priority;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public TrackerConfig setDozeModeTrigger(long millisecs) {
        this.dozeModeTrigger = millisecs;
        return this;
    }

    public TrackerConfig setExpirationTime(long millisecs) {
        this.expirationTime = millisecs;
        return this;
    }

    public TrackerConfig setInterval(long millisecs) {
        this.interval = millisecs;
        return this;
    }

    public TrackerConfig setMaxAccuracy(float meters) {
        this.maxAccuracy = meters;
        return this;
    }

    public TrackerConfig setMinutesRecentLocation(int minutes) {
        this.minutesRecentLocation = minutes;
        return this;
    }

    public TrackerConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public TrackerConfig setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }
}
