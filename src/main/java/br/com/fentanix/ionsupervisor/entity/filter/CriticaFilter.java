package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.ColumnDescriptor;
import app.db.filter.Filter;
import app.db.filter.StringFilter;

/**
 * Two factories that each build a StringFilter for one column, PARENT_ID or PARENT_TYPE, passing
 * that column name as both the filter name and the table argument of setValue.
 */
public class CriticaFilter extends Filter {
    public static ColumnDescriptor PARENT_ID(String value) {
        StringFilter filter = new StringFilter("PARENT_ID");
        filter.setValue("PARENT_ID", value);
        return filter;
    }

    public static ColumnDescriptor PARENT_TYPE(String value) {
        StringFilter filter = new StringFilter("PARENT_TYPE");
        filter.setValue("PARENT_TYPE", value);
        return filter;
    }
}
