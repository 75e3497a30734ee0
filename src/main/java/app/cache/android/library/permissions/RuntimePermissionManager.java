package app.cache.android.library.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.cache.android.library.events.broadcast.BroadcastProxy;
import app.cache.annotations.MethodLabel;
import app.cache.annotations.ParameterLabel;
import app.cache.annotations.ParameterMarker;

/**
 * Checks and requests Android runtime permissions. Code without an Activity asks through the
 * Requester, whose broadcast the current activity turns into a real request; the activity reports
 * the answer through the Listener, which is broadcast to whoever waits for it.
 */
public class RuntimePermissionManager {

    /**
     * Each call is broadcast; the activity on screen asks the user.
     */
    public interface Requester {
        @MethodLabel("ANDROID_PERMISSION_REQUEST_FOR_RESULT")
        void requestPermission(
                @ParameterMarker Object tag,
                @ParameterLabel("permission") String permission,
                @ParameterLabel("messageDenied") @StringRes int messageDenied);
    }

    /**
     * Each call is broadcast with the permissions the user answered.
     */
    public interface Listener {
        @MethodLabel("ANDROID_PERMISSION_GRANTED")
        void onPermissionsGranted(
                @ParameterMarker Object tag,
                @ParameterLabel("permissions") String[] permissions);

        @MethodLabel("ANDROID_PERMISSION_DENIED")
        void onPermissionsDenied(
                @ParameterMarker Object tag,
                @ParameterLabel("permissions") String[] permissions);
    }

    private static volatile RuntimePermissionManager instance;

    private final Context context;
    private final Requester requester;
    private final Listener broadcaster;

    /**
     * Forwards to the broadcasting proxy and ends the pending request, so the next one is
     * accepted.
     */
    private final Listener listener = new Listener() {
        @Override
        public void onPermissionsGranted(Object tag, String[] permissions) {
            requestPending = false;
            broadcaster.onPermissionsGranted(tag, permissions);
        }

        @Override
        public void onPermissionsDenied(Object tag, String[] permissions) {
            requestPending = false;
            broadcaster.onPermissionsDenied(tag, permissions);
        }
    };

    private String[] permissions;
    private boolean requestPending;
    private int requestCode;
    private int messageResId = -1;

    private RuntimePermissionManager(Context context) {
        this.context = context.getApplicationContext();
        this.requester = BroadcastProxy.getInstance().create(this.context, Requester.class);
        this.broadcaster = BroadcastProxy.getInstance().create(this.context, Listener.class);
    }

    public static RuntimePermissionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RuntimePermissionManager.class) {
                if (instance == null) {
                    instance = new RuntimePermissionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sets the permissions the app works with and the message shown when one is denied.
     */
    public void init(@StringRes int messageResId, String[] permissions) {
        this.messageResId = messageResId;
        this.permissions = permissions;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Requester getRequester() {
        return requester;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Asks the user from activity. The activity receives the answer in onRequestPermissionsResult
     * under requestCode; messageDenied (-1 for none) explains a denial.
     */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode, @StringRes int messageDenied) {
        this.requestPending = true;
        this.requestCode = requestCode;
        this.messageResId = messageDenied;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void requestPermission(Activity activity, String permission, int requestCode, @StringRes int messageDenied) {
        requestPermissions(activity, new String[]{permission}, requestCode, messageDenied);
    }

    public boolean isRequestPending() {
        return requestPending;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getMessageResId() {
        return messageResId;
    }
}
