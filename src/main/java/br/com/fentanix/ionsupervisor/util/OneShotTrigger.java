package br.com.fentanix.ionsupervisor.util;

/**
 * An Object that emulates futures by firing at some point in time.  Subscribers
 * are notified of when fire is called once if the trigger has not been fired yet.
 *
 */
public class OneShotTrigger {

    /**
     * A listener called once a {@link OneShotTrigger} fires.
     */
    public interface FireListener {
        public void onFired();
    }

    private boolean fired;
    private FireListener callback;

    public OneShotTrigger() {
        this.fired = false;
    }

    /**
     * Fires the {@link OneShotTrigger}, notifying subscribers once feel free to call this
     * method as much as necessary.
     *
     * @param reason the reason the {@link OneShotTrigger} was fired, currently unused
     */
    public synchronized void fire(String reason) {

        // Only the first call changes state and notifies. Later calls return without effect.
        if(!this.fired) {
            this.fired = true;

            if(this.callback != null) {
                // The callback runs while this trigger's lock is held, so it should not wait on
                // another thread that calls fire() or isFired().
                this.callback.onFired();
            }
        }
    }

    /**
     * Check whether the OneShotTrigger has been fired.  Note that if you are starting
     * an asynchronous process, it is recommended that you register a callback via
     * {@link #setCallback(br.com.fentanix.ionsupervisor.util.OneShotTrigger.FireListener)} if you do not want a race condition.
     *
     * @return true if the {@link OneShotTrigger} has been fired.
     */
    public synchronized boolean isFired() {
        return this.fired;
    }

    /**
     * Sets the {@link br.com.fentanix.ionsupervisor.util.OneShotTrigger.FireListener} being notified of a fire event if it hasn't occurred yet.
     *
     * @param callback an object implementing the FireListener interface.
     */
    public synchronized void setCallback(FireListener callback) {
        // A callback set after the trigger has fired is called here at once, while the lock is held.
        this.callback = callback;
        if(this.fired && callback != null) {
            callback.onFired();
        }
    }
}
