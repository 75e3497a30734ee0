/*
 * Runs an action once after a delay on a fresh java.util.Timer and logs how many milliseconds
 * passed since scheduling. A volatile flag set by cancel makes a pending run log an interruption
 * and skip the action. Exceptions from the action are logged as warnings instead of propagating.
 * Each timer cancels itself after its task, which ends that timer's thread.
 */
package br.com.fentanix.ionsupervisor.services.realtime;

import br.com.fentanix.ionsupervisor.logging.LogManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Executa um Runnable após o atraso informado; repete se houver intervalo definido.
 */
public class RepeatingTask {
    /**
     * volatile so a cancel call from another thread is seen by the timer thread.
     */
    private volatile boolean cancelled;

    private final String name;
    private final Runnable action;
    private final TimeUnit unit;
    private final Integer repeatInterval;
    /**
     * Time of the latest scheduling, used to log the elapsed milliseconds when the run fires.
     */
    private long lastRunTime;

    public RepeatingTask(String name, Runnable action, int initialDelay, TimeUnit unit) {
        this.name = name;
        this.action = action;
        this.unit = unit;
        // With no repeat interval, the run does not reschedule itself.
        this.repeatInterval = null;

        scheduleRun(unit.toMillis(initialDelay));
    }

    private void scheduleRun(final long delay) {
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!cancelled) {
                    LogManager.logDebugFormat("RealtimeServiceTask", "%s - Running after %d ms", name, System.currentTimeMillis() - lastRunTime);
                    try {
                        action.run();
                    } catch (Exception e) {
                        LogManager.logWarnExceptionFormat(e, "RealtimeServiceTask", "%s - Problems while executing runnable", name);
                    }

                    // Rescheduling happens on the current timer's thread and creates a new Timer
                    // before this one is cancelled.
                    if (repeatInterval != null)
                        scheduleRun(unit.toMillis(repeatInterval));
                } else {
                    LogManager.logDebugFormat("RealtimeServiceTask", "%s - Running interrupted", name);
                }
                // Cancelling here stops this Timer's thread once its single task has run; later
                // runs use their own Timer.
                t.cancel();
            }
        }, delay);

        lastRunTime = System.currentTimeMillis();
        LogManager.logDebugFormat("RealtimeServiceTask", "%s - Next execution scheduled for run in %d ms", name, delay);
    }

    public void cancel() {
        cancelled = true;
    }
}
