// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. This class reads the CSV files of the stand-in's data folder.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comma-separated values, UTF-8, first line = column names. A field may be quoted with double
 * quotes ("" inside is one quote; quoted fields may hold commas and line breaks). An empty
 * unquoted field is NULL (a null value in the map); a quoted empty field "" is the empty string.
 * Blank lines and lines starting with # are skipped. Relative dates ({today-3}, {month-start-1m},
 * ...) are replaced before parsing; see expandDates.
 */
final class Csv {

    private Csv() {
    }

    static List<Map<String, String>> readRecords(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            throw new IOException("Missing data file " + file);
        }
        List<List<String>> lines = parse(readText(file), file);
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

    /** A data file's text (CSV, JSON, ...) with its relative dates replaced, as of today. */
    static String readText(Path file) throws IOException {
        return expandDates(Files.readString(file, StandardCharsets.UTF_8), LocalDate.now());
    }

    private static final Pattern DATE_TOKEN = Pattern.compile("\\{(today|month-start|month-end)((?:[+-][0-9]+[dmy]?)*)(?::([^{}]+))?}");
    private static final Pattern OFFSET = Pattern.compile("([+-][0-9]+)([dmy]?)");

    /**
     * Replaces each {BASE OFFSETS :PATTERN} with a date: BASE is today, month-start or month-end
     * (first or last day of today's month); OFFSETS are +N or -N with the unit d (days, the
     * default), m (months) or y (years), months and years applied first (a month-start or
     * month-end stays at its month's first or last day), then days; PATTERN (a
     * DateTimeFormatter pattern) defaults to yyyy-MM-dd. Text around a token stays as written,
     * e.g. "{month-start+1d} 00:00:00" or "{today-2}T08:00:00".
     */
    static String expandDates(String text, LocalDate today) {
        Matcher m = DATE_TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            long months = 0, days = 0;
            Matcher o = OFFSET.matcher(m.group(2));
            while (o.find()) {
                long n = Long.parseLong(o.group(1));
                if (o.group(2).equals("m")) months += n;
                else if (o.group(2).equals("y")) months += 12 * n;
                else days += n;
            }
            LocalDate d = today.plusMonths(months);
            if (m.group(1).equals("month-start")) d = d.withDayOfMonth(1);
            if (m.group(1).equals("month-end")) d = d.withDayOfMonth(d.lengthOfMonth());
            d = d.plusDays(days);
            String value = m.group(3) == null ? d.toString() : d.format(DateTimeFormatter.ofPattern(m.group(3), Locale.ROOT));
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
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
