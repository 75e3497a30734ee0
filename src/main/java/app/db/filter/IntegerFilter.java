/*
 * Column filter whose Integer value is bound as NUMBER and widened to a Long before binding; a
 * null value binds NULL.
 */
package app.db.filter;

public class IntegerFilter extends ColumnDescriptor {

    public IntegerFilter(String column) {
        super(column);
    }

    public IntegerFilter(String table, String column) {
        super(table, column);
    }

    public void setValue(String name, Integer value) {
        putValue(name, value);
    }

    @Override
    public ColumnType getType() {
        return ColumnType.NUMBER;
    }
}
