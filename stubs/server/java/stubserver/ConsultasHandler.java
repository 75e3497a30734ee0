// Stand-in for the app's servers (REST API): not the real service. The Consultas and routing
// calls (products, commercial policies, gift items, seller appointments and route events),
// computed from the CSV files in <data>/consultas/<customer_id>-<company_id>/ (see the data README)
// and, for an appointment's order, rest/<customer_id>-<company_id>/pedidos.json.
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
import java.time.LocalDate;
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
 * routing/appointments/approve and deny (they change the appointment's status in memory and keep
 * what they are sent, answered as the appointment's "avaliacao").
 * All need "Authorization: Bearer accessToken" (401 otherwise).
 */
public class ConsultasHandler {

    private static final Map<StubServer, ConsultasHandler> HANDLERS = new ConcurrentHashMap<>();

    private final Path dataDir;
    private final Devices devices;
    /** Its orders (pedidos.json) give an appointment's order number and value. */
    private final ClientesPedidosHandler clientesPedidos;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** appointment id to its evaluation by approve/deny: status (A/AN), obs, ignoreCoordinates, ignoreSequence. */
    private final Map<String, Map<String, Object>> avaliacoes = new ConcurrentHashMap<>();

    private ConsultasHandler(Path dataDir, Devices devices, ClientesPedidosHandler clientesPedidos) {
        this.dataDir = dataDir;
        this.devices = devices;
        this.clientesPedidos = clientesPedidos;
    }

    static void register(StubServer server, HttpServer http, Devices devices, Path dataDir, ClientesPedidosHandler clientesPedidos) {
        ConsultasHandler h = new ConsultasHandler(dataDir, devices, clientesPedidos);
        HANDLERS.put(server, h);
        for (String p : new String[] {"/supervisor/produtos", "/supervisor/rotas", "/routing/appointments"}) {
            http.createContext(p, h::handle);
        }
    }

    /** The handler of that (started) server. */
    public static ConsultasHandler of(StubServer server) {
        return HANDLERS.get(server);
    }

    /** What approve/deny kept for that appointment (status, obs, ignoreCoordinates, ignoreSequence), or null. */
    public Map<String, Object> getAvaliacao(String compromissoID) {
        return avaliacoes.get(compromissoID);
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

    /**
     * Products of supplier/department/section matching searchStr, carried by the branch codFilial
     * (estoques.csv, its stock; all branches summed without it) and priced in the region numRegiao at
     * the price number numPreco (precos.csv; 1 when 0). mascara: the PoliticaFlag bits of the
     * policies in force today for the product, branch, region and plan codPlPag (1 gift, 2 quantity
     * discount, 4 fixed price, 8 discount) and of its own columns (16 monitorado, 32 fora de linha,
     * 64/128 sold this month/today by ultimaVenda, 1024 lançamento); only products holding every bit of
     * filterMask are listed. precoVenda: a fixed-price policy's price, else the table price less the
     * largest automatic (aplicaDesconto) discount. foraDeLinha false leaves out-of-line products out;
     * semEstoque true lists only products without stock.
     */
    private Object produtos(Devices.Session s, Map<String, String> q) throws IOException {
        String search = q.get("searchStr"), filial = q.get("codFilial"), regiao = q.get("numRegiao");
        String numPreco = q.get("numPreco") == null || q.get("numPreco").equals("0") ? "1" : q.get("numPreco");
        int filterMask = q.get("filterMask") == null ? 0 : Integer.parseInt(q.get("filterMask"));
        boolean foraDeLinha = "true".equals(q.get("foraDeLinha")), semEstoque = "true".equals(q.get("semEstoque"));
        String today = LocalDate.now().toString();
        List<Map<String, String>> politicas = rows(s, "politicas.csv"), precos = rows(s, "precos.csv"), estoques = rows(s, "estoques.csv");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows(s, "produtos.csv")) {
            if (!matches(r, "codfornec", q.get("codFornecedor")) || !matches(r, "coddepto", q.get("codDepto"))
                    || !matches(r, "codsec", q.get("codSecao"))) continue;
            if (!foraDeLinha && "S".equals(r.get("foraDeLinha"))) continue;
            if (search != null && !search.isEmpty() && !r.get("codigo").equals(search.trim())
                    && !r.get("descricao").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            Double tabela = null, estoque = null;
            for (Map<String, String> p : precos) {
                if (tabela == null && p.get("codProd").equals(r.get("codigo")) && p.get("numPreco").equals(numPreco) && matches(p, "numRegiao", regiao)) {
                    tabela = Double.parseDouble(p.get("precoVenda"));
                }
            }
            for (Map<String, String> e : estoques) {
                if (e.get("codProd").equals(r.get("codigo")) && matches(e, "codFilial", filial)) {
                    estoque = (estoque == null ? 0 : estoque) + Double.parseDouble(e.get("estoque"));
                }
            }
            if (tabela == null || estoque == null || (semEstoque && estoque > 0)) continue; // not sold in that region or branch
            int mascara = ("S".equals(r.get("monitorado")) ? 16 : 0) | ("S".equals(r.get("foraDeLinha")) ? 32 : 0)
                    | (r.get("ultimaVenda") != null && r.get("ultimaVenda").startsWith(today.substring(0, 7)) ? 64 : 0)
                    | (today.equals(r.get("ultimaVenda")) ? 128 : 0) | ("S".equals(r.get("lancamento")) ? 1024 : 0);
            Double fixo = null;
            double desconto = 0;
            for (Map<String, String> p : politicas) {
                if (!applies(p, "codigoProduto", r.get("codigo")) || !applies(p, "coddepto", r.get("coddepto")) || !applies(p, "codsec", r.get("codsec"))
                        || !applies(p, "codFilial", filial) || !applies(p, "numRegiao", regiao) || !applies(p, "codPlPag", q.get("codPlPag"))
                        || !inForce(p, today, today)) continue;
                String kind = kind(p);
                mascara |= kind.equals("brinde") ? 1 : kind.equals("quantidade") ? 2 : kind.equals("precoFixo") ? 4 : 8;
                if (kind.equals("precoFixo")) fixo = Double.parseDouble(p.get("precoFixo"));
                if (kind.equals("desconto") && "S".equals(p.get("aplicaDesconto"))) desconto = Math.max(desconto, Double.parseDouble(p.get("percDesc")));
            }
            if ((mascara & filterMask) != filterMask) continue;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("codigo", num(r.get("codigo")));
            p.put("descricao", r.get("descricao"));
            p.put("embalagem", r.get("embalagem"));
            p.put("unidade", r.get("unidade"));
            p.put("codfornec", num(r.get("codfornec")));
            p.put("marca", r.get("marca"));
            p.put("codFabrica", r.get("codFabrica"));
            p.put("precoVenda", fixo != null ? fixo : Math.round(tabela * (1 - desconto) * 100) / 100.0);
            p.put("estoque", estoque);
            p.put("qtUnit", num(r.get("qtUnit")));
            p.put("multiplo", num(r.get("multiplo")));
            p.put("mascara", mascara);
            out.add(p);
        }
        return page(out, q);
    }

    /** A product's additional data; 404 when the branch codFilial does not carry it (estoques.csv). */
    private Object infoAdicional(Devices.Session s, Map<String, String> q) throws IOException {
        boolean carried = false;
        for (Map<String, String> e : rows(s, "estoques.csv")) {
            carried |= e.get("codProd").equals(q.get("codProd")) && matches(e, "codFilial", q.get("codFilial"));
        }
        for (Map<String, String> r : rows(s, "produtos.csv")) {
            if (!r.get("codigo").equals(q.get("codProd")) || !carried) continue;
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
            p.put("codMarca", num(r.get("codMarca")));
            p.put("marca", r.get("marca"));
            p.put("codFabrica", r.get("codFabrica"));
            p.put("dadosTecnicos", r.get("dadosTecnicos"));
            return p;
        }
        return new Error(404, "Produto " + q.get("codProd") + " não encontrado" + (q.get("codFilial") == null ? "" : " na filial " + q.get("codFilial")));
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
        // validity overlapping the asked period; without dates, in force today
        boolean noDates = q.get("dataIni") == null && q.get("dataFim") == null;
        String from = noDates ? LocalDate.now().toString() : q.get("dataIni"), to = noDates ? from : q.get("dataFim");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows(s, "politicas.csv")) {
            if (!applies(r, "codigoProduto", q.get("codProd")) || !applies(r, "coddepto", depto)
                    || !applies(r, "codsec", secao) || !applies(r, "numRegiao", q.get("numRegiao"))
                    || !applies(r, "codFilial", q.get("codFilial")) || !applies(r, "codPlPag", q.get("planoPagto"))) continue;
            if (!inForce(r, from, to)) continue;
            if (anyKind && !"true".equals(kinds.get(kind(r)))) continue;
            out.add(politica(r));
        }
        return out;
    }

    /** The policy's validity (dataInicio..dataFim) overlaps from..to (yyyy-MM-dd; null = open). */
    private static boolean inForce(Map<String, String> r, String from, String to) {
        return (from == null || r.get("dataFim").compareTo(from) >= 0) && (to == null || r.get("dataInicio").compareTo(to) <= 0);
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

    /**
     * A seller's appointments on a day, or (status "AP") every appointment awaiting approval; a
     * finished one carries its finishing data (dadosFinalizacao: position, accuracy, battery, the
     * order pedidoID with its number and value from pedidos.json, or the justification), each its
     * attendances (atendimentos.csv) and, once approved or denied, what that was sent (avaliacao).
     */
    private Object compromissos(Devices.Session s, String codVendedor, String data, String onlyStatus) throws IOException {
        List<Object> out = new ArrayList<>();
        List<Map<String, String>> atendimentos = rows(s, "atendimentos.csv");
        for (Map<String, String> r : rows(s, "compromissos.csv")) {
            Map<String, Object> avaliacao = avaliacoes.get(r.get("compromissoID"));
            String status = avaliacao != null ? (String) avaliacao.get("status") : r.get("status");
            if (codVendedor != null && !r.get("codVendedor").equals(codVendedor)) continue;
            String dia = LocalDate.now().plusDays(Long.parseLong(r.get("dia"))).toString();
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
                fim.put("accuracy", num(r.get("accuracy")));
                fim.put("batteryLevel", num(r.get("batteryLevel")));
                fim.put("batteryCharging", r.get("batteryCharging"));
                if (r.get("pedidoID") != null) {
                    c.put("pedidoID", r.get("pedidoID"));
                    fim.put("pedidoID", r.get("pedidoID"));
                    JsonObject pedido = pedido(s, r.get("pedidoID"));
                    if (pedido != null) {
                        fim.put("pedidoNumero", pedido.get("numero").getAsLong());
                        fim.put("pedidoValor", pedido.getAsJsonObject("totalizadores").get("precoVenda").getAsDouble());
                    }
                }
                if (r.get("justificativa") != null) {
                    fim.put("justifyCodigo", num(r.get("justifyCodigo")));
                    fim.put("justifyDescricao", r.get("justificativa"));
                    fim.put("justifyObs", r.get("justifyObs"));
                }
                c.put("dadosFinalizacao", fim);
            }
            List<Object> visitas = new ArrayList<>();
            for (Map<String, String> a : atendimentos) {
                if (!a.get("compromissoID").equals(r.get("compromissoID"))) continue;
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("dataCheckIn", dia + "T" + a.get("checkIn"));
                v.put("dataCheckOut", a.get("checkOut") == null ? null : dia + "T" + a.get("checkOut"));
                v.put("emRota", a.get("emRota") == null ? null : "S".equals(a.get("emRota")));
                visitas.add(v);
            }
            c.put("attendances", visitas);
            c.put("avaliacao", avaliacao);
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
            coord.put("accuracy", num(r.get("accuracy")));
            coord.put("coordinateDate", r.get("lastEventDate"));
            e.put("coordinate", coord);
            Map<String, Object> bat = new LinkedHashMap<>();
            bat.put("batteryLevel", num(r.get("batteryLevel")));
            bat.put("batteryCharging", "S".equals(r.get("batteryCharging")));
            bat.put("statusDate", r.get("lastEventDate"));
            e.put("batteryStatus", bat);
            out.add(e);
        }
        return out;
    }

    /** POST approve {id, obs, ignoreCoordinates, ignoreSequence} / deny {id, obs}: only a pending appointment; all it is sent is kept. */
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
            Map<String, Object> avaliacao = new LinkedHashMap<>();
            avaliacao.put("status", approve ? "A" : "AN");
            avaliacao.put("obs", body.has("obs") && !body.get("obs").isJsonNull() ? body.get("obs").getAsString() : null);
            if (approve) {
                avaliacao.put("ignoreCoordinates", body.has("ignoreCoordinates") && body.get("ignoreCoordinates").getAsBoolean());
                avaliacao.put("ignoreSequence", body.has("ignoreSequence") && body.get("ignoreSequence").getAsBoolean());
            }
            if (!"AP".equals(r.get("status")) || avaliacoes.putIfAbsent(id, avaliacao) != null) {
                return new Error(409, "O compromisso não está aguardando autorização");
            }
            return null;
        }
        return new Error(404, "Compromisso não encontrado");
    }

    // ------------------------------------------------------------------ helpers

    /** The order of that pedidoID in rest/<customer>-<company>/pedidos.json, or null. */
    private JsonObject pedido(Devices.Session s, String pedidoID) {
        for (com.google.gson.JsonElement e : clientesPedidos.load(s.customerId + "-" + s.companyId, "pedidos")) {
            if (pedidoID.equals(e.getAsJsonObject().get("pedidoID").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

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
