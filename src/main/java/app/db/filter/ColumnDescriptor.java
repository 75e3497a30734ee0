package app.db.filter;

/**
 * One column filter: the column it applies to, the parameter name its value is bound to and the
 * value itself. Until a value is set the name is the column name.
 */
public abstract class ColumnDescriptor {
    private String table;
    private String column;
    private String name;
    private Object value;

    protected ColumnDescriptor(String column) {
        this(null, column);
    }

    /**
     * The table only tells where the column lives; it is not part of the parameter name.
     */
    protected ColumnDescriptor(String table, String column) {
        this.table = table;
        this.column = column;
        this.name = column;
    }

    public String getColumn() {
        return column;
    }

    /**
     * The key the value was set under, used as the parameter name and as the lookup key in
     * FilterCriteria.
     */
    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /**
     * A null key keeps the column name as the parameter name.
     */
    protected void putValue(String name, Object value) {
        if (name != null) {
            this.name = name;
        }
        this.value = value;
    }

    public abstract ColumnType getType();
}
