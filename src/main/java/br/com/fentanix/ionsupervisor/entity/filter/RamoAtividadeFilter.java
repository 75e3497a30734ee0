/*
 * Creates filter criteria for the CODRAMOATIV, PERCDESC and RAMOATIVIDADE columns. Each
 * one-argument method forwards to its two-argument overload using the column name as the value
 * name. That overload builds an IntegerFilter, DoubleFilter or StringFilter from the column name
 * only, with no table name.
 */
package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.Filter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.DoubleFilter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

public class RamoAtividadeFilter extends Filter {
    public static ColumnDescriptor CODRAMOATIV(Integer value) {
        return CODRAMOATIV("CODRAMOATIV", value);
    }

    public static ColumnDescriptor PERCDESC(Double value) {
        return PERCDESC("PERCDESC", value);
    }

    public static ColumnDescriptor RAMOATIVIDADE(String value) {
        return RAMOATIVIDADE("RAMOATIVIDADE", value);
    }

    public static ColumnDescriptor CODRAMOATIV(String name, Integer value) {
        IntegerFilter con = new IntegerFilter("CODRAMOATIV");
        con.setValue(name, value);
        return con;
    }

    /**
     * PERCDESC takes a boxed Double, so null compiles and is forwarded to setValue as is.
     */
    public static ColumnDescriptor PERCDESC(String name, Double value) {
        DoubleFilter con = new DoubleFilter("PERCDESC");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor RAMOATIVIDADE(String name, String value) {
        StringFilter con = new StringFilter("RAMOATIVIDADE");
        con.setValue(name, value);
        return con;
    }
}
