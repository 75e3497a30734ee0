// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. This class is the realtime (socket.io) stand-in.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * socket.io server (netty-socketio, protocol of socket.io-client 1.x, polling and websocket) on
 * 127.0.0.1. A client sends "authenticate" {token: accessToken}; a valid access token of the REST
 * stand-in gets "authenticated", anything else "unauthorized" {message} and a disconnect.
 * "heartbeat" is answered with "heartbeat" "Pong ...". sendMessage emits "message" (id, payload)
 * to every authenticated client.
 */
final class RealtimeStub {

    private static final String SESSION = "stubserver.session";

    private final Devices devices;
    private final ObjectMapper mapper = new ObjectMapper();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stubserver-realtime");
        t.setDaemon(true);
        return t;
    });
    private SocketIOServer server;
    private int port;

    RealtimeStub(Devices devices) {
        this.devices = devices;
    }

    void start(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // The app polls with OkHttp's default 10 s read timeout: pings every 5 s keep each long poll shorter.
        config.setPingInterval(5000);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        server = new SocketIOServer(config);
        server.addEventListener("authenticate", Object.class, (client, data, ack) -> {
            String token = null;
            if (data instanceof Map) {
                Object t = ((Map<?, ?>) data).get("token");
                token = t == null ? null : t.toString();
            } else if (data instanceof String) {
                token = (String) data;
            }
            Devices.Session s = devices.checkAccessToken(token);
            if (s != null) {
                client.set(SESSION, s);
                client.sendEvent("authenticated");
            } else {
                client.del(SESSION);
                Map<String, Object> err = new LinkedHashMap<>();
                err.put("message", "Token de acesso inválido ou expirado");
                err.put("code", "invalid_token");
                client.sendEvent("unauthorized", err);
                // Like socketio-auth servers: the connection is closed after the refusal.
                scheduler.schedule(client::disconnect, 500, TimeUnit.MILLISECONDS);
            }
        });
        server.addEventListener("heartbeat", Object.class, (client, data, ack) -> {
            heartbeats.incrementAndGet();
            client.sendEvent("heartbeat", "Pong " + client.getSessionId());
        });
        server.start();
        this.port = port;
    }

    int getPort() {
        return port;
    }

    /**
     * Emits "message" (id, payload) to the authenticated clients; payloadJson is parsed so that an
     * object arrives as a JSON object (a string that is not JSON is sent as a string). Returns the
     * number of clients reached.
     */
    int sendMessage(String id, String payloadJson) {
        Object payload;
        try {
            payload = mapper.readValue(payloadJson, Object.class);
        } catch (IOException ex) {
            payload = payloadJson;
        }
        int n = 0;
        if (server == null) return 0;
        for (SocketIOClient c : server.getAllClients()) {
            if (c.has(SESSION)) {
                c.sendEvent("message", id, payload);
                n++;
            }
        }
        return n;
    }

    /** Heartbeats received from clients. */
    final java.util.concurrent.atomic.AtomicInteger heartbeats = new java.util.concurrent.atomic.AtomicInteger();

    int authenticatedClients() {
        int n = 0;
        if (server == null) return 0;
        for (SocketIOClient c : server.getAllClients()) if (c.has(SESSION)) n++;
        return n;
    }

    void stop() {
        if (server != null) server.stop();
        server = null;
        scheduler.shutdownNow();
    }
}
