/*
 * Builds filter criteria for the CODEPTO, CODSEC and DESCRICAO columns through static pairs of
 * overloads. The one-argument form forwards with the column name as the value name. The
 * two-argument form creates an IntegerFilter or StringFilter from the column name alone.
 */
package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.Filter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

public class ProdutoSecaoFilter extends Filter {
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
     * Unlike ProdutoFilter's CODEPTO, no table name is given to the constructor, only the column.
     */
    public static ColumnDescriptor CODEPTO(String name, Integer value) {
        IntegerFilter con = new IntegerFilter("CODEPTO");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODSEC(String name, Integer value) {
        IntegerFilter con = new IntegerFilter("CODSEC");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor DESCRICAO(String name, String value) {
        StringFilter con = new StringFilter("DESCRICAO");
        con.setValue(name, value);
        return con;
    }
}
