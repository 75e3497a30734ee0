// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. This class splits the schema files and writes SQL literals for update scripts.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** SQL text helpers for the update files (their scripts are literal SQL by format). */
final class SqlScripts {

    private SqlScripts() {
    }

    /**
     * Splits a script on ';' outside quotes, "--" comments and block comments; comments are
     * dropped, empty statements skipped.
     */
    static List<String> split(String script) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        int n = script.length();
        for (int i = 0; i < n; i++) {
            char ch = script.charAt(i);
            if (ch == '\'' || ch == '"' || ch == '`' || ch == '[') {
                char end = ch == '[' ? ']' : ch;
                cur.append(ch);
                i++;
                while (i < n) {
                    char c = script.charAt(i);
                    cur.append(c);
                    if (c == end) {
                        if (end != ']' && i + 1 < n && script.charAt(i + 1) == end) {
                            cur.append(end);
                            i += 2;
                            continue;
                        }
                        break;
                    }
                    i++;
                }
            } else if (ch == '-' && i + 1 < n && script.charAt(i + 1) == '-') {
                while (i < n && script.charAt(i) != '\n') i++;
                cur.append('\n');
            } else if (ch == '/' && i + 1 < n && script.charAt(i + 1) == '*') {
                int endIdx = script.indexOf("*/", i + 2);
                i = endIdx < 0 ? n : endIdx + 1;
                cur.append(' ');
            } else if (ch == ';') {
                add(out, cur);
            } else {
                cur.append(ch);
            }
        }
        add(out, cur);
        return out;
    }

    private static void add(List<String> out, StringBuilder cur) {
        String s = cur.toString().trim();
        if (!s.isEmpty()) out.add(s);
        cur.setLength(0);
    }

    /** A value as an SQL literal: NULL, or a string literal with quotes doubled. */
    static String literal(String value) {
        if (value == null) return "NULL";
        return "'" + value.replace("'", "''") + "'";
    }

    static String ident(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    static String insert(String table, Map<String, String> values) {
        StringBuilder cols = new StringBuilder(), vals = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (cols.length() > 0) {
                cols.append(", ");
                vals.append(", ");
            }
            cols.append(ident(e.getKey()));
            vals.append(literal(e.getValue()));
        }
        return "INSERT INTO " + ident(table) + " (" + cols + ") VALUES (" + vals + ")";
    }

    static String delete(String table, Map<String, String> key) {
        StringBuilder where = new StringBuilder();
        for (Map.Entry<String, String> e : key.entrySet()) {
            if (where.length() > 0) where.append(" AND ");
            where.append(ident(e.getKey())).append(e.getValue() == null ? " IS NULL" : " = " + literal(e.getValue()));
        }
        return "DELETE FROM " + ident(table) + (where.length() > 0 ? " WHERE " + where : "");
    }
}
