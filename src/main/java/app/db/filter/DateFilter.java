/*
 * Column filter whose Date value is bound as DATETIME, so QueryStatement turns it into text in the
 * statement's date format.
 */
package app.db.filter;

import java.util.Date;

public class DateFilter extends ColumnDescriptor {

    public DateFilter(String column) {
        super(column);
    }

    public DateFilter(String table, String column) {
        super(table, column);
    }

    public void setValue(String name, Date value) {
        putValue(name, value);
    }

    @Override
    public ColumnType getType() {
        return ColumnType.DATETIME;
    }
}
