/*
 * Creates a new OkHttp client builder, already passed through Tls12SocketFactory.enableTls12, for
 * callers to configure further.
 */
package br.com.fentanix.ionsupervisor.network3;

import br.com.fentanix.ionsupervisor.network2.Tls12SocketFactory;

import okhttp3.OkHttpClient;

public class HttpClientFactory {

    public static OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        Tls12SocketFactory.enableTls12(builder);

        return builder;
    }
}
