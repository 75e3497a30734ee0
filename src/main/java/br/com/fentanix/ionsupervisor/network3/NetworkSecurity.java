/*
 * Starts an asynchronous security provider update through Google Play services, reporting to the
 * given listener, and checks whether TLS 1.2 is available.
 */
package br.com.fentanix.ionsupervisor.network3;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

import okhttp3.TlsVersion;

import javax.net.ssl.SSLContext;

public class NetworkSecurity {

    public static void initialize(Context context, ProviderInstaller.ProviderInstallListener listener) {
        ProviderInstaller.installIfNeededAsync(context, listener);
    }


    public static boolean isTlsSupported() {
        boolean hasTlsSupport = false;

        try {
            // SSLContext.getInstance throws for an unsupported protocol rather than returning
            // null, so the catch is what yields false.
            if(SSLContext.getInstance(TlsVersion.TLS_1_2.javaName()) != null) {
                hasTlsSupport = true;
            }
        }
        catch(Exception ex) {
            hasTlsSupport = false;
        }

        return hasTlsSupport;
    }
}
