// Stand-in for the app's servers (REST API): not the real service. Seller account transfers with
// their verdict (a crítica, announced through the realtime server), alert status and message
// status updates, computed from the data folder (see stubs/server/data/README.md).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * POST sellers/accounting/transfer {id, codvendedorOrigem, codvendedorDestino, valor, data,
 * observacoes, tipoContaCorrente, codContaCorrente}: records the transfer; when both current
 * accounts exist (IONS_CONTACORRENTE, CODFORNEC = codContaCorrente for "FRN", else 0), the amount is
 * above zero and the origin's balance plus credit limit covers it, the amount moves between the
 * accounts (new record ids, so the next sync carries the balances). Answers the AccountTransfer at
 * once; the verdict is a crítica (result OK or ER, parent type TR, parentData with
 * resultadoTransferencia FN or ER and the balances) announced a moment later as an alert
 * (ReportsAlertsApi.sendAlert: stored, and emitted as a realtime "SmartDeviceAlert") whose
 * command is NewCriticaReceived. The same transfer id sent again gets the
 * recorded answer and no second move; while setTransfersUnavailable(true) it answers 503.
 * GET criticas/{id}: that crítica (404 unknown or of another company).
 * POST alerts/status {alertID, alertType, serviceID, status}: records the alert's status.
 * PUT messages/{id}?status=: records the message's status.
 * All need "Authorization: Bearer accessToken" (401 otherwise).
 */
public class AccountingHandler {

    private static final Map<StubServer, AccountingHandler> HANDLERS = new ConcurrentHashMap<>();

