package app.db.filter;

/**
 * How a column filter's value is bound: ParamList.addRows keeps DATETIME and NUMBER and passes
 * every other type as STRING.
 */
public enum ColumnType {
    STRING, NUMBER, DATETIME, BOOLEAN
}
