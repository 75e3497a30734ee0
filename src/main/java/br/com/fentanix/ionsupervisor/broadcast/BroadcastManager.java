/*
 * Holds one process-wide BroadcastManager that exposes the BroadcastEmitter proxy and a LiveData
 * state object, and sends a plain Android broadcast when a new app version is available.
 */
package br.com.fentanix.ionsupervisor.broadcast;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.entity.system.Version;

import app.cache.android.library.events.broadcast.BroadcastProxy;

public class BroadcastManager {
    private static volatile BroadcastManager instance;
    /**
     * Built when the singleton is constructed, so IonApplication.getInstance() must already return
     * the application before the first getInstance call here.
     */
    private BroadcastEmitter broadcaster = BroadcastProxy.getInstance().create(IonApplication.getInstance(), BroadcastEmitter.class);
    private final MutableLiveData<Object> state = new MutableLiveData<>();

    private BroadcastManager() {
    }

    /**
     * The double-checked lock on a volatile field ensures that only one instance is ever
     * constructed, even when several threads race on first use.
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }

        return instance;
    }

    /**
     * The state shared by the screens that follow a company download; set on the main thread.
     */
    public MutableLiveData<Object> getState() {
        return state;
    }

    public BroadcastEmitter getBroadcaster() {
        return broadcaster;
    }

    /**
     * Version must not be null, or the getter call throws NullPointerException before anything is
     * sent.
     */
    public void notifyUpdateAvailable(Version version) {
        sendUpdateAvailable(version.getVersionName(), version.getVersionID());
    }

    /**
     * Receivers read the values from the extras keys versionID, as an int, and versionName.
     */
    public void sendUpdateAvailable(String versionName, int versionID) {
        Intent intent = new Intent("br.com.fentanix.ionsupervisor.UPDATE_AVAILABLE");
        // FLAG_INCLUDE_STOPPED_PACKAGES
        intent.addFlags(32);
        intent.putExtra("versionID", versionID);
        intent.putExtra("versionName", versionName);
        IonApplication.getInstance().sendBroadcast(intent);
    }
}
