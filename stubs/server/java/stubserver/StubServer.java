// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. It answers the calls the app makes, computing each answer from the data folder it is
// started with (see stubs/server/data/README.md).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server: REST API and sign-in service on one HTTP port, socket.io on another, both
 * on 127.0.0.1 only.
 * <pre>
 * StubServer server = new StubServer(Path.of("stubs/server/data/sample"));
 * server.start(0, 0);                // 0 = any free port
 * server.getRestBaseUrl();           // "http://127.0.0.1:PORT/"  -> -Dion.api.url
 * server.getRealtimeUrl();           // "http://127.0.0.1:PORT"   -> -Dion.realtime.url
 * server.getReportsUrl();            // "http://127.0.0.1:PORT/reportviewer/" -> -Dion.reports.url
 * server.stop();
 * </pre>
 * REST (JSON; errors as {"Message": text}, sign-in errors as {"error", "error_description"}):
 * POST join, GET join, POST auth/oauth2/token, POST sync/devices/request,
 * GET sync/devices/request/{fileID}/status, GET sync/devices/request/{fileID} (Range),
 * POST sync/devices/cancel. Calls under sync/ need "Authorization: Bearer accessToken" (401
 * otherwise). Test helpers (no token, loopback only) under _admin/: see handleAdmin.
 */
public class StubServer {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String AUDIENCE = "YOUR_CLIENT_SECRET";

    /** One update file request and what was built for it. */
    private static final class UpdateFileRecord {
        String fileID;
        String deviceID;
        int customerID;
        int companyID;
        int userID;
        long recordIdStart;
        long recordIdEnd;
        long schemaVersionStart;
        long schemaVersionEnd;
        int sequenceNumber;
        Date requestDate;
        Date buildStartDate;
        Date buildFinishDate;
        long readyAtMillis;
        String status;
        Path file;
        Long fileSize;
        Long compressedSize;
    }

