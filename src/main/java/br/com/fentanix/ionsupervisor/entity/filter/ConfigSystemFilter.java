package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.ColumnDescriptor;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;
import app.db.filter.FilterCriteria;

/**
 * Static factories for typed ColumnDescriptor filters, built on FilterCriteria rather than Filter.
 * Most columns have a one-argument form that reuses the column name as the table argument of a
 * two-argument form. FILTER_VALUE has only a one-argument form, which builds its StringFilter
 * directly. FILTER_CONFIG_ID is the only Integer column; the rest are String.
 */
public class ConfigSystemFilter extends FilterCriteria {
    /**
     * Example: FILTER_SYNC("x") calls FILTER_SYNC("FILTER_SYNC", "x"), so the name appears both as
     * the filter name and as the table in setValue.
     */
    public static ColumnDescriptor FILTER_CODFILIAL(String value) { return FILTER_CODFILIAL("FILTER_CODFILIAL", value); }
    public static ColumnDescriptor FILTER_CONFIG_ID(Integer value) {return FILTER_CONFIG_ID("FILTER_CONFIG_ID", value);}
    public static ColumnDescriptor FILTER_CONFIG_TYPE(String value) { return FILTER_CONFIG_TYPE("FILTER_CONFIG_TYPE", value); }
    public static ColumnDescriptor FILTER_CONFIG_VALUE(String value){ return FILTER_CONFIG_VALUE("FILTER_CONFIG_VALUE", value); }
    public static ColumnDescriptor FILTER_INHERIT(String value){ return FILTER_INHERIT("FILTER_INHERIT", value); }
    public static ColumnDescriptor FILTER_SYNC(String value){ return FILTER_SYNC("FILTER_SYNC", value); }
    /**
     * Builds the filter inline with "FILTER_VALUE" as the table, which matches what a delegating
     * shortcut would produce.
     */
    public static ColumnDescriptor FILTER_VALUE(String value){
        StringFilter filter = new StringFilter("FILTER_VALUE");
        filter.setValue("FILTER_VALUE", value);
        return filter;
    }

    /**
     * In each two-argument form the table argument reaches only setValue, while the filter's own
     * name stays the fixed column name.
     */
    public static ColumnDescriptor FILTER_CODFILIAL(String table, String value) {
        StringFilter filter = new StringFilter("FILTER_CODFILIAL");
        filter.setValue(table, value);
        return filter;
    }
    /**
     * FILTER_CONFIG_ID takes an Integer and produces an IntegerFilter; the other columns use
     * StringFilter.
     */
    public static ColumnDescriptor FILTER_CONFIG_ID(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("FILTER_CONFIG_ID");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor FILTER_CONFIG_TYPE(String table, String value) {
        StringFilter filter = new StringFilter("FILTER_CONFIG_TYPE");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor FILTER_CONFIG_VALUE(String table, String value) {
        StringFilter filter = new StringFilter("FILTER_CONFIG_VALUE");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor FILTER_INHERIT(String table, String value) {
        StringFilter filter = new StringFilter("FILTER_INHERIT");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor FILTER_SYNC(String table, String value) {
        StringFilter filter = new StringFilter("FILTER_SYNC");
        filter.setValue(table, value);
        return filter;
    }
}