    private final StubServer server;
    private volatile Path dataDir;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").disableHtmlEscaping().create();
    private final Map<String, Map<String, Object>> transfers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> criticas = new ConcurrentHashMap<>();
    private final Map<Long, String> alertStatus = new ConcurrentHashMap<>();
    private final Map<String, String> messageStatus = new ConcurrentHashMap<>();
    private final ScheduledExecutorService announcer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stubserver-criticas");
        t.setDaemon(true);
        return t;
    });
    private volatile long announceDelayMillis = 1000;
    private volatile boolean transfersUnavailable;
    private final java.util.concurrent.atomic.AtomicInteger transferCalls = new java.util.concurrent.atomic.AtomicInteger();

    private AccountingHandler(StubServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** The handler of that server (made at its first use, with the server's data folder). */
    public static AccountingHandler of(StubServer server, Path dataDir) {
        AccountingHandler h = HANDLERS.computeIfAbsent(server, s -> new AccountingHandler(s, dataDir));
        if (h.dataDir == null) h.dataDir = dataDir;
        return h;
    }

    public static AccountingHandler of(StubServer server) {
        return of(server, null);
    }

    /** How long after its answer a transfer's crítica is announced (default 1 s). */
    public void setAnnounceDelayMillis(long millis) {
        announceDelayMillis = millis;
    }

    /** The transfer recorded under that id (its fields and "criticaID"), or null. */
    public Map<String, Object> getTransfer(String id) {
        return transfers.get(id);
    }

    /** While true, POST sellers/accounting/transfer answers 503 (the accounting service is down). */
    public void setTransfersUnavailable(boolean unavailable) {
        transfersUnavailable = unavailable;
    }

    /** How many POST sellers/accounting/transfer calls arrived, answered or not. */
    public int getTransferCalls() {
        return transferCalls.get();
    }

    public int getTransferCount() {
        return transfers.size();
    }

    public String getAlertStatus(long alertID) {
        return alertStatus.get(alertID);
    }

    /** The alert id of the announcement of the transfer's crítica, or null before it is sent. */
    public Long getCriticaAlertID(String transferID) {
        Map<String, Object> t = transfers.get(transferID);
        return t == null ? null : (Long) t.get("alertID");
    }

    public String getMessageStatus(String messageID) {
        return messageStatus.get(messageID);
    }

    /** Answers the calls it serves; false (nothing sent) for any other. */
    public boolean handle(HttpExchange ex, String method, String path) throws IOException {
        boolean transfer = path.equals("/sellers/accounting/transfer") && method.equals("POST");
        boolean critica = path.startsWith("/criticas/") && method.equals("GET");
        boolean alert = path.equals("/alerts/status") && method.equals("POST");
        boolean message = path.startsWith("/messages/") && method.equals("PUT");
        if (!transfer && !critica && !alert && !message) return false;
        try {
            Devices.Session s = Http.session(ex, server.getDevices());
            if (s == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
                Http.sendJson(ex, gson, 401, Http.message("Authorization has been denied for this request."));
            } else if (transfer) {
                transfer(ex, s, body(ex));
            } else if (critica) {
                Map<String, Object> c = criticas.get(last(path));
                if (c == null || !c.get("customerID").equals(s.customerId) || !c.get("companyID").equals(s.companyId)) {
                    Http.sendJson(ex, gson, 404, Http.message("Crítica não encontrada"));
                } else {
                    Http.sendJson(ex, gson, 200, c);
                }
            } else if (alert) {
                JsonObject b = body(ex);
                if (b == null || num(b, "alertID") == null || str(b, "status") == null) {
                    Http.sendJson(ex, gson, 400, Http.message("alertID e status são obrigatórios"));
                } else {
                    alertStatus.put(num(b, "alertID").longValue(), str(b, "status"));
                    Http.sendJson(ex, gson, 200, null);
                }
            } else {
                String status = Http.query(ex.getRequestURI().getRawQuery()).get("status");
                if (status == null || status.isEmpty()) {
                    Http.sendJson(ex, gson, 400, Http.message("status não informado"));
                } else {
                    messageStatus.put(last(path), status);
                    Http.sendJson(ex, gson, 200, null);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.sendJson(ex, gson, 500, Http.message("Erro interno do servidor de teste"));
        }
        return true;
    }

    private void transfer(HttpExchange ex, Devices.Session s, JsonObject b) throws IOException {
        transferCalls.incrementAndGet();
        if (transfersUnavailable) {
            Http.sendJson(ex, gson, 503, Http.message("Serviço de conta corrente indisponível no momento"));
            return;
        }
        String id = b == null ? null : str(b, "id");
        if (id == null || num(b, "codvendedorOrigem") == null || num(b, "codvendedorDestino") == null || num(b, "valor") == null) {
            Http.sendJson(ex, gson, 400, Http.message("Transferência inválida"));
            return;
        }
        Map<String, Object> recorded = transfers.get(id);
        if (recorded == null) {
            recorded = record(s, b, id);
        }
        Map<String, Object> answer = new LinkedHashMap<>(recorded);
        answer.remove("criticaID");
        answer.remove("alertID");
        Http.sendJson(ex, gson, 200, answer);
    }

    private synchronized Map<String, Object> record(Devices.Session s, JsonObject b, String id) {
        Map<String, Object> known = transfers.get(id);
        if (known != null) return known;
        int origem = num(b, "codvendedorOrigem").intValue(), destino = num(b, "codvendedorDestino").intValue();
        double valor = num(b, "valor").doubleValue();
        String fornec = "FRN".equals(str(b, "tipoContaCorrente")) && num(b, "codContaCorrente") != null
                ? String.valueOf(num(b, "codContaCorrente").intValue()) : "0";
        StubData data = server.getData();
        Map<String, String> contaOrigem = account(data, s, origem, fornec);
        Map<String, String> contaDestino = account(data, s, destino, fornec);

        String mensagem;
        boolean ok = false;
        double saldoOrigem = contaOrigem == null ? 0 : dbl(contaOrigem.get("VLSALDO"));
        double saldoDestino = contaDestino == null ? 0 : dbl(contaDestino.get("VLSALDO"));
        double novoOrigem = saldoOrigem, novoDestino = saldoDestino;
        if (contaOrigem == null) {
            mensagem = "Conta corrente de origem " + origem + " não encontrada";
        } else if (contaDestino == null) {
            mensagem = "Conta corrente favorecida " + destino + " não encontrada";
        } else if (origem == destino) {
            mensagem = "A conta favorecida deve ser diferente da conta de origem";
        } else if (valor <= 0) {
            mensagem = "O valor da transferência deve ser maior que zero";
        } else if (saldoOrigem + dbl(contaOrigem.get("VLLIMCREDITO")) < valor) {
            mensagem = String.format(Locale.ROOT, "Saldo insuficiente na conta %d: saldo %.2f, limite %.2f, valor %.2f",
                    origem, saldoOrigem, dbl(contaOrigem.get("VLLIMCREDITO")), valor);
        } else {
            novoOrigem = round(saldoOrigem - valor);
            novoDestino = round(saldoDestino + valor);
            Map<String, String> o = new LinkedHashMap<>(contaOrigem);
            o.put("VLSALDO", String.valueOf(novoOrigem));
            data.putRow(s.customerId, s.companyId, "IONS_CONTACORRENTE", o);
            Map<String, String> d = new LinkedHashMap<>(contaDestino);
            d.put("VLSALDO", String.valueOf(novoDestino));
            data.putRow(s.customerId, s.companyId, "IONS_CONTACORRENTE", d);
            mensagem = "Transferência realizada com sucesso";
            ok = true;
        }

        JsonObject parentData = new JsonObject();
        parentData.addProperty("transactionID", id);
        parentData.addProperty("resultadoTransferencia", ok ? "FN" : "ER");
        parentData.addProperty("contaOrigem", origem);
        parentData.addProperty("contaDestino", destino);
        parentData.addProperty("saldoAnteriorOrigem", saldoOrigem);
        parentData.addProperty("saldoAnteriorDestino", saldoDestino);
        parentData.addProperty("saldoOrigem", novoOrigem);
        parentData.addProperty("saldoDestino", novoDestino);
        parentData.addProperty("valorTransferencia", valor);
        parentData.addProperty("mensagemTransferencia", mensagem);

        String criticaID = UUID.randomUUID().toString();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("criticaID", criticaID);
        c.put("criticaDate", new Date());
        c.put("criticaResult", ok ? "OK" : "ER");
        c.put("criticaData", mensagem);
        c.put("parentID", id);
        c.put("parentType", "TR");
        c.put("parentData", parentData.toString());
        c.put("customerID", s.customerId);
        c.put("companyID", s.companyId);
        c.put("userID", s.userId);
        criticas.put(criticaID, c);

        Map<String, Object> t = new ConcurrentHashMap<>();
        t.put("transferID", id);
        t.put("customerID", s.customerId);
        t.put("companyID", s.companyId);
        t.put("userID", s.userId);
        t.put("codvendedorOrigem", origem);
        t.put("codvendedorDestino", destino);
        t.put("valor", valor);
        if (str(b, "data") != null) t.put("data", str(b, "data"));
        if (str(b, "observacoes") != null) t.put("observacoes", str(b, "observacoes"));
        t.put("status", "ST");
        t.put("criticaID", criticaID);
        transfers.put(id, t);

        JsonObject command = new JsonObject();
        command.addProperty("command", "NewCriticaReceived");
        command.addProperty("criticaID", criticaID);
        command.addProperty("parentID", id);
        command.addProperty("parentType", "TR");
        announcer.schedule(() -> t.put("alertID", ReportsAlertsApi.of(server, dataDir).sendAlert(s.customerId, s.companyId, s.userId, s.deviceId, command.toString())),
                announceDelayMillis, TimeUnit.MILLISECONDS);
        return t;
    }

    /** The live IONS_CONTACORRENTE row of that seller and supplier as the user's copy has it. */
    private static Map<String, String> account(StubData data, Devices.Session s, int codvendedor, String codfornec) {
        Map<String, String> found = null;
        for (StubData.Row r : data.rowsAfter(s.customerId, s.companyId, s.userId, 0, false)) {
            if (r.table.name.equalsIgnoreCase("IONS_CONTACORRENTE")
                    && String.valueOf(codvendedor).equals(intText(r.values.get("CODVENDEDOR")))
                    && codfornec.equals(intText(r.values.get("CODFORNEC")))) {
                found = r.values;
            }
        }
        return found;
    }

    private static String intText(String v) {
        if (v == null) return null;
        try {
            return String.valueOf((long) Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            return v;
        }
    }

    private static double dbl(String v) {
        return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String last(String path) {
        return URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Number num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() ? null : e.getAsNumber();
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
