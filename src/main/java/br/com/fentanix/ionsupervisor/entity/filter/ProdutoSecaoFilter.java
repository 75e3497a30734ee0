package br.com.fentanix.ionsupervisor.entity.filter;

import query.filter.core.column.BaseFilter;
import query.filter.core.column.ColumnDescriptor;
import query.filter.core.column.IntegerColumn;
import query.filter.core.column.StringColumn;

/**
 * Column factories for sections. Every column here is built with a column name only and no table
 * name, unlike ProdutoFilter, which ties each column to its table.
 */
public class ProdutoSecaoFilter extends BaseFilter {
    public static ColumnDescriptor CODEPTO(Integer value) {
        return CODEPTO("CODEPTO", value);
    }

    public static ColumnDescriptor CODSEC(Integer value) {
        return CODSEC("CODSEC", value);
    }

    public static ColumnDescriptor DESCRICAO(String value) {
        return DESCRICAO("DESCRICAO", value);
    }

    /**
     * The column is fixed as CODEPTO. The name argument only picks the key the value is bound
     * under.
     */
    public static ColumnDescriptor CODEPTO(String name, Integer value) {
        IntegerColumn con = new IntegerColumn("CODEPTO");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODSEC(String name, Integer value) {
        IntegerColumn con = new IntegerColumn("CODSEC");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor DESCRICAO(String name, String value) {
        StringColumn con = new StringColumn("DESCRICAO");
        con.setValue(name, value);
        return con;
    }
}
