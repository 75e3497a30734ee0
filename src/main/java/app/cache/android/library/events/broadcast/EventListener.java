package app.cache.android.library.events.broadcast;

import android.content.Context;

/**
 * Called on the main thread for each event whose action the receiver was given.
 */
public interface EventListener {
    void onEvent(Context context, EventData event);
}