    private final Path dataDir;
    private final StubData data;
    private final Devices devices = new Devices();
    private final RealtimeStub realtime = new RealtimeStub(devices);
    private final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).disableHtmlEscaping().create();
    private final Map<String, UpdateFileRecord> updateFiles = new ConcurrentHashMap<>();
    private final Object sequenceLock = new Object();
    private int lastSequence;
    private volatile long updateBuildDelayMillis;
    private Path workDir;
    private HttpServer http;
    private ExecutorService httpExecutor;

    /** Loads the data folder; the schema comes from src/main/assets/SQL/Schema (see StubData). */
    public StubServer(Path dataDir) throws IOException {
        this(dataDir, StubData.findSchemaDir(dataDir));
    }

    public StubServer(Path dataDir, Path schemaDir) throws IOException {
        this.dataDir = dataDir;
        this.data = new StubData(dataDir, schemaDir);
    }

    public StubData getData() {
        return data;
    }

    public Devices getDevices() {
        return devices;
    }

    /**
     * Makes built update files report a "BD" (building) status for this long after the request,
     * so that the app's status polling runs; 0 (the default) reports "FN" at once.
     */
    public void setUpdateBuildDelayMillis(long millis) {
        updateBuildDelayMillis = millis;
    }

    public synchronized void start(int restPort, int realtimePort) throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        workDir = Files.createTempDirectory("stubserver-updates");
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, restPort), 50);
        http.createContext("/", this::handle);
        ClientesPedidosHandler clientesPedidos = ClientesPedidosHandler.register(http, devices, dataDir);
        ConsultasHandler.register(this, http, devices, dataDir, clientesPedidos);
        httpExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpExecutor);
        http.start();
        int rtPort = realtimePort;
        if (rtPort == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, loopback)) {
                rtPort = s.getLocalPort();
            }
        }
        try {
            realtime.start(rtPort);
        } catch (RuntimeException ex) {
            stop();
            throw new IOException("Could not start the realtime server on port " + rtPort, ex);
        }
    }

    public synchronized void stop() {
        realtime.stop();
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (httpExecutor != null) {
            httpExecutor.shutdownNow();
            httpExecutor = null;
        }
        if (workDir != null) {
            try (var files = Files.list(workDir)) {
                for (Path p : (Iterable<Path>) files::iterator) Files.deleteIfExists(p);
                Files.deleteIfExists(workDir);
            } catch (IOException ignored) {
                // temp files only
            }
            workDir = null;
        }
    }

    public String getRestBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String getRealtimeUrl() {
        return "http://127.0.0.1:" + realtime.getPort();
    }

    /** The report viewer address (served by the REST port). */
    public String getReportsUrl() {
        return getRestBaseUrl() + "reportviewer/";
    }

    /** Emits "message" (id, payload) to the authenticated realtime clients; returns how many. */
    public int sendMessage(String id, String payloadJson) {
        return realtime.sendMessage(id, payloadJson);
    }

    public int getAuthenticatedRealtimeClients() {
        return realtime.authenticatedClients();
    }

    /** Realtime "heartbeat" events received so far. */
    public int getHeartbeats() {
        return realtime.heartbeats.get();
    }

    /** Sets ion.api.url, ion.realtime.url and ion.reports.url to this server. */
    public void applySystemProperties() {
        System.setProperty("ion.api.url", getRestBaseUrl());
        System.setProperty("ion.realtime.url", getRealtimeUrl());
        System.setProperty("ion.reports.url", getReportsUrl());
    }

    // ================================================================== HTTP

    private static final class HttpError extends Exception {
        final int status;
        final Object body;

        HttpError(int status, String message) {
            this(status, message, null);
        }

        HttpError(int status, String message, Object body) {
            super(message);
            this.status = status;
            this.body = body;
        }
    }

    private static final Pattern STATUS_PATH = Pattern.compile("/sync/devices/request/([^/]+)/status");
    private static final Pattern FILE_PATH = Pattern.compile("/sync/devices/request/([^/]+)");

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Matcher m;
            if (path.equals("/join") && method.equals("POST")) {
                postJoin(ex);
            } else if (path.equals("/join") && method.equals("GET")) {
                getJoin(ex);
            } else if (path.equals("/auth/oauth2/token") && method.equals("POST")) {
                postToken(ex);
            } else if (path.equals("/sync/devices/request") && method.equals("POST")) {
                requestUpdateFile(ex, requireSession(ex));
            } else if (path.equals("/sync/devices/cancel") && method.equals("POST")) {
                cancelUpdateFile(ex, requireSession(ex));
            } else if ((m = STATUS_PATH.matcher(path)).matches() && method.equals("GET")) {
                updateFileStatus(ex, requireSession(ex), m.group(1));
            } else if ((m = FILE_PATH.matcher(path)).matches() && method.equals("GET")) {
                downloadUpdateFile(ex, requireSession(ex), m.group(1));
            } else if (AccountingHandler.of(this, dataDir).handle(ex, method, path)) { // transfers, críticas, alert/message status
            } else if (ReportsAlertsApi.of(this, dataDir).handle(ex, method, path)) { // reports, report viewer, alerts, messages, images
            } else if (path.startsWith("/_admin/")) {
                handleAdmin(ex, method, path);
            } else {
                throw new HttpError(404, "Recurso não encontrado: " + method + " " + path);
            }
        } catch (HttpError err) {
            Object body = err.body;
            if (body == null) body = Http.message(err.getMessage());
            if (err.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            Http.sendJson(ex, gson, err.status, body);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("Message", "Erro interno do servidor de teste");
            b.put("ExceptionMessage", String.valueOf(e));
            Http.sendJson(ex, gson, 500, b);
        } finally {
            ex.close();
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException, HttpError {
        String body = readBody(ex);
        try {
            JsonElement e = new JsonParser().parse(body);
            if (!e.isJsonObject()) throw new HttpError(400, "Corpo da requisição inválido");
            return e.getAsJsonObject();
        } catch (RuntimeException re) {
            throw new HttpError(400, "Corpo da requisição inválido");
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long lng(JsonObject o, String name) throws HttpError {
        String s = str(o, name);
        if (s == null) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, name + " inválido");
        }
    }

    private Devices.Session requireSession(HttpExchange ex) throws HttpError {
        String token = Http.bearerToken(ex);
        Devices.Session s = devices.checkAccessToken(token);
        if (s == null) {
            throw new HttpError(401, token == null ? "Authorization has been denied for this request." : "Token de acesso inválido ou expirado");
        }
        return s;
    }

    // ================================================================== join

    /** POST join {deviceID, tokenID, deviceType, productID}: admits the device with the code. */
    private void postJoin(HttpExchange ex) throws Exception {
        JsonObject body = readJson(ex);
        String deviceID = str(body, "deviceID");
        Long tokenID = lng(body, "tokenID");
        if (deviceID == null || deviceID.trim().isEmpty()) throw new HttpError(400, "Identificação do dispositivo não informada");
        if (tokenID == null) throw new HttpError(400, "Código de admissão não informado");
        checkProduct(str(body, "deviceType"), str(body, "productID"));
        StubData.AdmissionCode code = findCode(tokenID);
        Devices.Assignment a = devices.assign(deviceID, code);
        Http.sendJson(ex, gson, 200, deviceToken(devices.getDevice(deviceID), a, code));
    }

    /** GET join?tokenID&deviceType&productID: the DeviceToken (with public key) of a used code. */
    private void getJoin(HttpExchange ex) throws Exception {
        Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
        long tokenID;
        try {
            tokenID = Long.parseLong(q.getOrDefault("tokenID", "").trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Código de admissão inválido");
        }
        checkProduct(q.get("deviceType"), q.get("productID"));
        StubData.AdmissionCode code = findCode(tokenID);
        Devices.Device d = devices.getCodeHolder(code.code);
        if (d == null) throw new HttpError(404, "O código de admissão " + String.format("%09d", code.code) + " não está associado a nenhum dispositivo");
        Devices.Assignment a = devices.getAssignment(d.deviceId, code.customerId, code.companyId);
        Http.sendJson(ex, gson, 200, deviceToken(d, a, code));
    }

    private static void checkProduct(String deviceType, String productID) throws HttpError {
        if (deviceType != null && !deviceType.equals("SmartDevice")) throw new HttpError(400, "Tipo de dispositivo não suportado: " + deviceType);
        if (productID != null && !productID.trim().equals("2")) throw new HttpError(400, "Produto não suportado: " + productID);
    }

    private StubData.AdmissionCode findCode(long tokenID) throws HttpError {
        StubData.AdmissionCode code = tokenID > 0 && tokenID <= 999999999L ? data.getAdmissionCode((int) tokenID) : null;
        if (code == null) throw new HttpError(404, "Código de admissão não encontrado");
        if (code.expires != null && code.expires.getTime() + 24L * 3600 * 1000 <= System.currentTimeMillis()) {
            throw new HttpError(410, "Código de admissão expirado");
        }
        return code;
    }

    private Map<String, Object> deviceToken(Devices.Device d, Devices.Assignment a, StubData.AdmissionCode code) {
        StubData.Customer customer = data.getCustomer(code.customerId);
        StubData.Company company = data.getCompany(code.customerId, code.companyId);
        StubData.User user = data.getUser(code.customerId, code.userId);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("tokenID", code.code);
        t.put("customerID", customer.id);
        t.put("customerName", customer.name);
        t.put("companyID", company.id);
        t.put("companyName", company.name);
        t.put("userID", user.id);
        t.put("userName", user.name);
        t.put("userStatus", user.status);
        t.put("userEmail", user.email);
        t.put("userPassword", user.password);
        t.put("userCompanyStatus", code.userCompanyStatus);
        t.put("userCompanyEmail", code.userCompanyEmail != null ? code.userCompanyEmail : user.email);
        t.put("deviceID", d.deviceId);
        t.put("deviceType", 1);
        t.put("productID", 2);
        t.put("productName", "ION Supervisor");
        t.put("publicKey", Devices.publicKeyXml(d));
        t.put("deviceAssignDate", a.assignDate);
        t.put("tokenRequestDate", a.requestDate);
        t.put("tokenExpiryDate", code.expires != null ? code.expires : new Date(a.requestDate.getTime() + 365L * 24 * 3600 * 1000));
        t.put("isAssigned", Boolean.TRUE);
        t.put("isValid", Boolean.TRUE);
        return t;
    }

    // ================================================================== sign-in

    /** POST auth/oauth2/token (form): grant_type password (device secret) or refresh_token. */
    private void postToken(HttpExchange ex) throws Exception {
        Map<String, String> f = Http.query(readBody(ex));
        String grant = f.get("grant_type");
        if (!AUDIENCE.equals(f.get("audienceID"))) throw oauth(400, "invalid_client", "audienceID inválido");
        String[] pair;
        try {
            if ("password".equals(grant)) {
                if (!"smart_device".equals(f.get("access_type"))) throw oauth(400, "invalid_request", "access_type inválido");
                String deviceID = f.get("deviceID"), secret = f.get("deviceSecret");
                if (deviceID == null || secret == null) throw oauth(400, "invalid_request", "deviceID e deviceSecret são obrigatórios");
                int productID;
                try {
                    productID = Integer.parseInt(f.getOrDefault("productID", "").trim());
                } catch (NumberFormatException e) {
                    throw oauth(400, "invalid_request", "productID inválido");
                }
                pair = devices.issue(devices.checkDeviceSecret(deviceID, secret, productID));
            } else if ("refresh_token".equals(grant)) {
                pair = devices.refresh(f.get("refresh_token"));
            } else {
                throw oauth(400, "unsupported_grant_type", "grant_type não suportado: " + grant);
            }
        } catch (Devices.Refused r) {
            throw oauth(401, "invalid_grant", r.getMessage());
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("access_token", pair[0]);
        b.put("token_type", "bearer");
        b.put("expires_in", devices.checkAccessToken(pair[0]) == null ? 0
                : (devices.checkAccessToken(pair[0]).expiresAtMillis - System.currentTimeMillis()) / 1000);
        b.put("refresh_token", pair[1]);
        Http.sendJson(ex, gson, 200, b);
    }

    private static HttpError oauth(int status, String error, String description) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("error", error);
        b.put("error_description", description);
        return new HttpError(status, description, b);
    }

    // ================================================================== sync

    /**
     * POST sync/devices/request {currentDeviceRecord, currentSchemaVersion, priority}: builds the
     * update file for the token's company and user. Full (recordIdStart 0) when the device asks
     * from record 0, has another schema version or a record the server does not have; otherwise
     * differential from the device's record to the company database's last record.
     */
    private void requestUpdateFile(HttpExchange ex, Devices.Session s) throws Exception {
        JsonObject body = readJson(ex);
        Long record = lng(body, "currentDeviceRecord");
        Long schema = lng(body, "currentSchemaVersion");
        long last = data.getLastRecordId(s.customerId, s.companyId);
        long serverSchema = data.getSchemaVersion();
        boolean full = record == null || record <= 0 || schema == null || schema != serverSchema || record > last;

        UpdateFileRecord r = new UpdateFileRecord();
        r.fileID = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        r.deviceID = s.deviceId;
        r.customerID = s.customerId;
        r.companyID = s.companyId;
        r.userID = s.userId;
        r.recordIdStart = full ? 0L : record;
        r.recordIdEnd = last;
        r.schemaVersionStart = full ? 0L : schema;
        r.schemaVersionEnd = serverSchema;
        synchronized (sequenceLock) {
            r.sequenceNumber = ++lastSequence;
        }
        r.requestDate = new Date();
        r.buildStartDate = r.requestDate;
        try {
            UpdateFiles.Built b = UpdateFiles.build(data, workDir, r.fileID, s.customerId, s.companyId, s.userId, full, r.recordIdStart);
            r.file = b.compressed;
            r.fileSize = b.fileSize;
            r.compressedSize = b.compressedSize;
            r.buildFinishDate = new Date();
            r.status = "FN";
        } catch (IOException e) {
            e.printStackTrace();
            r.status = "ER";
        }
        r.readyAtMillis = System.currentTimeMillis() + updateBuildDelayMillis;
        updateFiles.put(r.fileID, r);
        Http.sendJson(ex, gson, 200, updateFileJson(r));
    }

    private UpdateFileRecord ownedFile(Devices.Session s, String fileID) throws HttpError {
        UpdateFileRecord r = updateFiles.get(fileID);
        if (r == null || !r.deviceID.equals(s.deviceId) || r.customerID != s.customerId || r.companyID != s.companyId) {
            throw new HttpError(404, "Arquivo de atualização não encontrado");
        }
        return r;
    }

    private void updateFileStatus(HttpExchange ex, Devices.Session s, String fileID) throws Exception {
        Http.sendJson(ex, gson, 200, updateFileJson(ownedFile(s, fileID)));
    }

    /** POST sync/devices/cancel {fileID}: the file is dropped and reports status "CN". */
    private void cancelUpdateFile(HttpExchange ex, Devices.Session s) throws Exception {
        String fileID = str(readJson(ex), "fileID");
        if (fileID == null) throw new HttpError(400, "fileID não informado");
        UpdateFileRecord r = ownedFile(s, fileID);
        synchronized (r) {
            r.status = "CN";
            if (r.file != null) Files.deleteIfExists(r.file);
            r.file = null;
        }
        Http.sendJson(ex, gson, 200, null);
    }

    /** GET sync/devices/request/{fileID}: the .ionz bytes; honours "Range: bytes=a-b" with 206. */
    private void downloadUpdateFile(HttpExchange ex, Devices.Session s, String fileID) throws Exception {
        UpdateFileRecord r = ownedFile(s, fileID);
        Path file;
        synchronized (r) {
            if (!"FN".equals(currentStatus(r)) || r.file == null) {
                throw new HttpError(409, "Arquivo de atualização não está disponível (status " + currentStatus(r) + ")");
            }
            file = r.file;
        }
        byte[] bytes = Files.readAllBytes(file);
        long total = bytes.length;
        long start = 0, end = total - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = Pattern.compile("\\s*bytes\\s*=\\s*(\\d*)\\s*-\\s*(\\d*)\\s*").matcher(range);
            if (!m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                throw new HttpError(416, "Range inválido: " + range);
            }
            if (m.group(1).isEmpty()) {
                long suffix = Long.parseLong(m.group(2));
                start = Math.max(0, total - suffix);
            } else {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
            }
            if (start >= total || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                throw new HttpError(416, "Range fora do arquivo: " + range);
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + total);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileID + ".ionz\"");
        long len = end - start + 1;
        ex.sendResponseHeaders(status, len);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, (int) start, (int) len);
        }
    }

    private String currentStatus(UpdateFileRecord r) {
        if ("FN".equals(r.status) && System.currentTimeMillis() < r.readyAtMillis) return "BD";
        return r.status;
    }

    private Map<String, Object> updateFileJson(UpdateFileRecord r) {
        Map<String, Object> u = new LinkedHashMap<>();
        synchronized (r) {
            String status = currentStatus(r);
            boolean done = "FN".equals(status);
            u.put("fileID", r.fileID);
            u.put("deviceID", r.deviceID);
            u.put("customerID", r.customerID);
            u.put("companyID", r.companyID);
            u.put("userID", r.userID);
            u.put("productID", 2);
            u.put("sequenceNumber", r.sequenceNumber);
            u.put("requestDate", r.requestDate);
            u.put("buildStartDate", r.buildStartDate);
            u.put("buildFinishDate", done ? r.buildFinishDate : null);
            u.put("recordIdStart", r.recordIdStart);
            u.put("recordIdEnd", r.recordIdEnd);
            u.put("schemaVersionStart", r.schemaVersionStart);
            u.put("schemaVersionEnd", r.schemaVersionEnd);
            u.put("fileSize", done ? r.fileSize : null);
            u.put("compressedSize", done ? r.compressedSize : null);
            u.put("webServiceStatus", status);
        }
        return u;
    }

    // ================================================================== test helpers

    /**
     * Test helpers (no token):
     * POST _admin/realtime/message {id, payload} -> {sent}: emits "message" (payload: any JSON);
     * POST _admin/rows {customerID, companyID, table, rows: [{column: value}]} -> {lastRecordId};
     * POST _admin/rows/delete {customerID, companyID, table, match: {column: value}} -> {lastRecordId};
     * POST _admin/reload -> reads the data folder again (changed rows get new record ids);
     * POST _admin/tokens/revoke -> every access/refresh token ends;
     * GET _admin/status -> last record ids, devices, realtime clients.
     */
    private void handleAdmin(HttpExchange ex, String method, String path) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        if (path.equals("/_admin/realtime/message") && method.equals("POST")) {
            JsonObject b = readJson(ex);
            String id = str(b, "id");
            if (id == null) throw new HttpError(400, "id não informado");
            JsonElement payload = b.get("payload");
            out.put("sent", sendMessage(id, payload == null ? "null" : payload.isJsonPrimitive() && payload.getAsJsonPrimitive().isString()
                    ? gson.toJson(payload.getAsString()) : payload.toString()));
        } else if (path.equals("/_admin/rows") && method.equals("POST")) {
            JsonObject b = readJson(ex);
            int cust = lng(b, "customerID").intValue(), comp = lng(b, "companyID").intValue();
            long last = data.getLastRecordId(cust, comp);
            try {
                for (JsonElement row : b.getAsJsonArray("rows")) last = data.putRow(cust, comp, str(b, "table"), rowMap(row.getAsJsonObject()));
            } catch (IllegalArgumentException e) {
                throw new HttpError(400, e.getMessage());
            }
            out.put("lastRecordId", last);
        } else if (path.equals("/_admin/rows/delete") && method.equals("POST")) {
            JsonObject b = readJson(ex);
            try {
                out.put("lastRecordId", data.deleteRows(lng(b, "customerID").intValue(), lng(b, "companyID").intValue(),
                        str(b, "table"), rowMap(b.getAsJsonObject("match"))));
            } catch (IllegalArgumentException e) {
                throw new HttpError(400, e.getMessage());
            }
        } else if (path.equals("/_admin/reload") && method.equals("POST")) {
            try {
                data.reload();
            } catch (IOException | IllegalArgumentException e) {
                throw new HttpError(400, e.getMessage());
            }
            out.put("reloaded", dataDir.toString());
        } else if (path.equals("/_admin/tokens/revoke") && method.equals("POST")) {
            devices.revokeAllTokens();
            out.put("revoked", true);
        } else if (path.equals("/_admin/status") && method.equals("GET")) {
            Map<String, Object> devs = new LinkedHashMap<>();
            for (Devices.Device d : devices.getDevices()) {
                Map<String, Object> as = new LinkedHashMap<>();
                for (Map.Entry<String, Devices.Assignment> a : d.assignments.entrySet()) {
                    as.put(a.getKey(), "code " + String.format("%09d", a.getValue().code) + ", user " + a.getValue().userId
                            + ", last record " + data.getLastRecordId(a.getValue().customerId, a.getValue().companyId));
                }
                devs.put(d.deviceId, as);
            }
            out.put("devices", devs);
            out.put("realtimeAuthenticatedClients", realtime.authenticatedClients());
            out.put("updateFiles", updateFiles.size());
        } else {
            throw new HttpError(404, "Recurso não encontrado: " + method + " " + path);
        }
        Http.sendJson(ex, gson, 200, out);
    }

    private static Map<String, String> rowMap(JsonObject o) throws HttpError {
        if (o == null) throw new HttpError(400, "linha não informada");
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            m.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        return m;
    }

    // ================================================================== main

    /** Usage: StubServer DATA_DIR [REST_PORT [REALTIME_PORT]] (ports default to 0 = any free). */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubserver.StubServer DATA_DIR [REST_PORT [REALTIME_PORT]]");
            System.exit(2);
        }
        int rest = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        int rt = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        StubServer server = new StubServer(Path.of(args[0]));
        server.start(rest, rt);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("REST base URL:   " + server.getRestBaseUrl() + "   (-Dion.api.url)");
        System.out.println("Realtime URL:    " + server.getRealtimeUrl() + "   (-Dion.realtime.url)");
        System.out.println("Report viewer:   " + server.getReportsUrl() + "   (-Dion.reports.url)");
        System.out.flush();
        Thread.currentThread().join();
    }
}
