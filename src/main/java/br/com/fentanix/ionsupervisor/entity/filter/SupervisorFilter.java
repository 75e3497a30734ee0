/*
 * Creates filter criteria in three groups. CODSUPERVISOR and NOME follow the pattern where the
 * one-argument form forwards to the two-argument form. Two boolean switches build a BooleanFilter
 * inline. FILTER_VALUE rewrites its text before storing it. No constructor here receives a table
 * name.
 */
package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.Filter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.BooleanFilter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

public class SupervisorFilter extends Filter {
    public static ColumnDescriptor CODSUPERVISOR(Integer value) {
        return CODSUPERVISOR("CODSUPERVISOR", value);
    }

    public static ColumnDescriptor FILTER_SUPERVISOR_CODIGO(boolean value) {
        BooleanFilter con = new BooleanFilter("FILTER_SUPERVISOR_CODIGO");
        con.setValue("FILTER_SUPERVISOR_CODIGO", value);
        return con;
    }

    public static ColumnDescriptor FILTER_SUPERVISOR_NOME(boolean value) {
        BooleanFilter con = new BooleanFilter("FILTER_SUPERVISOR_NOME");
        con.setValue("FILTER_SUPERVISOR_NOME", value);
        return con;
    }

    public static ColumnDescriptor FILTER_VALUE(String value) {
        // Each single quote becomes a backslash followed by the quote, so a'b is stored as a\'b. A
        // null value throws NullPointerException here, before any filter is built.
        value = value.replace("'", "\\" + "'");

        StringFilter con = new StringFilter("FILTER_VALUE");
        con.setValue("FILTER_VALUE", value);
        return con;
    }

    public static ColumnDescriptor NOME(String value) {
        return NOME("NOME", value);
    }

    public static ColumnDescriptor CODSUPERVISOR(String name, Integer value) {
        IntegerFilter con = new IntegerFilter("CODSUPERVISOR");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor NOME(String name, String value) {
        StringFilter con = new StringFilter("NOME");
        con.setValue(name, value);
        return con;
    }
}
