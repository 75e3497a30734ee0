/*
 * Makes OkHttp clients offer TLS 1.2 on Android releases older than API 22. enableTls12 builds a
 * TLS 1.2 SSLContext with the platform's default X509 trust manager and installs a wrapping
 * factory on the builder. Each socket the wrapper's createSocket methods return comes from the
 * wrapped factory and then gets TLS 1.2 added to its enabled protocols. On newer releases the
 * builder is returned unchanged.
 */
package br.com.fentanix.ionsupervisor.network2;

import android.os.Build;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * Wrapped factory that does the actual socket creation and supplies both cipher suite lists.
     */
    private final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }


    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder clientBuilder) {
        // LOLLIPOP_MR1 is API 22, so only API 21 and below take this path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                // TlsVersion.TLS_1_2.javaName() gives "TLSv1.2", the standard JSSE protocol name.
                SSLContext sc = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName());
                sc.init(null, new X509TrustManager[]{createTrustManager()}, null);

                SSLSocketFactory tls12 = sc.getSocketFactory();
                clientBuilder.sslSocketFactory(new Tls12SocketFactory(tls12));

            } catch (Exception exc) {
                Log.e("Tls12SocketFactory", exc.getMessage(), exc);
            }
        }
        return clientBuilder;
    }

    // Returns the last X509 trust manager of the platform's default trust store
    private static X509TrustManager createTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        X509TrustManager x509TrustManager = null;
        trustManagerFactory.init((KeyStore) null);
        TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) trustManager;
            }
        }
        // Stays null when the factory yields no X509TrustManager.
        return x509TrustManager;
    }

    private Socket enableTls12OnSocket(Socket socket) {
        SSLSocket sslSocket;
        // Sockets that are not SSLSocket instances are returned untouched.
        if (socket instanceof SSLSocket) {
            sslSocket = (SSLSocket) socket;
        } else {
            sslSocket = null;
        }
        if (sslSocket != null) {

            String[] enabledProtocolSpecs = sslSocket.getEnabledProtocols();
            // Copies the enabled list into one extra slot that receives TLSv1.2. For example,
            // {TLSv1} becomes {TLSv1, TLSv1.2}. The list is not checked for an existing entry
            // first.
            String[] newProtocolSpecs = Arrays.copyOf(enabledProtocolSpecs, enabledProtocolSpecs.length + 1);
            newProtocolSpecs[newProtocolSpecs.length - 1] = TlsVersion.TLS_1_2.javaName();

            sslSocket.setEnabledProtocols(newProtocolSpecs);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layered form that wraps an already connected socket s; autoClose is passed to the
        // delegate unchanged.
        return enableTls12OnSocket(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12OnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12OnSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12OnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12OnSocket(delegate.createSocket(address, port, localAddress, localPort));
    }
}
