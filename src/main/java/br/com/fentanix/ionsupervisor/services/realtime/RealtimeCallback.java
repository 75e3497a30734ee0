/*
 * Callback contract for a realtime connection. Eight no-argument notifications cover connection
 * lifecycle steps, including denial and timeout. Two further methods report an exception and
 * deliver an incoming message with its id and payload object. Each method and parameter carries a
 * label annotation naming it.
 */
package br.com.fentanix.ionsupervisor.services.realtime;

import app.cache.annotations.MethodLabel;
import app.cache.annotations.ParameterLabel;

public interface RealtimeCallback {
    @MethodLabel("ON_REALTIME_AUTHENTICATING")
    void onAuthenticating();

    @MethodLabel("ON_REALTIME_CONNECTING")
    void onConnecting();

    @MethodLabel("ON_REALTIME_CONNECTED")
    void onConnected();

    @MethodLabel("ON_REALTIME_RECONNECTING")
    void onReconnecting();

    @MethodLabel("ON_REALTIME_RECONNECTED")
    void onReconnected();

    @MethodLabel("ON_REALTIME_DISCONNECTED")
    void onDisconnected();

    @MethodLabel("ON_REALTIME_AUTHENTICATION_DENIED")
    void onAuthenticationDenied();

    @MethodLabel("ON_REALTIME_CONNECTION_TIMEOUT")
    void onConnectionTimeout();

    @MethodLabel("ON_REALTIME_EXCEPTION")
    void onException(@ParameterLabel("Exception") Exception ex);

    @MethodLabel("ON_REALTIME_MESSAGE")
    void onMessage(@ParameterLabel("MessageID") String messageID, @ParameterLabel("Message") Object messageObj);
}
