/*
 * Static factories that each build one StringFilter, IntegerFilter or DateFilter under a fixed key
 * and return it as a ColumnDescriptor. Two of them join lists of ProdutoDepartamento or Filial
 * codes into one comma-separated string. The rest copy a single value, either under a fixed key or
 * under a predicate the caller gives. No state is shared, so the filters can be built in any
 * order.
 */
package br.com.fentanix.ionsupervisor.entity.filter;

import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;

import app.db.filter.Filter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.DateFilter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

import java.util.Date;
import java.util.List;

public class VendedorMetaFilter extends Filter {
	
	public static ColumnDescriptor CODEPTOS(List<ProdutoDepartamento> departamentos) {
		String codeptos = "";
		
		if(departamentos != null && !departamentos.isEmpty()) {
			for(ProdutoDepartamento p : departamentos) {
				codeptos += p.getCodepto() + ",";
			}
		}
		
		// The comma is cut only if one was added, so a null or empty list gives "". Codes 10 and
		// 12 give "10,12", with no quotes.
		if(codeptos.endsWith(",")) {
			codeptos = codeptos.substring(0, codeptos.length() - 1);
		}
		
		StringFilter filter = new StringFilter("CODEPTOS");
		filter.setValue("CODEPTOS", codeptos);
		
		return filter;
	}
	
	public static ColumnDescriptor CODFILIAIS(List<Filial> filiais) {
		String filiaisIds = "";
		
		if(filiais != null && !filiais.isEmpty()) {
			for(Filial f : filiais) {
				// Unlike CODEPTOS, each code is put in single quotes: branches 01 and 02 end up as
				// '01','02' after the trim below.
				filiaisIds += String.format("\'%s\',", f.getCodFilial());
			}
		}
		
		if(filiaisIds.endsWith(",")) {
			filiaisIds = filiaisIds.substring(0, filiaisIds.length() - 1);
		}
		
		StringFilter filter = new StringFilter("CODFILIAIS");
		filter.setValue("CODFILIAIS", filiaisIds);
		
		return filter;
	}
	
	public static ColumnDescriptor CODFILIAL(String filial) {
		StringFilter filter = new StringFilter("CODFILIAL");
		filter.setValue("CODFILIAL", filial);
		
		return filter;
	}
	
	public static ColumnDescriptor CODIGO(String predicate, Integer codigo) {
		IntegerFilter filter = new IntegerFilter("CODIGO");
		filter.setValue(predicate, codigo);
		
		return filter;
	}
	
	public static ColumnDescriptor DATA(String predicate, Date data) {
		// Only the key "DATA" is given here, with no table name, unlike the DateFilter in
		// TransferenciasFilter.
		DateFilter filter = new DateFilter("DATA");
		filter.setValue(predicate, data);
		
		return filter;
	}
	
	public static ColumnDescriptor QUERY(String query) {
		StringFilter filter = new StringFilter("QUERY");
		filter.setValue("QUERY", query);
		
		return filter;
	}
	
	public static ColumnDescriptor TIPOMETA(String predicate, String value) {
		StringFilter filter = new StringFilter("TIPOMETA");
		filter.setValue(predicate, value);
		
		return filter;
	}

}
