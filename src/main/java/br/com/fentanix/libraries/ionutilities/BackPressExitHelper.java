package br.com.fentanix.libraries.ionutilities;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Confirms leaving with a second Back press: the first one shows a message, and only a second one
 * within two seconds exits.
 *
 */
public class BackPressExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity activity;
    private final int messageResId;
    private long lastBackPress;

    public BackPressExitHelper(Activity activity, @StringRes int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    /**
     * Call on each Back press.
     *
     * @return true when this press came within two seconds of the previous one
     */
    public boolean shouldExit() {
        long now = System.currentTimeMillis();
        if (now - lastBackPress < EXIT_INTERVAL) {
            return true;
        }
        lastBackPress = now;
        Toast.makeText(activity, messageResId, Toast.LENGTH_SHORT).show();
        return false;
    }
}
