package br.com.fentanix.libraries.ionutilities;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once no restart has happened for the delay, so a burst of
 * restarts runs it only once, after the last one.
 *
 */
public class DelayedRunner {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable;
    private int delay;

    public DelayedRunner(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * @param delay The wait in milliseconds between the last restart and the run
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Drops a pending run, if any, and schedules a new one after the delay.
     */
    public void restart() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }
}
