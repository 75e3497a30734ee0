package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.ColumnDescriptor;
import app.db.filter.DateFilter;
import app.db.filter.Filter;
import app.db.filter.StringFilter;

import java.util.Date;

/**
 * Four factories, two for Date columns and two for String columns, each constructing its filter
 * with TABLE_NAME and the column name. Each passes the column name again as the table argument of
 * setValue. No two-argument forms exist here.
 */
public class MessageFilter extends Filter {

    protected static String TABLE_NAME = "ION$MESSAGES";

    /**
     * DT_FIM and DT_INICIO both build a DateFilter, each tied to its own column.
     */
    public static ColumnDescriptor DT_FIM(Date value) {
        DateFilter filter = new DateFilter(TABLE_NAME, "DT_FIM");
        filter.setValue("DT_FIM", value);
        return filter;
    }
    public static ColumnDescriptor DT_INICIO(Date value) {
        DateFilter filter = new DateFilter(TABLE_NAME, "DT_INICIO");
        filter.setValue("DT_INICIO", value);
        return filter;
    }
    public static ColumnDescriptor MESSAGE_ID(String value) {
        StringFilter filter = new StringFilter(TABLE_NAME, "MESSAGE_ID");
        filter.setValue("MESSAGE_ID", value);
        return filter;
    }
    public static ColumnDescriptor MESSAGE_STATUS(String value) {
        StringFilter filter = new StringFilter(TABLE_NAME, "MESSAGE_STATUS");
        filter.setValue("MESSAGE_STATUS", value);
        return filter;
    }
}
