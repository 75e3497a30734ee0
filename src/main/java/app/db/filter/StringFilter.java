/*
 * Column filter whose String value is bound as STRING text; calling setValue with a null name
 * keeps the column as parameter name.
 */
package app.db.filter;

public class StringFilter extends ColumnDescriptor {

    public StringFilter(String column) {
        super(column);
    }

    public StringFilter(String table, String column) {
        super(table, column);
    }

    public void setValue(String name, String value) {
        putValue(name, value);
    }

    @Override
    public ColumnType getType() {
        return ColumnType.STRING;
    }
}
