package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.BooleanFilter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.Filter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

/**
 * Static factories for department filters. CODEPTO and DESCRICAO delegate to two-argument forms,
 * using the column name as the table. FILTER_CODIGO, FILTER_DESCRICAO and FILTER_VALUE build their
 * filters directly, using their own names as the table.
 */
public class ProdutoDepartamentoFilter extends Filter {
    public static ColumnDescriptor CODEPTO(Integer value) { return CODEPTO("CODEPTO", value); }
    public static ColumnDescriptor DESCRICAO(String value) { return DESCRICAO("DESCRICAO", value); }
    /**
     * Takes a primitive boolean, so the stored value is never null.
     */
    public static ColumnDescriptor FILTER_CODIGO(boolean active) {
        BooleanFilter filter = new BooleanFilter("FILTER_CODIGO");
        filter.setValue("FILTER_CODIGO", active);
        return filter;
    }
    public static ColumnDescriptor FILTER_DESCRICAO(boolean active) {
        BooleanFilter filter = new BooleanFilter("FILTER_DESCRICAO");
        filter.setValue("FILTER_DESCRICAO", active);
        return filter;
    }
    public static ColumnDescriptor FILTER_VALUE(String value) {
        // Prefixes each single quote with a backslash, so "a'b" becomes "a\'b". A null value
        // throws NullPointerException.
        value = value.replace("'", "\\'");

        StringFilter filter = new StringFilter("FILTER_VALUE");
        filter.setValue("FILTER_VALUE", value);
        return filter;
    }

    /**
     * Example: CODEPTO(7) calls CODEPTO("CODEPTO", 7), which builds an IntegerFilter.
     */
    public static ColumnDescriptor CODEPTO(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("CODEPTO");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor DESCRICAO(String table, String value) {
        StringFilter filter = new StringFilter("DESCRICAO");
        filter.setValue(table, value);
        return filter;
    }
}
