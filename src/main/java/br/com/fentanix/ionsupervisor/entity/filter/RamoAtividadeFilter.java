package br.com.fentanix.ionsupervisor.entity.filter;

import query.filter.core.column.BaseFilter;
import query.filter.core.column.ColumnDescriptor;
import query.filter.core.column.DoubleColumn;
import query.filter.core.column.IntegerColumn;
import query.filter.core.column.StringColumn;

/**
 * Column factories for this filter. Columns are built with a column name only and no table name.
 * Each single-argument factory uses the column name as the key.
 */
public class RamoAtividadeFilter extends BaseFilter {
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
        IntegerColumn con = new IntegerColumn("CODRAMOATIV");
        con.setValue(name, value);
        return con;
    }

    /**
     * The column is always PERCDESC. The name argument picks the key, and a null Double is passed
     * through as given.
     */
    public static ColumnDescriptor PERCDESC(String name, Double value) {
        DoubleColumn con = new DoubleColumn("PERCDESC");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor RAMOATIVIDADE(String name, String value) {
        StringColumn con = new StringColumn("RAMOATIVIDADE");
        con.setValue(name, value);
        return con;
    }
}
