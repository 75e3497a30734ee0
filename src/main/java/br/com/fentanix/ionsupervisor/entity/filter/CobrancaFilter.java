package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.ColumnDescriptor;
import app.db.filter.BooleanFilter;
import app.db.filter.DoubleFilter;
import app.db.filter.Filter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

/**
 * Static factories that build typed ColumnDescriptor filters, one per column. Each one-argument
 * method passes its column name as the table argument to the matching two-argument method. That
 * method creates a Boolean, String, Integer or Double filter named for the column and sets the
 * value under the given table. The value's Java type decides which filter class is used.
 */
public class CobrancaFilter extends Filter {
    /**
     * One-argument shortcuts: for example, BOLETO(true) calls BOLETO("BOLETO", true), so the
     * column name is also used as the table.
     */
    public static ColumnDescriptor BOLETO(Boolean value) { return BOLETO("BOLETO", value); }
    public static ColumnDescriptor CARTAO(Boolean value) { return CARTAO("CARTAO", value); }
    public static ColumnDescriptor CODCOB(String value) { return CODCOB("CODCOB", value); }
    public static ColumnDescriptor CODFILIAL(String value) { return CODFILIAL("CODFILIAL", value); }
    public static ColumnDescriptor CONDVENDA(Integer value) { return CONDVENDA("CONDVENDA", value); }
    public static ColumnDescriptor DESCRICAO(String value) { return DESCRICAO("DESCRICAO", value); }
    public static ColumnDescriptor NIVELVENDA(Integer value) { return NIVELVENDA("NIVELVENDA", value); }
    public static ColumnDescriptor VLMINPEDIDO(Double value) { return VLMINPEDIDO("VLMINPEDIDO", value); }

    /**
     * The table argument goes only to setValue; the filter's own column name is fixed by the
     * method.
     */
    public static ColumnDescriptor BOLETO(String table, Boolean value) {
        BooleanFilter filter = new BooleanFilter("BOLETO");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor CARTAO(String table, Boolean value) {
        BooleanFilter filter = new BooleanFilter("CARTAO");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor CODCOB(String table, String value) {
        StringFilter filter = new StringFilter("CODCOB");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor CODFILIAL(String table, String value) {
        StringFilter filter = new StringFilter("CODFILIAL");
        filter.setValue(table, value);
        return filter;
    }
    /**
     * CONDVENDA and NIVELVENDA take Integer values and produce IntegerFilter instances.
     */
    public static ColumnDescriptor CONDVENDA(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("CONDVENDA");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor DESCRICAO(String table, String value) {
        StringFilter filter = new StringFilter("DESCRICAO");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor NIVELVENDA(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("NIVELVENDA");
        filter.setValue(table, value);
        return filter;
    }
    /**
     * VLMINPEDIDO is the only column here built as a DoubleFilter.
     */
    public static ColumnDescriptor VLMINPEDIDO(String table, Double value) {
        DoubleFilter filter = new DoubleFilter("VLMINPEDIDO");
        filter.setValue(table, value);
        return filter;
    }
}
