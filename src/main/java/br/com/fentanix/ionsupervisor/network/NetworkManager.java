/*
 * Lazily creates one shared instance that caches the system ConnectivityManager and answers
 * connectivity questions from it. getNetworkType2 first checks for Wi-Fi through getActiveNetwork,
 * and only when that fails maps the telephony network type to a coarse generation.
 * isConnectedAndAvailable and isWifiConnected both read the active NetworkInfo and treat a missing
 * one as not connected. Callers must go through getInstance, since the instance methods read the
 * static manager that it assigns.
 */
package br.com.fentanix.ionsupervisor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import br.com.fentanix.ionsupervisor.IonApplication;

public class NetworkManager {

    /**
     * Volatile so that a thread seeing a non-null instance in the unsynchronized first check also
     * sees the connectivityManager write made before it.
     */
    private static volatile NetworkManager instance;
    /**
     * Assigned only inside getInstance, right before the instance is published. Any instance method
     * therefore sees it set once getInstance has returned.
     */
    private static ConnectivityManager connectivityManager;

    public static NetworkManager getInstance() {

        if (instance == null) {
            synchronized (NetworkManager.class) { // Garantir que a instancia sera criada somente uma vez
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    connectivityManager = (ConnectivityManager) IonApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    private NetworkManager() {

    }

    /**
     * Returns WiFi when isWifiConnected holds; otherwise maps the telephony type, so
     * NETWORK_TYPE_EDGE gives G2, HSPAP gives G3 and LTE gives G4.
     */
    public NetworkType getNetworkType2() {

        if (isWifiConnected()) {
            return NetworkType.WiFi;
        }

        TelephonyManager telephonyManager = (TelephonyManager) IonApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

        int networkType = telephonyManager.getNetworkType();

        switch (networkType) {

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetworkType.G2;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.G2;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NetworkType.G2;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NetworkType.G2;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.G2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.G3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.G4;
            // Any code not listed above, including an unknown type, falls through to Unknow.
            default:
                return NetworkType.Unknow;
        }

    }

    public void register() {


    }

    public void unregister() {


    }

    /**
     * Returns the active network info, or null if there is none.
     */
    public NetworkInfo getActiveNetwork() {
        return connectivityManager.getActiveNetworkInfo();
    }


    public boolean isConnectedAndAvailable () {

        boolean result = false;
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // All three checks must hold; a null NetworkInfo gives false, and any exception from
            // the lookup is caught and also reported as false.
            result = ((networkInfo != null) && networkInfo.isConnected() && networkInfo.isAvailable());
        } catch(Exception ex){
            result = false;
         }

        return result;
    }

    public boolean isWifiConnected() {

        NetworkInfo networkInfo = getActiveNetwork();
        // Unlike isConnectedAndAvailable, this catches no exceptions from getActiveNetwork and
        // does not check isAvailable.
        return (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);

    }

    public enum NetworkType {
        G2("2G"),
        G3("3G"),
        G4("4G"),
        WiFi("WiFi"),
        Unknow("Unkow");

        String name;

        NetworkType(String name) {
            this.name = name;
        }
    }


}
