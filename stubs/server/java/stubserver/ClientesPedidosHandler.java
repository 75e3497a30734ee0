// Stand-in for the app's servers: the supervisor's clients, orders, títulos and order approval.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * GET supervisor/clientes[/{id}], supervisor/pedidos[/{id}], supervisor/titulos and PUT orders/approval,
 * answered from {@code rest/<customer>-<company>/clientes.json, pedidos.json, titulos.json} of the data
 * folder (see data/README.md). Approvals change the order held in memory.
 */
final class ClientesPedidosHandler {

    private final Devices devices;
    private final Path dataDir;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Loaded files per "customer-company/file", kept so that approvals stay. */
    private final Map<String, JsonArray> cache = new HashMap<>();

    private ClientesPedidosHandler(Devices devices, Path dataDir) {
        this.devices = devices;
        this.dataDir = dataDir;
    }

    static ClientesPedidosHandler register(HttpServer http, Devices devices, Path dataDir) {
        ClientesPedidosHandler h = new ClientesPedidosHandler(devices, dataDir);
        for (String p : new String[]{"/supervisor/clientes", "/supervisor/pedidos", "/supervisor/titulos", "/orders/approval"}) {
            http.createContext(p, h::handle);
        }
        return h;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Devices.Session s = Http.session(ex, devices);
            if (s == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
                Http.sendJson(ex, gson, 401, Http.message("Authorization has been denied for this request."));
                return;
            }
            String key = s.customerId + "-" + s.companyId;
            String[] path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path[0].equals("orders") && method.equals("PUT")) {
                approve(ex, key);
            } else if (!method.equals("GET") || path.length > 3) {
                Http.sendJson(ex, gson, 404, Http.message("Recurso não encontrado"));
            } else if (path[1].equals("clientes")) {
                if (path.length == 3) one(ex, load(key, "clientes"), "codCli", path[2], "Cliente não encontrado");
                else Http.sendJson(ex, gson, 200, page(filterClientes(load(key, "clientes"), q), q));
            } else if (path[1].equals("pedidos")) {
                if (path.length == 3) onePedido(ex, key, path[2]);
                else Http.sendJson(ex, gson, 200, page(filterPedidos(load(key, "pedidos"), q), q));
            } else if (path[1].equals("titulos") && path.length == 2) {
                Http.sendJson(ex, gson, 200, page(titulos(load(key, "titulos"), q), q));
            } else {
                Http.sendJson(ex, gson, 404, Http.message("Recurso não encontrado"));
            }
        } catch (NumberFormatException e) {
            Http.sendJson(ex, gson, 400, Http.message("Parâmetro inválido: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.sendJson(ex, gson, 500, Http.message("Erro interno do servidor de teste"));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ clientes

    /** codVendedor, praca, plpag, cobr; q searched in the fields of searchType (1 code, 2 razão, 4 fantasia, 8 bairro, 16 município). */
    private List<JsonObject> filterClientes(JsonArray all, Map<String, String> q) {
        int type = q.containsKey("searchType") ? Integer.parseInt(q.get("searchType")) : 7;
        String text = lower(q.get("q"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (q.get("codVendedor") != null && !anyOf(c, "vendedores", v -> q.get("codVendedor").equals(str(v, "codvendedor")))) continue;
            if (q.get("praca") != null && !q.get("praca").equals(str(c, "codpraca"))) continue;
            if (q.get("plpag") != null && !q.get("plpag").equals(str(c, "codplpag"))) continue;
            if (q.get("cobr") != null && !q.get("cobr").equals(str(c, "codcob"))) continue;
            if (text != null) {
                boolean hit = ((type & 1) != 0 && text.equals(str(c, "codCli")))
                        || ((type & 2) != 0 && contains(str(c, "razaoSocial"), text))
                        || ((type & 4) != 0 && contains(str(c, "fantasia"), text))
                        || ((type & 8) != 0 && anyOf(c, "enderecos", a -> contains(str(a, "bairro"), text)))
                        || ((type & 16) != 0 && anyOf(c, "enderecos", a -> contains(str(a, "cidade"), text)));
                if (!hit) continue;
            }
            out.add(c);
        }
        out.sort(Comparator.comparing(c -> lower(str(c, "razaoSocial"))));
        return out;
    }

    // ------------------------------------------------------------------ pedidos

    /**
     * codVendedor, posicao (comma-separated status codes; empty = all), dataInicio..dateTermino
     * (yyyy-MM-dd, inclusive) and searchStr in the seller's name (searchOptions bit 1) or the
     * client's name or code (bit 2); newest first.
     */
    private List<JsonObject> filterPedidos(JsonArray all, Map<String, String> q) {
        int options = q.containsKey("searchOptions") ? Integer.parseInt(q.get("searchOptions")) : 3;
        String text = lower(q.get("searchStr"));
        List<String> status = q.get("posicao") == null || q.get("posicao").isEmpty() ? null : Arrays.asList(q.get("posicao").split(","));
        LocalDate from = q.get("dataInicio") == null ? null : LocalDate.parse(q.get("dataInicio"));
        LocalDate to = q.get("dateTermino") == null ? null : LocalDate.parse(q.get("dateTermino"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject p = withDate(e.getAsJsonObject());
            LocalDate d = LocalDate.parse(str(p, "data").substring(0, 10));
            JsonObject v = p.has("vendedor") ? p.getAsJsonObject("vendedor") : new JsonObject();
            JsonObject c = p.has("cliente") ? p.getAsJsonObject("cliente") : new JsonObject();
            if (q.get("codVendedor") != null && !q.get("codVendedor").equals(str(v, "codvendedor"))) continue;
            if (status != null && !status.contains(str(p, "status"))) continue;
            if ((from != null && d.isBefore(from)) || (to != null && d.isAfter(to))) continue;
            if (text != null && !(((options & 1) != 0 && contains(str(v, "nome"), text))
                    || ((options & 2) != 0 && (contains(str(c, "razaoSocial"), text) || contains(str(c, "fantasia"), text) || text.equals(str(c, "codCli")))))) continue;
            out.add(p);
        }
        out.sort(Comparator.comparing((JsonObject p) -> str(p, "data")).reversed());
        return out;
    }

    /** An order by its pedidoID or its number. */
    private void onePedido(HttpExchange ex, String key, String id) throws IOException {
        for (JsonElement e : load(key, "pedidos")) {
            JsonObject p = e.getAsJsonObject();
            if (id.equals(str(p, "pedidoID")) || id.equals(str(p, "numero"))) {
                Http.sendJson(ex, gson, 200, withDate(p));
                return;
            }
        }
        Http.sendJson(ex, gson, 404, Http.message("Pedido não encontrado"));
    }

    /** A "diasAtras" of the data becomes the order's date, that many days before today. */
    private static JsonObject withDate(JsonObject p) {
        JsonObject o = p.deepCopy();
        if (o.has("diasAtras")) {
            o.addProperty("data", LocalDate.now().minusDays(o.remove("diasAtras").getAsLong()) + "T10:00:00");
        }
        return o;
    }

    /** PUT orders/approval {pedidoID, approvalStatus, approvalObs, authorizations}: A (approved) or C (denied), only while PD. */
    private void approve(HttpExchange ex, String key) throws IOException {
        JsonObject body;
        try {
            body = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            Http.sendJson(ex, gson, 400, Http.message("Corpo da requisição inválido"));
            return;
        }
        synchronized (cache) {
            for (JsonElement e : load(key, "pedidos")) {
                JsonObject p = e.getAsJsonObject();
                if (body.has("pedidoID") && str(body, "pedidoID").equals(str(p, "pedidoID"))) {
                    if (!"PD".equals(str(p, "authorizationStatus"))) {
                        Http.sendJson(ex, gson, 409, Http.message("Este pedido não está pendente de aprovação"));
                        return;
                    }
                    boolean ok = body.has("approvalStatus") && body.get("approvalStatus").getAsBoolean();
                    p.addProperty("authorizationStatus", ok ? "A" : "C");
                    p.addProperty("approvalObs", str(body, "approvalObs"));
                    Http.sendJson(ex, gson, 200, null);
                    return;
                }
            }
        }
        Http.sendJson(ex, gson, 404, Http.message("Pedido não encontrado"));
    }

    // ------------------------------------------------------------------ títulos

    /**
     * Títulos with statusTitulos 0 all, 1 overdue (past dtvenc) or defaulting ("inadimplente" in the
     * data), 2 defaulting only; searchStr in the seller's name (searchOptions bit 1) or the client's
     * code or names (bit 2); grouped by seller into headers (codvendedor, vendedor, qtde, valorTotal,
     * valorVencido, valorJuros, titulos).
     */
    private List<JsonObject> titulos(JsonArray all, Map<String, String> q) {
        int options = q.containsKey("searchOptions") ? Integer.parseInt(q.get("searchOptions")) : 3;
        int status = q.containsKey("statusTitulos") ? Integer.parseInt(q.get("statusTitulos")) : 0;
        String text = lower(q.get("searchStr"));
        LocalDate today = LocalDate.now();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> sorted = new ArrayList<>();
        all.forEach(e -> sorted.add(e.getAsJsonObject()));
        sorted.sort(Comparator.comparing((JsonObject t) -> str(t, "codvendedor")).thenComparing(t -> str(t, "dtvenc")));
        for (JsonObject t : sorted) {
            boolean vencido = LocalDate.parse(str(t, "dtvenc").substring(0, 10)).isBefore(today);
            boolean inadimplente = "true".equals(str(t, "inadimplente"));
            if ((status == 1 && !vencido && !inadimplente) || (status == 2 && !inadimplente)) continue;
            if (text != null && !(((options & 1) != 0 && contains(str(t, "vendedor"), text))
                    || ((options & 2) != 0 && (text.equals(str(t, "codcli")) || contains(str(t, "razaoSocial"), text) || contains(str(t, "fantasia"), text))))) continue;
            JsonObject h = groups.computeIfAbsent(str(t, "codvendedor"), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("codvendedor", Integer.parseInt(k));
                n.addProperty("vendedor", str(t, "vendedor"));
                n.addProperty("qtde", 0);
                n.addProperty("valorTotal", 0d);
                n.addProperty("valorVencido", 0d);
                n.addProperty("valorJuros", 0d);
                n.add("titulos", new JsonArray());
                return n;
            });
            JsonObject item = t.deepCopy();
            item.addProperty("vencido", vencido);
            item.addProperty("diasatraso", vencido ? java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(str(t, "dtvenc").substring(0, 10)), today) : 0);
            double valor = t.get("valor").getAsDouble();
            double juros = t.has("juros") ? t.get("juros").getAsDouble() : 0d;
            h.addProperty("qtde", h.get("qtde").getAsInt() + 1);
            h.addProperty("valorTotal", h.get("valorTotal").getAsDouble() + valor);
            if (vencido) h.addProperty("valorVencido", h.get("valorVencido").getAsDouble() + valor);
            h.addProperty("valorJuros", h.get("valorJuros").getAsDouble() + juros);
            h.getAsJsonArray("titulos").add(item);
        }
        return new ArrayList<>(groups.values());
    }

    // ------------------------------------------------------------------ helpers

    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> q) {
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : rows.size();
        if (offset >= rows.size() || limit <= 0) return new ArrayList<>();
        return rows.subList(offset, Math.min(rows.size(), offset + limit));
    }

    private void one(HttpExchange ex, JsonArray all, String idField, String id, String notFound) throws IOException {
        for (JsonElement e : all) {
            if (id.equals(str(e.getAsJsonObject(), idField))) {
                Http.sendJson(ex, gson, 200, e);
                return;
            }
        }
        Http.sendJson(ex, gson, 404, Http.message(notFound));
    }

    /** The records of rest/<key>/<name>.json, read once. */
    JsonArray load(String key, String name) {
        synchronized (cache) {
            return cache.computeIfAbsent(key + "/" + name, k -> {
                Path f = dataDir.resolve("rest").resolve(key).resolve(name + ".json");
                try {
                    return Files.exists(f) ? new JsonParser().parse(Csv.readText(f)).getAsJsonArray() : new JsonArray();
                } catch (IOException e) {
                    throw new IllegalStateException("Could not read " + f, e);
                }
            });
        }
    }

    private static boolean anyOf(JsonObject o, String list, Predicate<JsonObject> test) {
        if (!o.has(list) || !o.get(list).isJsonArray()) return false;
        for (JsonElement e : o.getAsJsonArray(list)) if (test.test(e.getAsJsonObject())) return true;
        return false;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String lower(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }
}
