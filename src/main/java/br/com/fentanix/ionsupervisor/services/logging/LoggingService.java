/*
 * Android started service that, on each start command, resolves an initial delay and a delay and
 * then starts a worker thread. The delays come from the intent, which are then saved to
 * preferences, or are read back from preferences when the intent is null. The worker holds a
 * static lock, records the start time, creates the shared logger and schedules a fixed-delay task
 * on one static scheduler. It then waits on the lock until onDestroy sets destroyed and notifies.
 * The logger, scheduler and task handle are static, so every instance shares them, and getLogger
 * exposes the logger.
 */
package br.com.fentanix.ionsupervisor.services.logging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

import com.logentries.logger.AndroidLogger;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoggingService extends Service {
    private static final String PREFERENCES_NAME = "LoggingServicePreferences";
    /**
     * One single-thread scheduler serves every instance for the life of the process, so periodic
     * tasks never run concurrently with each other.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the currently scheduled periodic task; each scheduleLogging call replaces it and
     * cancelScheduledTask clears it.
     */
    private static ScheduledFuture<?> scheduledTask;
    /**
     * Guards destroyed and pairs the worker's wait with the notifyAll in onDestroy.
     */
    private final static Object lock = new Object();
    /**
     * Stays null until a worker thread first reaches scheduleLogging, so callers of getLogger can
     * see null early on.
     */
    private static AndroidLogger logger = null;
    /**
     * Holds only the most recently started worker; onDestroy joins this one.
     */
    private Thread loggingThread;
    private String lastLogDate;
    private boolean destroyed;

    public static AndroidLogger getLogger() {
        return logger;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * cancel(false) lets a run already in progress finish; an already cancelled handle is left in
     * the field untouched.
     */
    private void cancelScheduledTask() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            scheduledTask.cancel(false);
            scheduledTask = null;
        }
    }

    /**
     * Runs on a worker thread while it holds lock; cancelling first leaves at most one periodic
     * task pending on the shared scheduler after each call.
     */
    public void scheduleLogging(int initialDelay, int delay, TimeUnit timeUnit) {
        logger = AndroidLogger.createInstance(IonApplication.getInstance(), "YOUR_API_KEY", false);

        cancelScheduledTask();

        scheduledTask = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Sem ação periódica definida.
            }
        }, initialDelay, delay, timeUnit);
    }

    @Override
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        final IonApplication app = IonApplication.getInstance();
        final int initialDelay;
        final int delay;

        // With START_STICKY the system can restart the service with a null intent, and then the
        // last saved values are reused; example: an intent with only delay 30 gives initialDelay
        // 15 and delay 30, and both are stored.
        if (intent != null) {
            initialDelay = intent.getIntExtra("initialDelay", 15);
            delay = intent.getIntExtra("delay", 15);

            PreferencesUtils.putInt(app, PREFERENCES_NAME, "initialDelay", initialDelay);
            PreferencesUtils.putInt(app, PREFERENCES_NAME, "delay", delay);
        } else {
            initialDelay = PreferencesUtils.getInt2(app, PREFERENCES_NAME, "initialDelay", 15);
            delay = PreferencesUtils.getInt2(app, PREFERENCES_NAME, "delay", 15);
        }

        loggingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // A worker that gets the lock after onDestroy has run returns without creating
                    // a logger or scheduling anything.
                    if (destroyed) {
                        return;
                    }
                    lastLogDate = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date(System.currentTimeMillis())).toString();
                    scheduleLogging(initialDelay, delay, TimeUnit.SECONDS);

                    try {
                        // The loop re-checks destroyed after each wake-up; wait releases lock so
                        // onDestroy can enter, and any exception ends the wait and the thread.
                        while (!destroyed) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        loggingThread.start();

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelling and notifying under the same lock wakes the waiting workers. join then blocks
        // until the last worker has finished.
        synchronized (lock) {
            destroyed = true;
            cancelScheduledTask();

            lock.notifyAll();
        }
        // join runs outside the synchronized block because the worker has to reacquire lock to
        // return from wait.
        try {
            loggingThread.join();
        } catch (Exception e) {
            LogUtils.error("LoggingService", e.getMessage(), e.getCause());
        }

        super.onDestroy();
    }
}
