// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. This class reads the CSV files of the stand-in's data folder.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Comma-separated values, UTF-8, first line = column names. A field may be quoted with double
 * quotes ("" inside is one quote; quoted fields may hold commas and line breaks). An empty
 * unquoted field is NULL (a null value in the map); a quoted empty field "" is the empty string.
 * Blank lines and lines starting with # are skipped.
 */
final class Csv {

    private Csv() {
    }

    static List<Map<String, String>> readRecords(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            throw new IOException("Missing data file " + file);
        }
        List<List<String>> lines = parse(Files.readString(file, StandardCharsets.UTF_8), file);
        List<Map<String, String>> out = new ArrayList<>();
        if (lines.isEmpty()) return out;
        List<String> header = lines.get(0);
        for (int i = 1; i < lines.size(); i++) {
            List<String> fields = lines.get(i);
            if (fields.size() != header.size()) {
                throw new IOException(file + ": record " + i + " has " + fields.size() + " fields, the header has " + header.size());
            }
            Map<String, String> rec = new LinkedHashMap<>();
            for (int c = 0; c < header.size(); c++) rec.put(header.get(c).trim(), fields.get(c));
            out.add(rec);
        }
        return out;
    }

    private static List<List<String>> parse(String text, Path file) throws IOException {
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        List<List<String>> lines = new ArrayList<>();
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false, wasQuoted = false, lineStart = true;
        int i = 0, n = text.length();
        while (i < n) {
            char ch = text.charAt(i);
            if (quoted) {
                if (ch == '"') {
                    if (i + 1 < n && text.charAt(i + 1) == '"') {
                        field.append('"');
                        i += 2;
                        continue;
                    }
                    quoted = false;
                } else {
                    field.append(ch);
                }
                i++;
                continue;
            }
            if (lineStart && ch == '#') {
                while (i < n && text.charAt(i) != '\n') i++;
                i++;
                continue;
            }
            if (ch == '"' && field.length() == 0 && !wasQuoted) {
                quoted = true;
                wasQuoted = true;
                lineStart = false;
                i++;
            } else if (ch == ',') {
                fields.add(wasQuoted || field.length() > 0 ? field.toString() : null);
                field.setLength(0);
                wasQuoted = false;
                lineStart = false;
                i++;
            } else if (ch == '\r' || ch == '\n') {
                if (!(lineStart && fields.isEmpty() && field.length() == 0)) {
                    fields.add(wasQuoted || field.length() > 0 ? field.toString() : null);
                    lines.add(fields);
                }
                fields = new ArrayList<>();
                field.setLength(0);
                wasQuoted = false;
                lineStart = true;
                i++;
                if (ch == '\r' && i < n && text.charAt(i) == '\n') i++;
            } else {
                field.append(ch);
                lineStart = false;
                i++;
            }
        }
        if (quoted) throw new IOException(file + ": unterminated quoted field");
        if (!lineStart || field.length() > 0 || wasQuoted) {
            fields.add(wasQuoted || field.length() > 0 ? field.toString() : null);
            lines.add(fields);
        }
        return lines;
    }
}
