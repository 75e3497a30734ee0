// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. This class answers the report, report viewer, alert, message and image calls.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * POST reports/request {reportId, parameters}: checks the report and its required parameters
 * against IONS_REPORTS / IONS_REPORTS_PARAMS of the caller's company, records the request and
 * answers {requestID}; after {@link #setReportDelayMillis} it is processed ("FN") and reported as
 * a SmartDeviceAlert {command ReportRequestProcessed, requestId, requestStatus}.
 * GET reportviewer/ (headers Authorization, requestId): the processed report as an HTML page.
 * POST alerts {initialAlertID, offset, limit}: the caller's stored alerts after initialAlertID.
 * GET messages/{id}: a message of messages.csv addressed to the caller.
 * GET images/{id}: bytes of images/{id} in the data folder, for an image of the caller's company
 * (IONS_IMAGES). {@link #sendAlert} stores an alert and emits it on the realtime "message" event.
 */
public final class ReportsAlertsApi {

    private static final Map<StubServer, ReportsAlertsApi> BY_SERVER = new ConcurrentHashMap<>();

    /** The instance serving this server (made at its first call; the server's own call gives the data folder). */
    public static ReportsAlertsApi of(StubServer server, Path dataDir) {
        ReportsAlertsApi api = BY_SERVER.computeIfAbsent(server, s -> new ReportsAlertsApi(s, dataDir));
        if (api.dataDir == null) api.dataDir = dataDir;
        return api;
    }

    public static ReportsAlertsApi of(StubServer server) {
        return of(server, null);
    }

    /** One report request as the server recorded it. */
    public static final class ReportRequest {
        public final String requestId;
        public final Devices.Session who;
        public final String reportId;
        public final String reportName;
        public final JsonArray parameters;
        public volatile String status = "PD";

        ReportRequest(String requestId, Devices.Session who, String reportId, String reportName, JsonArray parameters) {
            this.requestId = requestId;
            this.who = who;
            this.reportId = reportId;
            this.reportName = reportName;
            this.parameters = parameters;
        }
    }

    private final StubServer server;
    private volatile Path dataDir;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").disableHtmlEscaping().create();
    private final List<Map<String, Object>> alerts = new ArrayList<>();
    private final Map<String, ReportRequest> requests = new ConcurrentHashMap<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stubserver-reports");
        t.setDaemon(true);
        return t;
    });
    private long lastAlertId = 1000;
    private volatile long reportDelayMillis = 500;

    private ReportsAlertsApi(StubServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public void setReportDelayMillis(long millis) {
        reportDelayMillis = millis;
    }

    public List<ReportRequest> getReportRequests() {
        return new ArrayList<>(requests.values());
    }

    /**
     * Stores a SmartDevice alert for the user and emits it ("message", "SmartDeviceAlert", alert)
     * to the connected clients; returns its id.
     */
    public synchronized long sendAlert(int customerId, int companyId, int userId, String deviceId, String alertDataJson) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("alertID", ++lastAlertId);
        a.put("serviceID", 16);
        a.put("customerID", customerId);
        a.put("companyID", companyId);
        a.put("userID", userId);
        a.put("productID", 2);
        a.put("deviceID", deviceId);
        a.put("alertStatus", "PD");
        a.put("alertData", alertDataJson);
        alerts.add(a);
        server.sendMessage("SmartDeviceAlert", gson.toJson(a));
        return lastAlertId;
    }

    /** Answers the calls this class serves; false for any other path. */
    boolean handle(HttpExchange ex, String method, String path) throws IOException {
        try {
            if (path.equals("/reports/request") && method.equals("POST")) {
                requestReport(ex, session(ex));
            } else if (path.equals("/reportviewer") && method.equals("GET")) {
                viewReport(ex, session(ex));
            } else if (path.equals("/alerts") && method.equals("POST")) {
                pendingAlerts(ex, session(ex));
            } else if (path.startsWith("/messages/") && method.equals("GET")) {
                message(ex, session(ex), path.substring("/messages/".length()));
            } else if (path.startsWith("/images/") && method.equals("GET")) {
                image(ex, session(ex), path.substring("/images/".length()));
            } else {
                return false;
            }
        } catch (Refusal r) {
            Http.sendJson(ex, gson, r.status, Http.message(r.getMessage()));
        }
        return true;
    }

    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private Devices.Session session(HttpExchange ex) throws Refusal {
        Devices.Session s = Http.session(ex, server.getDevices());
        if (s == null) throw new Refusal(401, "Authorization has been denied for this request.");
        return s;
    }

    private List<StubData.Row> rows(Devices.Session s, String table) {
        List<StubData.Row> out = new ArrayList<>();
        for (StubData.Row r : server.getData().rowsAfter(s.customerId, s.companyId, s.userId, 0, false)) {
            if (r.table.name.equalsIgnoreCase(table)) out.add(r);
        }
        return out;
    }

    private static String col(StubData.Row r, String name) {
        for (Map.Entry<String, String> e : r.values.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    private void requestReport(HttpExchange ex, Devices.Session s) throws IOException, Refusal {
        JsonObject body;
        try {
            body = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, "Corpo da requisição inválido");
        }
        String reportId = body.has("reportId") && !body.get("reportId").isJsonNull() ? body.get("reportId").getAsString() : null;
        StubData.Row report = null;
        for (StubData.Row r : rows(s, "IONS_REPORTS")) {
            if (col(r, "REPORT_ID").equals(reportId)) report = r;
        }
        if (report == null) throw new Refusal(404, "Relatório não encontrado: " + reportId);
        JsonArray params = body.has("parameters") && body.get("parameters").isJsonArray() ? body.getAsJsonArray("parameters") : new JsonArray();
        for (StubData.Row p : rows(s, "IONS_REPORTS_PARAMS")) {
            if (!reportId.equals(col(p, "REPORT_ID")) || col(p, "PARAM_METAINF") == null) continue;
            JsonObject meta = new JsonParser().parse(col(p, "PARAM_METAINF")).getAsJsonObject();
            if (!meta.has("required") || !meta.get("required").getAsBoolean()) continue;
            if (!hasValue(params, col(p, "PARAM_ID"))) {
                throw new Refusal(400, "Parâmetro obrigatório não informado: " + meta.get("label").getAsString());
            }
        }
        String requestId;
        synchronized (this) {
            requestId = "REQ-" + s.customerId + "-" + s.companyId + "-" + (requests.size() + 1);
        }
        ReportRequest rr = new ReportRequest(requestId, s, reportId, col(report, "REPORT_NAME"), params);
        requests.put(requestId, rr);
        scheduler.schedule(() -> {
            rr.status = "FN";
            JsonObject data = new JsonObject();
            data.addProperty("command", "ReportRequestProcessed");
            data.addProperty("requestId", requestId);
            data.addProperty("requestStatus", rr.status);
            sendAlert(s.customerId, s.companyId, s.userId, s.deviceId, data.toString());
        }, reportDelayMillis, TimeUnit.MILLISECONDS);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("requestID", requestId);
        Http.sendJson(ex, gson, 200, out);
    }

    private static boolean hasValue(JsonArray params, String name) {
        for (JsonElement e : params) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("parameterName") || !p.get("parameterName").getAsString().equals(name)) continue;
            JsonElement v = p.get("parameterValue");
            return v != null && !v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsString().isEmpty())
                    && !(v.isJsonArray() && v.getAsJsonArray().size() == 0);
        }
        return false;
    }

    private void viewReport(HttpExchange ex, Devices.Session s) throws IOException, Refusal {
        ReportRequest rr = requests.get(String.valueOf(ex.getRequestHeaders().getFirst("requestId")));
        if (rr == null || rr.who.customerId != s.customerId || rr.who.companyId != s.companyId || rr.who.userId != s.userId) {
            throw new Refusal(404, "Solicitação de relatório não encontrada");
        }
        if (!rr.status.equals("FN")) throw new Refusal(409, "O relatório ainda está sendo processado");
        StringBuilder html = new StringBuilder("<html><head><title>").append(esc(rr.reportName)).append("</title></head><body><h1>")
                .append(esc(rr.reportName)).append("</h1><table>");
        for (JsonElement e : rr.parameters) {
            JsonObject p = e.getAsJsonObject();
            html.append("<tr><td>").append(esc(p.get("parameterName").getAsString())).append("</td><td>")
                    .append(esc(String.valueOf(p.get("parameterValue")))).append("</td></tr>");
        }
        html.append("</table></body></html>");
        Http.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void pendingAlerts(HttpExchange ex, Devices.Session s) throws IOException, Refusal {
        JsonObject body;
        try {
            body = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, "Corpo da requisição inválido");
        }
        long after = body.has("initialAlertID") ? body.get("initialAlertID").getAsLong() : 0;
        int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 15;
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> a : alerts) {
                if ((int) a.get("customerID") == s.customerId && (int) a.get("companyID") == s.companyId
                        && (int) a.get("userID") == s.userId && (long) a.get("alertID") > after) out.add(a);
            }
        }
        out = out.subList(Math.min(offset, out.size()), Math.min(offset + limit, out.size()));
        Http.sendJson(ex, gson, 200, out);
    }

    private void message(HttpExchange ex, Devices.Session s, String id) throws IOException, Refusal {
        Path file = dataDir.resolve("messages.csv");
        if (Files.exists(file)) {
            for (Map<String, String> m : Csv.readRecords(file)) {
                if (!m.get("message_id").equals(id) || Integer.parseInt(m.get("customer_id")) != s.customerId
                        || Integer.parseInt(m.get("company_id")) != s.companyId || Integer.parseInt(m.get("to_user_id")) != s.userId) continue;
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("MessageID", id);
                msg.put("Box", "INBOX");
                msg.put("Status", "ENVIADO");
                msg.put("Date", m.get("date"));
                msg.put("Subject", m.get("subject"));
                msg.put("IsHtml", Boolean.parseBoolean(m.get("is_html")));
                msg.put("From", user(s, Integer.parseInt(m.get("from_user_id"))));
                msg.put("To", List.of(user(s, s.userId)));
                msg.put("Remittee", user(s, s.userId));
                msg.put("Bodies", List.of(Map.of("Seq", 1, "Body", m.get("body"))));
                msg.put("Attachments", List.of());
                Http.sendJson(ex, gson, 200, msg);
                return;
            }
        }
        throw new Refusal(404, "Mensagem não encontrada: " + id);
    }

    private Map<String, Object> user(Devices.Session s, int userId) {
        StubData.User u = server.getData().getUser(s.customerId, userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CustomerID", s.customerId);
        m.put("CompanyID", s.companyId);
        m.put("UserID", userId);
        m.put("UserName", u == null ? null : u.name);
        m.put("Email", u == null ? null : u.email);
        return m;
    }

    private void image(HttpExchange ex, Devices.Session s, String id) throws IOException, Refusal {
        boolean known = false;
        for (StubData.Row r : rows(s, "IONS_IMAGES")) {
            if (id.equals(col(r, "IMAGE_ID"))) known = true;
        }
        Path file = dataDir.resolve("images").resolve(id).normalize();
        if (!known || !file.startsWith(dataDir.resolve("images")) || !Files.exists(file)) {
            throw new Refusal(404, "Imagem não encontrada: " + id);
        }
        Http.send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
    }
}
