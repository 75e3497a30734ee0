package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.ColumnDescriptor;
import app.db.filter.Filter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

/**
 * Static factories for CODPRACA, NUMREGIAO and PRACA filters. Each one-argument form calls the
 * two-argument form with its column name as the table. That form builds an Integer or String
 * filter and sets the value under the given table.
 */
public class PracaFilter extends Filter {
    public static ColumnDescriptor CODPRACA(Integer value) { return CODPRACA("CODPRACA", value); }
    public static ColumnDescriptor NUMREGIAO(Integer value) { return NUMREGIAO("NUMREGIAO", value); }
    public static ColumnDescriptor PRACA(String value) { return PRACA("PRACA", value); }

    /**
     * The filter is constructed with the column name only; the table argument is used solely by
     * setValue.
     */
    public static ColumnDescriptor CODPRACA(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("CODPRACA");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor NUMREGIAO(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("NUMREGIAO");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor PRACA(String table, String value) {
        StringFilter filter = new StringFilter("PRACA");
        filter.setValue(table, value);
        return filter;
    }
}
