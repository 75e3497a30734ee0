package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.ColumnDescriptor;
import app.db.filter.Filter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

/**
 * Static factories for four FornecedorFilter columns. Each two-argument form creates a typed
 * filter named for the column and sets the value under the given table. The one-argument shortcuts
 * pass the column name as that table.
 */
public class FornecedorFilter extends Filter {
    public static ColumnDescriptor CNPJ(String table, String value) {
        StringFilter filter = new StringFilter("CNPJ");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor CODFORNEC(String table, Integer value) {
        IntegerFilter filter = new IntegerFilter("CODFORNEC");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor FANTASIA(String table, String value) {
        StringFilter filter = new StringFilter("FANTASIA");
        filter.setValue(table, value);
        return filter;
    }
    public static ColumnDescriptor FORNECEDOR(String table, String value) {
        StringFilter filter = new StringFilter("FORNECEDOR");
        filter.setValue(table, value);
        return filter;
    }

  /**
   * Example: CODFORNEC(10) calls CODFORNEC("CODFORNEC", 10), which builds an IntegerFilter.
   */
  public static ColumnDescriptor CNPJ(String value) { return CNPJ("CNPJ", value); }
  public static ColumnDescriptor CODFORNEC(Integer value) { return CODFORNEC("CODFORNEC", value); }
  public static ColumnDescriptor FANTASIA(String value) { return FANTASIA("FANTASIA", value); }
  public static ColumnDescriptor FORNECEDOR(String value) { return FORNECEDOR("FORNECEDOR", value); }
}
