/*
 * Started service that drives the RealtimeServiceManager singleton from short-lived background
 * threads. Each start command may close the current connection and then opens one if the manager
 * reports it is not connected; destruction closes it. Every thread synchronizes on
 * RealtimeService.class, so close and start steps from overlapping commands run one at a time.
 */
package br.com.fentanix.ionsupervisor.services.realtime;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RealtimeService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Closing happens on a new thread, so super.onDestroy is called without waiting for the
        // connection to close.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (RealtimeService.class) {
                    RealtimeServiceManager.getInstance().closeConnection();
                }
            }
        }).start();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        final boolean resetConnection = intent.getBooleanExtra("ResetConnection", false);
        final String companyKey = intent.getStringExtra("CompanyKey");

        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (RealtimeService.class) {
                    // Only a non-null key that differs from the manager's token counts as a
                    // change; example: token "A" and key "B" close the connection and then start
                    // it with "B".
                    boolean changedCompany = companyKey != null && !companyKey.equals(RealtimeServiceManager.getInstance().getToken());

                    if (resetConnection || changedCompany)
                        RealtimeServiceManager.getInstance().closeConnection();

                    // Runs after any close above, so a reset or a changed key leads to
                    // startConnection whenever the manager then reports no connection.
                    if (!RealtimeServiceManager.getInstance().isConnected())
                        RealtimeServiceManager.getInstance().startConnection(companyKey);
                }
            }
        }).start();

        // START_REDELIVER_INTENT makes the system restart the service with the last intent, so the
        // reset flag and company key are applied again.
        return START_REDELIVER_INTENT;
    }
}
