package app.db.filter;

/**
 * Stores its value as "Y" or "N", the way the SQL scripts and the DAOs compare flags; a null
 * Boolean stays null.
 */
public class BooleanFilter extends ColumnDescriptor {

    public BooleanFilter(String column) {
        super(column);
    }

    public BooleanFilter(String table, String column) {
        super(table, column);
    }

    public void setValue(String name, Boolean value) {
        putValue(name, value == null ? null : (value ? "Y" : "N"));
    }

    @Override
    public ColumnType getType() {
        return ColumnType.BOOLEAN;
    }
}
