package app.cache.android.library.events.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receives local broadcasts for the actions added to it and hands each one to its listener.
 * Actions and the listener are set before register; unregister with the same context.
 */
public class EventReceiver {
    private final IntentFilter filter = new IntentFilter();
    private EventListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onEvent(context, new EventData(intent));
        }
    };

    private EventReceiver() {
    }

    public static EventReceiver create() {
        return new EventReceiver();
    }

    public void addAction(String action) {
        filter.addAction(action);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        registered = false;
    }

    public boolean isRegistered() {
        return registered;
    }
}
