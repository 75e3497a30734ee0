package app.db.connection;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.db.filter.FilterCriteria;
import app.text.DateFormats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One SQL text with named parameters (":name") run on a SQLiteDatabase. The values come from
 * params, then from the criteria in filters, and are bound at every run, so a statement can run
 * again after its values change. A name with no value binds NULL.
 */
public class QueryStatement {
    public final ParamList params = new ParamList();
    public final List<FilterCriteria> filters = new ArrayList<FilterCriteria>();

    private final SQLiteDatabase database;
    private final SimpleDateFormat dateFormat;
    private String sql;

    public QueryStatement(SQLiteDatabase database) {
        this(database, DateFormats.dateFormat);
    }

    public QueryStatement(SQLiteDatabase database, SimpleDateFormat dateFormat) {
        this.database = database;
        this.dateFormat = dateFormat;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void bindString(String name, String value) {
        bind(name, QueryParam.ParamType.STRING, value);
    }

    public void bindInt(String name, Integer value) {
        bind(name, QueryParam.ParamType.NUMBER, value);
    }

    public void setDouble(String name, Double value) {
        bind(name, QueryParam.ParamType.NUMBER, value);
    }

    public void bindDate(String name, Date value) {
        bind(name, QueryParam.ParamType.DATETIME, value);
    }

    /**
     * Sets the value of the parameter of that name, adding the parameter when there is none.
     */
    private void bind(String name, QueryParam.ParamType type, Object value) {
        QueryParam param = params.findByName(name);
        if (param == null) {
            params.addParam(name, type, value);
        } else {
            param.setType(type);
            param.setValue(value);
        }
    }

    /**
     * A statement that returns rows (SELECT, WITH, PRAGMA, VALUES, EXPLAIN) gives its cursor, which
     * the caller must close; any other statement is executed and gives null.
     */
    public Cursor execute() {
        final List<Object> args = new ArrayList<Object>();
        final String positional = toPositional(sql, args);
        if (!returnsRows(positional)) {
            database.execSQL(positional, args.toArray());
            return null;
        }
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
                for (int i = 0; i < args.size(); i++) {
                    Object arg = args.get(i);
                    if (arg == null) {
                        query.bindNull(i + 1);
                    } else if (arg instanceof Long) {
                        query.bindLong(i + 1, (Long) arg);
                    } else if (arg instanceof Double) {
                        query.bindDouble(i + 1, (Double) arg);
                    } else {
                        query.bindString(i + 1, arg.toString());
                    }
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, positional, null, null);
    }

    public void executeUpdate() {
        Cursor cursor = execute();
        if (cursor != null) {
            cursor.moveToFirst();
            cursor.close();
        }
    }

    /**
     * Runs a script of several statements one after the other, split on the semicolons that are
     * outside quotes and comments.
     */
    public void executeAll() {
        final String script = sql;
        try {
            for (String statement : splitStatements(script)) {
                if (statement.trim().length() > 0) {
                    sql = statement;
                    executeUpdate();
                }
            }
        } finally {
            sql = script;
        }
    }

    /**
     * The first column of the first row, or 0 when there is no row.
     */
    public int executeInt() {
        Integer value = executeForInteger();
        return value == null ? 0 : value;
    }

    /**
     * The first column of the first row, or null when there is no row or the value is NULL.
     */
    public Integer executeForInteger() {
        Cursor cursor = execute();
        try {
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            return cursor.getInt(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The first column of the first row, or null when there is no row.
     */
    public String fetchString() {
        Cursor cursor = execute();
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The value bound for a name: the parameter of that name, else the first criteria filter of
     * that name. Numbers become Long or Double, dates text in the statement's date format, and
     * everything else its text.
     */
    private Object valueOf(ParamList values, String name) {
        QueryParam param = values.findByName(name);
        if (param == null || param.getValue() == null) {
            return null;
        }
        Object value = param.getValue();
        switch (param.getType()) {
        case NUMBER:
            if (value instanceof Double || value instanceof Float) {
                return ((Number) value).doubleValue();
            }
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            return value.toString();
        case DATETIME:
            if (value instanceof Date) {
                return dateFormat.format((Date) value);
            }
            return value.toString();
        default:
            return value.toString();
        }
    }

    /**
     * Replaces every ":name" outside quotes and comments by "?" and appends its value to args.
     */
    private String toPositional(String text, List<Object> args) {
        ParamList values = new ParamList();
        values.addAll(params);
        for (FilterCriteria criteria : filters) {
            values.addRows(criteria);
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = skipQuotedOrComment(text, i);
            if (end > i) {
                out.append(text, i, end);
                i = end;
            } else if (c == ':' && i + 1 < text.length() && isNameChar(text.charAt(i + 1))) {
                int j = i + 1;
                while (j < text.length() && isNameChar(text.charAt(j))) {
                    j++;
                }
                args.add(valueOf(values, text.substring(i + 1, j)));
                out.append('?');
                i = j;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private List<String> splitStatements(String text) {
        List<String> statements = new ArrayList<String>();
        int start = 0;
        int i = 0;
        while (i < text.length()) {
            int end = skipQuotedOrComment(text, i);
            if (end > i) {
                i = end;
            } else if (text.charAt(i) == ';') {
                statements.add(text.substring(start, i));
                start = ++i;
            } else {
                i++;
            }
        }
        statements.add(text.substring(start));
        return statements;
    }

    /**
     * When a quoted text or a comment starts at i, returns the index just past it; else i.
     */
    private static int skipQuotedOrComment(String text, int i) {
        char c = text.charAt(i);
        if (c == '\'' || c == '"' || c == '`' || c == '[') {
            char close = c == '[' ? ']' : c;
            int j = text.indexOf(close, i + 1);
            return j < 0 ? text.length() : j + 1;
        }
        if (text.startsWith("--", i)) {
            int j = text.indexOf('\n', i);
            return j < 0 ? text.length() : j + 1;
        }
        if (text.startsWith("/*", i)) {
            int j = text.indexOf("*/", i + 2);
            return j < 0 ? text.length() : j + 2;
        }
        return i;
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    private static boolean returnsRows(String text) {
        int i = 0;
        while (i < text.length()) {
            int end = skipQuotedOrComment(text, i);
            if (end > i && (text.startsWith("--", i) || text.startsWith("/*", i))) {
                i = end;
            } else if (Character.isWhitespace(text.charAt(i)) || text.charAt(i) == '(') {
                i++;
            } else {
                break;
            }
        }
        String head = text.substring(i).toUpperCase();
        return head.startsWith("SELECT") || head.startsWith("WITH") || head.startsWith("PRAGMA")
                || head.startsWith("VALUES") || head.startsWith("EXPLAIN");
    }
}
