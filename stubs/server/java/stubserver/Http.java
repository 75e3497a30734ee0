// Stand-in for the app's servers: not the real service. The stand-in server's shared HTTP helpers
// (JSON answers, query strings, {"Message": text} bodies, bearer tokens) used by its handlers.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {

    private Http() {
    }

    /** Answers body as JSON written by that gson (each handler keeps its own settings); null answers no body. */
    static void sendJson(HttpExchange ex, Gson gson, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", (body == null ? "" : gson.toJson(body)).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the bytes with that Content-Type; no bytes answer no body (length -1). */
    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The URL-decoded names and values of a query string or form body (null: none); a name without "=" gets "". */
    static Map<String, String> query(String raw) {
        return query(raw, true);
    }

    /** As query(raw); with bareNames false a name without "=" is left out. */
    static Map<String, String> query(String raw, boolean bareNames) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || (eq < 0 && !bareNames)) continue;
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The error body {"Message": text}. */
    static Map<String, Object> message(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Message", text);
        return m;
    }

    /** The token of "Authorization: Bearer token", or null. */
    static String bearerToken(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
    }

    /** The session of the request's bearer token, or null (no token, unknown or expired). */
    static Devices.Session session(HttpExchange ex, Devices devices) {
        String token = bearerToken(ex);
        return token == null ? null : devices.checkAccessToken(token);
    }
}
