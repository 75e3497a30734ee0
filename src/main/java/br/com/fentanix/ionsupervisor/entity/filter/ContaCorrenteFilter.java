package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.BooleanFilter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.Filter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

/**
 * Static factories for ContaCorrente column filters. CODFORNEC, CODVENDEDOR and NOME delegate to
 * two-argument forms, with the column name as the table. The two boolean switches and FILTER_VALUE
 * build their filters directly.
 */
public class ContaCorrenteFilter extends Filter {
    public static ColumnDescriptor CODFORNEC(Integer value) { return CODFORNEC("CODFORNEC", value); }
    public static ColumnDescriptor CODVENDEDOR(Integer value) { return CODVENDEDOR("CODVENDEDOR", value); }
    /**
     * Takes a primitive boolean, so the stored value is never null.
     */
    public static ColumnDescriptor FILTER_CC_CODIGO(boolean active) {
        BooleanFilter filter = new BooleanFilter("FILTER_CC_CODIGO");
        filter.setValue("FILTER_CC_CODIGO", active);
        return filter;
    }
    public static ColumnDescriptor FILTER_CC_NOME(boolean active) {
        BooleanFilter filter = new BooleanFilter("FILTER_CC_NOME");
        filter.setValue("FILTER_CC_NOME", active);
        return filter;
    }
    public static ColumnDescriptor FILTER_VALUE(String value) {
        // Every single quote gets a backslash in front: "D'Ávila" becomes "D\'Ávila". A null value
        // throws NullPointerException here.
        value = value.replace("'", "\\'");

        StringFilter filter = new StringFilter("FILTER_VALUE");
        filter.setValue("FILTER_VALUE", value);
        return filter;
    }
    /**
     * NOME delegates like the other shortcuts, and no quote escaping is applied to its value.
     */
    public static ColumnDescriptor NOME(String value) { return NOME("NOME", value); }

    public static ColumnDescriptor CODFORNEC(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("CODFORNEC");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor CODVENDEDOR(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("CODVENDEDOR");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor NOME(String table, String value) {
        StringFilter filter = new StringFilter("NOME");
        filter.setValue(table, value);
        return filter;
    }
}
