// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. This class holds the data the stand-in answers from, loaded from the files described in
// stubs/server/data/README.md.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Customers, companies, users, admission codes and the rows of each company database, read from a
 * data folder. Every row of a company database carries a record id; ids grow per company database
 * as rows are loaded, changed or deleted, so a device that holds record N gets, in a differential
 * update, exactly the rows whose id is greater than N. Thread-safe: every public method locks this
 * object.
 */
public class StubData {

    public static final class Customer {
        public final int id;
        public final String name;

        Customer(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class Company {
        public final int customerId;
        public final int id;
        public final String name;

        Company(int customerId, int id, String name) {
            this.customerId = customerId;
            this.id = id;
            this.name = name;
        }
    }

    public static final class User {
        public final int customerId;
        public final int id;
        public final String name;
        public final String password;
        public final String status;
        public final String email;

        User(int customerId, int id, String name, String password, String status, String email) {
            this.customerId = customerId;
            this.id = id;
            this.name = name;
            this.password = password;
            this.status = status;
            this.email = email;
        }
    }

    public static final class AdmissionCode {
        public final int code;
        public final int customerId;
        public final int companyId;
        public final int userId;
        /** Last day the code may be used (inclusive), or null when it does not expire. */
        public final Date expires;
        public final String userCompanyStatus;
        public final String userCompanyEmail;

        AdmissionCode(int code, int customerId, int companyId, int userId, Date expires,
                      String userCompanyStatus, String userCompanyEmail) {
            this.code = code;
            this.customerId = customerId;
            this.companyId = companyId;
            this.userId = userId;
            this.expires = expires;
            this.userCompanyStatus = userCompanyStatus;
            this.userCompanyEmail = userCompanyEmail;
        }
    }

    /** One column of a schema table, from PRAGMA table_info. */
    public static final class Column {
        public final String name;
        public final String type;
        public final int pk;

        Column(String name, String type, int pk) {
            this.name = name;
            this.type = type;
            this.pk = pk;
        }
    }

    /** One table of the company database schema. */
    public static final class Table {
        public final int tableId;
        public final String name;
        public final List<Column> columns;
        /** Identity columns: the declared primary key, or every column when none is declared. */
        public final List<String> keyColumns;

        Table(int tableId, String name, List<Column> columns) {
            this.tableId = tableId;
            this.name = name;
            this.columns = columns;
            List<Column> pk = new ArrayList<>();
            for (Column c : columns) if (c.pk > 0) pk.add(c);
            pk.sort((a, b) -> Integer.compare(a.pk, b.pk));
            List<String> keys = new ArrayList<>();
            for (Column c : (pk.isEmpty() ? columns : pk)) keys.add(c.name);
            this.keyColumns = Collections.unmodifiableList(keys);
        }

        public Column column(String name) {
            for (Column c : columns) if (c.name.equalsIgnoreCase(name)) return c;
            return null;
        }
    }

    /** One row version of a company database table; deleted rows stay as tombstones. */
    public static final class Row {
        public final Table table;
        /** Column name (schema spelling) to value; a null value is SQL NULL. */
        public final Map<String, String> values;
        /** Values of the identity columns when the row was stored. */
        public final Map<String, String> key;
        public final long recordId;
        public final boolean deleted;
        /** 0 when the row goes to every user's database, else the only user whose it is. */
        public final int userScope;

        Row(Table table, Map<String, String> values, Map<String, String> key, long recordId, boolean deleted, int userScope) {
            this.table = table;
            this.values = values;
            this.key = key;
            this.recordId = recordId;
            this.deleted = deleted;
            this.userScope = userScope;
        }

        Row deletedAt(long recordId) {
            return new Row(table, values, key, recordId, true, userScope);
        }
    }

    /** The rows of one company database (customer and company). */
    static final class CompanyDatabase {
        long lastRecordId;
        /** Table name (upper case) to identity string to latest row version. */
        final Map<String, Map<String, Row>> tables = new TreeMap<>();
    }

    private final Path dataDir;
    private final Path schemaDir;
    private final Map<Integer, Customer> customers = new TreeMap<>();
    private final Map<String, Company> companies = new TreeMap<>();
    private final Map<String, User> users = new TreeMap<>();
    private final Map<Integer, AdmissionCode> codes = new TreeMap<>();
    private final Map<String, CompanyDatabase> databases = new TreeMap<>();
    private final List<String> schemaStatements = new ArrayList<>();
    /** Upper-case table name to table, in schema order. */
    private final Map<String, Table> schemaTables = new LinkedHashMap<>();
    private final long schemaVersion = 1L;

    public StubData(Path dataDir, Path schemaDir) throws IOException {
        this.dataDir = dataDir;
        this.schemaDir = schemaDir;
        loadSchema();
        reload();
    }

    /**
     * Finds src/main/assets/SQL/Schema by walking up from the data folder (then from the working
     * folder); the system property stubserver.schemaDir wins when set.
     */
    public static Path findSchemaDir(Path dataDir) {
        String prop = System.getProperty("stubserver.schemaDir");
        if (prop != null) return Path.of(prop);
        for (Path start : new Path[]{dataDir.toAbsolutePath(), Path.of("").toAbsolutePath()}) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path candidate = p.resolve("src/main/assets/SQL/Schema");
                if (Files.isRegularFile(candidate.resolve("CompanyDatabase.sql"))) return candidate;
            }
        }
        throw new IllegalStateException("src/main/assets/SQL/Schema/CompanyDatabase.sql not found from " + dataDir.toAbsolutePath()
                + " (set -Dstubserver.schemaDir)");
    }

