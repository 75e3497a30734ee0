/*
 * Column filter whose Double value is bound as NUMBER and reaches SQLite as a double; a null value
 * binds NULL.
 */
package app.db.filter;

public class DoubleFilter extends ColumnDescriptor {

    public DoubleFilter(String column) {
        super(column);
    }

    public DoubleFilter(String table, String column) {
        super(table, column);
    }

    public void setValue(String name, Double value) {
        putValue(name, value);
    }

    @Override
    public ColumnType getType() {
        return ColumnType.NUMBER;
    }
}
