package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.ColumnDescriptor;
import app.db.filter.Filter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

/**
 * Static factories for recipient columns whose filters are created with a table name and a column
 * name. One-argument shortcuts pass the column name as the table argument of setValue. The
 * two-argument forms construct each filter with TABLE_NAME and set the value under the caller's
 * table.
 */
public class MessageAddressFilter extends Filter {

    /**
     * Protected, static and not final, so its value is read each time a filter is constructed;
     * reassigning it changes every filter built afterwards.
     */
    protected static String TABLE_NAME = "IONS_MESSAGES_RECIPIENTS";

    public static ColumnDescriptor GROUP_ID(Integer value) { return GROUP_ID("GROUP_ID", value); }
    public static ColumnDescriptor RECIPIENT_ADDRESS(String value) { return RECIPIENT_ADDRESS("RECIPIENT_ADDRESS", value); }
    public static ColumnDescriptor RECIPIENT_ID(Integer value) { return RECIPIENT_ID("RECIPIENT_ID", value); }
    public static ColumnDescriptor RECIPIENT_NAME(String value) {return RECIPIENT_NAME("RECIPIENT_NAME", value);  }

    /**
     * The filter's table comes from TABLE_NAME, while the table parameter reaches only setValue.
     * GROUP_ID(3) therefore passes "GROUP_ID" as that parameter.
     */
    public static ColumnDescriptor GROUP_ID(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter(TABLE_NAME, "GROUP_ID");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor RECIPIENT_ADDRESS(String table, String value) {
        StringFilter filter = new StringFilter(TABLE_NAME, "RECIPIENT_ADDRESS");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor RECIPIENT_ID(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter(TABLE_NAME, "RECIPIENT_ID");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor RECIPIENT_NAME(String table, String value) {
        StringFilter filter = new StringFilter(TABLE_NAME, "RECIPIENT_NAME");
        filter.setValue(table, value);
        return filter;
    }

}