    // ------------------------------------------------------------------ schema

    private void loadSchema() throws IOException {
        Path company = schemaDir.resolve("CompanyDatabase.sql");
        schemaStatements.addAll(SqlScripts.split(Files.readString(company, StandardCharsets.UTF_8)));
        Path app = schemaDir.resolve("AppTables.sql");
        if (Files.isRegularFile(app)) {
            schemaStatements.addAll(SqlScripts.split(Files.readString(app, StandardCharsets.UTF_8)));
        }
        // Run the schema in a scratch database to learn tables and columns (and to check it). Only
        // the server tables (IONS_*, IONV_*) take rows from the data folder; the app's ION$ tables
        // of AppTables.sql are only created.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite::memory:")) {
            try (Statement st = c.createStatement()) {
                for (String sql : schemaStatements) {
                    try {
                        st.execute(sql);
                    } catch (SQLException ex) {
                        System.err.println("[stubserver] schema statement failed: " + ex.getMessage() + "\n  " + sql);
                    }
                }
            }
            List<String> names = new ArrayList<>();
            try (PreparedStatement ps = c.prepareStatement(
                    "SELECT name FROM sqlite_master WHERE type = 'table' AND upper(substr(name, 1, 5)) IN (?, ?) ORDER BY rowid")) {
                ps.setString(1, "IONS_");
                ps.setString(2, "IONV_");
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) names.add(rs.getString(1));
                }
            }
            int tableId = 0;
            for (String name : names) {
                List<Column> cols = new ArrayList<>();
                try (PreparedStatement ps = c.prepareStatement("SELECT name, type, pk FROM pragma_table_info(?)")) {
                    ps.setString(1, name);
                    try (ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) cols.add(new Column(rs.getString(1), rs.getString(2), rs.getInt(3)));
                    }
                }
                schemaTables.put(name.toUpperCase(Locale.ROOT), new Table(++tableId, name, Collections.unmodifiableList(cols)));
            }
        } catch (SQLException ex) {
            throw new IOException("Could not read the schema in " + schemaDir, ex);
        }
    }

    public synchronized List<String> getSchemaStatements() {
        return new ArrayList<>(schemaStatements);
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public synchronized Table getTable(String name) {
        return schemaTables.get(name.toUpperCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------ loading

    /**
     * Reads every file of the data folder again. Rows that are new or differ from the loaded
     * version get new record ids; rows gone from the files become deletions with new record ids;
     * unchanged rows keep theirs.
     */
    public synchronized void reload() throws IOException {
        Map<Integer, Customer> newCustomers = new TreeMap<>();
        for (Map<String, String> r : Csv.readRecords(dataDir.resolve("customers.csv"))) {
            Customer c = new Customer(intOf(r, "customer_id"), req(r, "name"));
            newCustomers.put(c.id, c);
        }
        Map<String, Company> newCompanies = new TreeMap<>();
        for (Map<String, String> r : Csv.readRecords(dataDir.resolve("companies.csv"))) {
            Company c = new Company(intOf(r, "customer_id"), intOf(r, "company_id"), req(r, "name"));
            if (!newCustomers.containsKey(c.customerId)) throw new IOException("companies.csv: unknown customer " + c.customerId);
            newCompanies.put(c.customerId + "-" + c.id, c);
        }
        Map<String, User> newUsers = new TreeMap<>();
        for (Map<String, String> r : Csv.readRecords(dataDir.resolve("users.csv"))) {
            String status = r.getOrDefault("status", "EN");
            if (status == null || status.isEmpty()) status = "EN";
            if (!status.equals("EN") && !status.equals("DS") && !status.equals("BL")) {
                throw new IOException("users.csv: status must be EN, DS or BL, not " + status);
            }
            User u = new User(intOf(r, "customer_id"), intOf(r, "user_id"), req(r, "name"), req(r, "password"), status, r.get("email"));
            if (!newCustomers.containsKey(u.customerId)) throw new IOException("users.csv: unknown customer " + u.customerId);
            newUsers.put(u.customerId + "-" + u.id, u);
        }
        Map<Integer, AdmissionCode> newCodes = new TreeMap<>();
        for (Map<String, String> r : Csv.readRecords(dataDir.resolve("admission_codes.csv"))) {
            String code = req(r, "code");
            if (!code.matches("[0-9]{9}")) throw new IOException("admission_codes.csv: code must have 9 digits: " + code);
            Date expires = null;
            String exp = r.get("expires");
            if (exp != null && !exp.isEmpty()) {
                try {
                    expires = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(exp);
                } catch (ParseException ex) {
                    throw new IOException("admission_codes.csv: expires must be yyyy-MM-dd: " + exp);
                }
            }
            String st = r.get("user_company_status");
            AdmissionCode a = new AdmissionCode(Integer.parseInt(code), intOf(r, "customer_id"), intOf(r, "company_id"), intOf(r, "user_id"),
                    expires, st == null || st.isEmpty() ? "EN" : st, r.get("user_company_email"));
            if (!newCompanies.containsKey(a.customerId + "-" + a.companyId)) throw new IOException("admission_codes.csv: unknown company " + a.customerId + "/" + a.companyId);
            if (!newUsers.containsKey(a.customerId + "-" + a.userId)) throw new IOException("admission_codes.csv: unknown user " + a.customerId + "/" + a.userId);
            newCodes.put(a.code, a);
        }

        // Company database rows: db/<customer_id>-<company_id>/<TABLE>.csv for every user of the
        // company, db/<customer_id>-<company_id>/user-<user_id>/<TABLE>.csv for one user only.
        Map<String, Map<String, List<Source>>> files = new TreeMap<>();
        for (Company c : newCompanies.values()) {
            Path dir = dataDir.resolve("db").resolve(c.customerId + "-" + c.id);
            Map<String, List<Source>> tables = new LinkedHashMap<>();
            readTableFiles(dir, 0, tables);
            if (Files.isDirectory(dir)) {
                List<Path> userDirs = new ArrayList<>();
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "user-*")) {
                    for (Path p : ds) if (Files.isDirectory(p)) userDirs.add(p);
                }
                Collections.sort(userDirs);
                for (Path p : userDirs) {
                    int userId;
                    try {
                        userId = Integer.parseInt(p.getFileName().toString().substring(5));
                    } catch (NumberFormatException ex) {
                        throw new IOException(p + ": folder name must be user-<user_id>");
                    }
                    readTableFiles(p, userId, tables);
                }
            }
            // IONS_USUARIO (when the schema has it) is made from users.csv: in each company, one
            // row for each user holding an admission code of that company, for that user only.
            Table userTable = schemaTables.get("IONS_USUARIO");
            if (userTable != null) {
                for (AdmissionCode a : newCodes.values()) {
                    if (a.customerId != c.customerId || a.companyId != c.id) continue;
                    User u = newUsers.get(a.customerId + "-" + a.userId);
                    Map<String, String> rec = new LinkedHashMap<>();
                    String[][] cols = {{"CUSTOMER_ID", String.valueOf(u.customerId)}, {"COMPANY_ID", String.valueOf(c.id)},
                            {"USER_ID", String.valueOf(u.id)}, {"NAME", u.name}, {"EMAIL", u.email}, {"STATUS", u.status},
                            {"PASSWORD", u.password}};
                    for (String[] col : cols) if (userTable.column(col[0]) != null) rec.put(col[0], col[1]);
                    tables.computeIfAbsent("IONS_USUARIO", k -> new ArrayList<>())
                            .add(new Source(u.id, "users.csv", Collections.singletonList(rec)));
                }
            }
            files.put(c.customerId + "-" + c.id, tables);
        }

        customers.clear();
        customers.putAll(newCustomers);
        companies.clear();
        companies.putAll(newCompanies);
        users.clear();
        users.putAll(newUsers);
        codes.clear();
        codes.putAll(newCodes);

        // Merge the rows in schema table order, rows in file order, so that the same files always
        // give the same record ids.
        for (Map.Entry<String, Map<String, List<Source>>> e : files.entrySet()) {
            CompanyDatabase db = databases.computeIfAbsent(e.getKey(), k -> new CompanyDatabase());
            for (Table t : schemaTables.values()) {
                String tk = t.name.toUpperCase(Locale.ROOT);
                Map<String, Row> current = db.tables.computeIfAbsent(tk, k -> new LinkedHashMap<>());
                Map<String, Boolean> seen = new LinkedHashMap<>();
                for (Source src : e.getValue().getOrDefault(tk, Collections.<Source>emptyList())) {
                    for (Map<String, String> rec : src.records) {
                        Map<String, String> values = normalize(t, rec, src.where);
                        String id = putRowLocked(db, t, values, src.userScope);
                        seen.put(id, Boolean.TRUE);
                    }
                }
                for (Row r : new ArrayList<>(current.values())) {
                    String id = identity(t, r.key, r.userScope);
                    if (!r.deleted && !seen.containsKey(id)) {
                        current.put(id, r.deletedAt(++db.lastRecordId));
                    }
                }
            }
        }
        // Companies no longer present: drop their rows as deletions.
        for (Map.Entry<String, CompanyDatabase> e : databases.entrySet()) {
            if (files.containsKey(e.getKey())) continue;
            CompanyDatabase db = e.getValue();
            for (Map<String, Row> rows : db.tables.values()) {
                for (Map.Entry<String, Row> r : rows.entrySet()) {
                    if (!r.getValue().deleted) {
                        r.setValue(r.getValue().deletedAt(++db.lastRecordId));
                    }
                }
            }
        }
    }

    /** Rows of one table read from one file. */
    private static final class Source {
        final int userScope;
        final String where;
        final List<Map<String, String>> records;

        Source(int userScope, String where, List<Map<String, String>> records) {
            this.userScope = userScope;
            this.where = where;
            this.records = records;
        }
    }

    private void readTableFiles(Path dir, int userScope, Map<String, List<Source>> tables) throws IOException {
        if (!Files.isDirectory(dir)) return;
        List<Path> csvs = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.csv")) {
            for (Path p : ds) csvs.add(p);
        }
        Collections.sort(csvs);
        for (Path p : csvs) {
            String fileName = p.getFileName().toString();
            String tableName = fileName.substring(0, fileName.length() - 4);
            Table t = schemaTables.get(tableName.toUpperCase(Locale.ROOT));
            if (t == null) {
                System.err.println("[stubserver] " + p + ": no table " + tableName + " in the schema; file skipped");
                continue;
            }
            tables.computeIfAbsent(t.name.toUpperCase(Locale.ROOT), k -> new ArrayList<>())
                    .add(new Source(userScope, dataDir.relativize(p).toString(), Csv.readRecords(p)));
        }
    }

    private static Map<String, String> normalize(Table t, Map<String, String> rec, String where) {
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, String> v : rec.entrySet()) {
            Column c = t.column(v.getKey());
            if (c == null) {
                throw new IllegalArgumentException(where + ": column " + v.getKey() + " is not in table " + t.name);
            }
            values.put(c.name, v.getValue());
        }
        return values;
    }

    private static String identity(Table t, Map<String, String> key, int userScope) {
        StringBuilder sb = new StringBuilder().append(userScope).append('\u0003');
        for (String k : t.keyColumns) {
            String v = key.get(k);
            sb.append(v == null ? "\u0000N" : "\u0001" + v).append('\u0002');
        }
        return sb.toString();
    }

    private static Map<String, String> keyOf(Table t, Map<String, String> values) {
        Map<String, String> key = new LinkedHashMap<>();
        for (String k : t.keyColumns) key.put(k, values.get(k));
        return key;
    }

    /** Stores a row version; a new id only when the row is new or its values changed. */
    private String putRowLocked(CompanyDatabase db, Table t, Map<String, String> values, int userScope) {
        Map<String, String> key = keyOf(t, values);
        String id = identity(t, key, userScope);
        Map<String, Row> rows = db.tables.computeIfAbsent(t.name.toUpperCase(Locale.ROOT), k -> new LinkedHashMap<>());
        Row old = rows.get(id);
        if (old == null || old.deleted || !Objects.equals(old.values, values)) {
            // Keep the identity's position for stable order; a new identity goes to the end.
            rows.put(id, new Row(t, Collections.unmodifiableMap(values), key, ++db.lastRecordId, false, userScope));
        }
        return id;
    }

    // ------------------------------------------------------------------ changes at run time

    /**
     * Adds or changes one row of a company database (a row with the same identity columns is
     * replaced). Returns the company database's last record id afterwards.
     */
    public synchronized long putRow(int customerId, int companyId, String table, Map<String, String> row) {
        return putRow(customerId, companyId, 0, table, row);
    }

    /** As putRow, for a row that goes only to the database of user userScope (0 = every user). */
    public synchronized long putRow(int customerId, int companyId, int userScope, String table, Map<String, String> row) {
        CompanyDatabase db = database(customerId, companyId);
        Table t = requireTable(table);
        putRowLocked(db, t, normalize(t, row, "putRow"), userScope);
        return db.lastRecordId;
    }

    /**
     * Deletes the rows of a table whose identity columns match the given values (a key given
     * partially matches on the given columns). Returns the last record id afterwards.
     */
    public synchronized long deleteRows(int customerId, int companyId, String table, Map<String, String> match) {
        CompanyDatabase db = database(customerId, companyId);
        Table t = requireTable(table);
        Map<String, String> m = normalize(t, match, "deleteRows");
        Map<String, Row> rows = db.tables.computeIfAbsent(t.name.toUpperCase(Locale.ROOT), k -> new LinkedHashMap<>());
        for (Map.Entry<String, Row> e : rows.entrySet()) {
            Row r = e.getValue();
            if (r.deleted) continue;
            boolean hit = true;
            for (Map.Entry<String, String> c : m.entrySet()) {
                if (!Objects.equals(r.values.get(c.getKey()), c.getValue())) {
                    hit = false;
                    break;
                }
            }
            if (hit) e.setValue(r.deletedAt(++db.lastRecordId));
        }
        return db.lastRecordId;
    }

    private Table requireTable(String table) {
        Table t = schemaTables.get(table.toUpperCase(Locale.ROOT));
        if (t == null) throw new IllegalArgumentException("No table " + table + " in the schema");
        return t;
    }

    private CompanyDatabase database(int customerId, int companyId) {
        if (!companies.containsKey(customerId + "-" + companyId)) {
            throw new IllegalArgumentException("Unknown company " + customerId + "/" + companyId);
        }
        return databases.computeIfAbsent(customerId + "-" + companyId, k -> new CompanyDatabase());
    }

    // ------------------------------------------------------------------ reading

    public synchronized long getLastRecordId(int customerId, int companyId) {
        CompanyDatabase db = databases.get(customerId + "-" + companyId);
        return db == null ? 0L : db.lastRecordId;
    }

    /**
     * Row versions of a company database with a record id greater than afterRecordId, in schema
     * table order; with includeDeleted false only live rows (for a full update, afterRecordId 0).
     */
    public synchronized List<Row> rowsAfter(int customerId, int companyId, int userId, long afterRecordId, boolean includeDeleted) {
        List<Row> out = new ArrayList<>();
        CompanyDatabase db = databases.get(customerId + "-" + companyId);
        if (db == null) return out;
        for (Table t : schemaTables.values()) {
            Map<String, Row> rows = db.tables.get(t.name.toUpperCase(Locale.ROOT));
            if (rows == null) continue;
            List<Row> sorted = new ArrayList<>(rows.values());
            sorted.sort((a, b) -> Long.compare(a.recordId, b.recordId));
            for (Row r : sorted) {
                if (r.recordId <= afterRecordId) continue;
                if (r.deleted && !includeDeleted) continue;
                if (r.userScope != 0 && r.userScope != userId) continue;
                out.add(r);
            }
        }
        return out;
    }

    public synchronized Customer getCustomer(int id) {
        return customers.get(id);
    }

    public synchronized Company getCompany(int customerId, int companyId) {
        return companies.get(customerId + "-" + companyId);
    }

    public synchronized User getUser(int customerId, int userId) {
        return users.get(customerId + "-" + userId);
    }

    public synchronized AdmissionCode getAdmissionCode(int code) {
        return codes.get(code);
    }

    // ------------------------------------------------------------------ helpers

    private static String req(Map<String, String> r, String name) throws IOException {
        String v = r.get(name);
        if (v == null || v.isEmpty()) throw new IOException("missing value for " + name + " in " + r);
        return v;
    }

    private static int intOf(Map<String, String> r, String name) throws IOException {
        String v = req(r, name);
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException ex) {
            throw new IOException(name + " must be a number: " + v);
        }
    }
}
