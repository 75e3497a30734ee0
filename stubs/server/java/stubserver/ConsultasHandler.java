// Stand-in for the app's servers (REST API): not the real service. The Consultas and routing
// calls (products, commercial policies, gift items, seller appointments and route events),
// computed from the CSV files in <data>/consultas/<customer_id>-<company_id>/ (see the data README).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET supervisor/produtos, supervisor/produtos/infoAdicional, supervisor/produtos/politicas,
 * supervisor/produtos/politicas/brindes, supervisor/rotas/compromissos,
 * supervisor/rotas/compromissos/pendentes, supervisor/rotas/eventos; POST
 * routing/appointments/approve and deny (they change the appointment's status in memory).
 * All need "Authorization: Bearer accessToken" (401 otherwise).
 */
public class ConsultasHandler {

    private final Path dataDir;
    private final Devices devices;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** appointment id to status set by approve/deny. */
    private final Map<String, String> statusChanges = new ConcurrentHashMap<>();

    private ConsultasHandler(Path dataDir, Devices devices) {
        this.dataDir = dataDir;
        this.devices = devices;
    }

    static void register(HttpServer http, Devices devices, Path dataDir) {
        ConsultasHandler h = new ConsultasHandler(dataDir, devices);
        for (String p : new String[] {"/supervisor/produtos", "/supervisor/rotas", "/routing/appointments"}) {
            http.createContext(p, h::handle);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (!handle(ex, ex.getRequestMethod(), path)) Http.sendJson(ex, gson, 404, Map.of("Message", "Recurso não encontrado: " + ex.getRequestMethod() + " " + path));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.sendJson(ex, gson, 500, Map.of("Message", "Erro interno do servidor de teste", "ExceptionMessage", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private boolean handle(HttpExchange ex, String method, String path) throws IOException {
        boolean get = method.equals("GET");
        Devices.Session s = Http.session(ex, devices);
        if (s == null) {
            Http.sendJson(ex, gson, 401, Map.of("Message", "Authorization has been denied for this request."));
            return true;
        }
        Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery(), false);
        Object answer;
        if (get && path.equals("/supervisor/produtos")) answer = produtos(s, q);
        else if (get && path.equals("/supervisor/produtos/infoAdicional")) answer = infoAdicional(s, q);
        else if (get && path.equals("/supervisor/produtos/politicas")) answer = politicas(s, q);
        else if (get && path.equals("/supervisor/produtos/politicas/brindes")) answer = brindes(s, q);
        else if (get && path.equals("/supervisor/rotas/compromissos")) answer = compromissos(s, q.get("codVendedor"), q.get("dataCompromisso"), null);
        else if (get && path.equals("/supervisor/rotas/compromissos/pendentes")) answer = compromissos(s, null, null, "AP");
        else if (get && path.equals("/supervisor/rotas/eventos")) answer = eventos(s, q);
        else if (method.equals("POST") && (path.equals("/routing/appointments/approve") || path.equals("/routing/appointments/deny"))) {
            answer = avaliar(ex, s, path.endsWith("approve"));
        } else return false;
        if (answer instanceof Error) Http.sendJson(ex, gson, ((Error) answer).status, Map.of("Message", ((Error) answer).message));
        else Http.sendJson(ex, gson, 200, answer);
        return true;
    }

    private static final class Error {
        final int status;
        final String message;

        Error(int status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    // ------------------------------------------------------------------ products

    private Object produtos(Devices.Session s, Map<String, String> q) throws IOException {
        String search = q.get("searchStr");
        boolean foraDeLinha = "true".equals(q.get("foraDeLinha"));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows(s, "produtos.csv")) {
            if (!matches(r, "codfornec", q.get("codFornecedor")) || !matches(r, "coddepto", q.get("codDepto"))
                    || !matches(r, "codsec", q.get("codSecao"))) continue;
            if (!foraDeLinha && "S".equals(r.get("foraDeLinha"))) continue;
            if (search != null && !search.isEmpty() && !r.get("codigo").equals(search.trim())
                    && !r.get("descricao").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("codigo", num(r.get("codigo")));
            p.put("descricao", r.get("descricao"));
            p.put("embalagem", r.get("embalagem"));
            p.put("unidade", r.get("unidade"));
            p.put("codfornec", num(r.get("codfornec")));
            p.put("marca", r.get("marca"));
            p.put("codFabrica", r.get("codFabrica"));
            p.put("precoVenda", num(r.get("precoVenda")));
            p.put("estoque", num(r.get("estoque")));
            p.put("qtUnit", 1);
            p.put("multiplo", 1);
            p.put("mascara", 0);
            out.add(p);
        }
        return page(out, q);
    }

    private Object infoAdicional(Devices.Session s, Map<String, String> q) throws IOException {
        for (Map<String, String> r : rows(s, "produtos.csv")) {
            if (!r.get("codigo").equals(q.get("codProd"))) continue;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("codProd", num(r.get("codigo")));
            p.put("descricao", r.get("descricao"));
            p.put("embalagem", r.get("embalagem"));
            p.put("codFornecedor", num(r.get("codfornec")));
            p.put("fornecedor", r.get("fornecedor"));
            p.put("codDepartamento", num(r.get("coddepto")));
            p.put("departamento", r.get("departamento"));
            p.put("codSecao", num(r.get("codsec")));
            p.put("secao", r.get("secao"));
            p.put("marca", r.get("marca"));
            p.put("codFabrica", r.get("codFabrica"));
            p.put("dadosTecnicos", r.get("dadosTecnicos"));
            return p;
        }
        return new Error(404, "Produto " + q.get("codProd") + " não encontrado");
    }

    // ------------------------------------------------------------------ policies

    private Object politicas(Devices.Session s, Map<String, String> q) throws IOException {
        Map<String, String> kinds = new LinkedHashMap<>();
        kinds.put("brinde", q.get("buscarBrinde"));
        kinds.put("desconto", q.get("buscarPolDesconto"));
        kinds.put("precoFixo", q.get("buscarPrecoFixo"));
        kinds.put("quantidade", q.get("buscarDescQuantidade"));
        boolean anyKind = kinds.values().stream().anyMatch("true"::equals); // none asked: every kind
        String depto = q.get("codDepto"), secao = q.get("codSecao");
        for (Map<String, String> p : rows(s, "produtos.csv")) { // a product's policies: also those of its department and section
            if (p.get("codigo").equals(q.get("codProd"))) {
                depto = p.get("coddepto");
                secao = p.get("codsec");
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows(s, "politicas.csv")) {
            if (!applies(r, "codigoProduto", q.get("codProd")) || !applies(r, "coddepto", depto)
                    || !applies(r, "codsec", secao) || !applies(r, "numRegiao", q.get("numRegiao"))
                    || !applies(r, "codFilial", q.get("codFilial")) || !applies(r, "codPlPag", q.get("planoPagto"))) continue;
            // validity overlaps the asked period
            if (q.get("dataIni") != null && r.get("dataFim").compareTo(q.get("dataIni")) < 0) continue;
            if (q.get("dataFim") != null && r.get("dataInicio").compareTo(q.get("dataFim")) > 0) continue;
            if (anyKind && !"true".equals(kinds.get(kind(r)))) continue;
            out.add(politica(r));
        }
        return out;
    }

    private static String kind(Map<String, String> r) {
        if (r.get("precoFixo") != null) return "precoFixo";
        if (r.get("descricao") != null && !r.get("descricao").isEmpty()) return "brinde";
        if (r.get("qtIni") != null && r.get("qtFim") != null) return "quantidade";
        return "desconto";
    }

    private Map<String, Object> politica(Map<String, String> r) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("codigo", num(r.get("codigo")));
        p.put("codigoProduto", num(r.get("codigoProduto")));
        p.put("descricaoProduto", r.get("descricaoProduto"));
        p.put("dataInicio", r.get("dataInicio") + "T00:00:00");
        p.put("dataFim", r.get("dataFim") + "T00:00:00");
        p.put("descricao", r.get("descricao"));
        p.put("codFilial", r.get("codFilial"));
        p.put("codPlPag", num(r.get("codPlPag")));
        p.put("percDesc", num(r.get("percDesc")));
        p.put("precoFixo", num(r.get("precoFixo")));
        p.put("qtIni", num(r.get("qtIni")));
        p.put("qtFim", num(r.get("qtFim")));
        p.put("qt", num(r.get("qt")));
        p.put("observacao", r.get("observacao"));
        p.put("aplicada", "S".equals(r.get("aplicada")));
        p.put("aplicaDesconto", "S".equals(r.get("aplicaDesconto")));
        return p;
    }

    private Object brindes(Devices.Session s, Map<String, String> q) throws IOException {
        String cod = q.get("codPolitica");
        for (Map<String, String> r : rows(s, "politicas.csv")) {
            if (!r.get("codigo").equals(cod)) continue;
            Map<String, Object> p = politica(r);
            List<Object> items = new ArrayList<>();
            for (Map<String, String> i : rows(s, "brindes.csv")) {
                if (!i.get("codigoCampanha").equals(cod)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("codigoCampanha", num(cod));
                item.put("codProd", num(i.get("codProd")));
                item.put("descricao", i.get("descricao"));
                item.put("embalagem", i.get("embalagem"));
                item.put("unidade", i.get("unidade"));
                item.put("qt", num(i.get("qt")));
                items.add(item);
            }
            p.put("items", items);
            return p;
        }
        return new Error(404, "Política " + cod + " não encontrada");
    }

    // ------------------------------------------------------------------ routes

    /** A seller's appointments on a day, or (status "AP") every appointment awaiting approval. */
    private Object compromissos(Devices.Session s, String codVendedor, String data, String onlyStatus) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows(s, "compromissos.csv")) {
            String status = statusChanges.getOrDefault(r.get("compromissoID"), r.get("status"));
            if (codVendedor != null && !r.get("codVendedor").equals(codVendedor)) continue;
            String dia = java.time.LocalDate.now().plusDays(Long.parseLong(r.get("dia"))).toString();
            if (data != null && !dia.equals(data)) continue;
            if (onlyStatus != null && !onlyStatus.equals(status)) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("compromissoID", r.get("compromissoID"));
            c.put("codVendedor", num(r.get("codVendedor")));
            c.put("nomeVendedor", r.get("nomeVendedor"));
            c.put("codcli", num(r.get("codcli")));
            Map<String, Object> cli = new LinkedHashMap<>();
            cli.put("codCli", num(r.get("codcli")));
            cli.put("razaoSocial", r.get("cliente"));
            cli.put("fantasia", r.get("fantasia"));
            c.put("cliente", cli);
            c.put("dataCompromisso", dia + "T" + r.get("hora"));
            c.put("sequencia", num(r.get("sequencia")));
            c.put("status", status);
            c.put("origem", r.get("origem"));
            c.put("observacao", r.get("observacao"));
            if (r.get("latitude") != null) c.put("targetLocation", Map.of("latitude", num(r.get("latitude")), "longitude", num(r.get("longitude"))));
            if (r.get("checkinLatitude") != null) c.put("location", Map.of("latitude", num(r.get("checkinLatitude")), "longitude", num(r.get("checkinLongitude"))));
            if (r.get("finalizado") != null) {
                Map<String, Object> fim = new LinkedHashMap<>();
                fim.put("data", dia + "T" + r.get("finalizado"));
                fim.put("latitude", num(r.get("checkinLatitude")));
                fim.put("longitude", num(r.get("checkinLongitude")));
                fim.put("accuracy", 10);
                fim.put("batteryLevel", 0.8);
                fim.put("batteryCharging", "N");
                if (r.get("justificativa") != null) {
                    fim.put("justifyCodigo", 1);
                    fim.put("justifyDescricao", r.get("justificativa"));
                }
                c.put("dadosFinalizacao", fim);
            }
            out.add(c);
        }
        return out;
    }

    /** The last route event of each seller whose code or name matches searchStr (all without it). */
    private Object eventos(Devices.Session s, Map<String, String> q) throws IOException {
        String search = q.get("searchStr");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows(s, "eventos.csv")) {
            if (search != null && !search.isEmpty() && !r.get("codVendedor").equals(search.trim())
                    && !r.get("nomeVendedor").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("codVendedor", num(r.get("codVendedor")));
            e.put("nomeVendedor", r.get("nomeVendedor"));
            e.put("codUsuario", num(r.get("codUsuario")));
            e.put("nomeUsuario", r.get("nomeUsuario"));
            e.put("lastEventID", r.get("lastEventID"));
            e.put("lastEventDate", r.get("lastEventDate"));
            e.put("lastEventData", r.get("lastEventData"));
            e.put("journeyStart", r.get("journeyStart"));
            e.put("journeyFinish", r.get("journeyFinish"));
            Map<String, Object> coord = new LinkedHashMap<>();
            coord.put("latitude", num(r.get("latitude")));
            coord.put("longitude", num(r.get("longitude")));
            coord.put("accuracy", 10);
            coord.put("coordinateDate", r.get("lastEventDate"));
            e.put("coordinate", coord);
            Map<String, Object> bat = new LinkedHashMap<>();
            bat.put("batteryLevel", num(r.get("batteryLevel")));
            bat.put("batteryCharging", false);
            bat.put("statusDate", r.get("lastEventDate"));
            e.put("batteryStatus", bat);
            out.add(e);
        }
        return out;
    }

    /** POST approve {id, obs, ignoreCoordinates, ignoreSequence} / deny {id, obs}: only a pending appointment. */
    private Object avaliar(HttpExchange ex, Devices.Session s, boolean approve) throws IOException {
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            body = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new Error(400, "Corpo da requisição inválido");
        }
        String id = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsString() : null;
        for (Map<String, String> r : rows(s, "compromissos.csv")) {
            if (!r.get("compromissoID").equals(id)) continue;
            if (!"AP".equals(statusChanges.getOrDefault(id, r.get("status")))) {
                return new Error(409, "O compromisso não está aguardando autorização");
            }
            statusChanges.put(id, approve ? "A" : "AN");
            return null;
        }
        return new Error(404, "Compromisso não encontrado");
    }

    // ------------------------------------------------------------------ helpers

    private List<Map<String, String>> rows(Devices.Session s, String file) throws IOException {
        Path p = dataDir.resolve("consultas").resolve(s.customerId + "-" + s.companyId).resolve(file);
        return Files.isRegularFile(p) ? Csv.readRecords(p) : new ArrayList<>();
    }

    /** A filter given matches only rows holding that value. */
    private static boolean matches(Map<String, String> r, String col, String value) {
        return value == null || value.equals(r.get(col));
    }

    /** A filter given matches rows holding that value or none (a policy for every one). */
    private static boolean applies(Map<String, String> r, String col, String value) {
        return value == null || r.get(col) == null || value.equals(r.get(col));
    }

    private static Object page(List<Object> all, Map<String, String> q) {
        int offset = q.get("offset") == null ? 0 : Integer.parseInt(q.get("offset"));
        int limit = q.get("limit") == null ? all.size() : Integer.parseInt(q.get("limit"));
        if (offset >= all.size() || limit <= 0) return new ArrayList<>();
        return all.subList(offset, Math.min(all.size(), offset + limit));
    }

    private static Number num(String v) {
        if (v == null || v.isEmpty()) return null;
        return v.contains(".") ? (Number) Double.parseDouble(v) : (Number) Long.parseLong(v);
    }
}
