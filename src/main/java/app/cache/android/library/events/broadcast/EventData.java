package app.cache.android.library.events.broadcast;

import android.content.Intent;
import android.os.Bundle;

/**
 * One received event: its action and the values sent with it, looked up by label.
 */
public class EventData {
    private final Intent intent;

    EventData(Intent intent) {
        this.intent = intent;
    }

    public String getAction() {
        return intent.getAction();
    }

    /**
     * Returns the value sent under key, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        if (intent instanceof BroadcastProxy.PayloadIntent)
            return (T) ((BroadcastProxy.PayloadIntent) intent).values.get(key);

        Bundle extras = intent.getExtras();
        return extras == null ? null : (T) extras.get(key);
    }

    /**
     * Returns the value sent under key, or defaultValue when there is none or it is null.
     */
    public <T> T getExtra(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }
}
