/*
 * Static factories that each build one StringFilter, IntegerFilter or BooleanFilter under a fixed
 * key, set a single value on it and return it as a ColumnDescriptor. The supervisor factories turn
 * Supervisor objects into one comma-separated code string, and the free-text factory escapes
 * single quotes. The code and name factories also have a shorthand form that passes the filter's
 * own key as the predicate.
 */
package br.com.fentanix.ionsupervisor.entity.filter;

import br.com.fentanix.ionsupervisor.entity.Supervisor;

import app.db.filter.Filter;
import app.db.filter.BooleanFilter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

import java.util.ArrayList;

public class VendedorFilter extends Filter {
	
	public static ColumnDescriptor CODVENDEDOR(Integer codVendedor) {
		return CODVENDEDOR("CODVENDEDOR", codVendedor);
	}
	
	public static ColumnDescriptor FILTER_SUPERVISORES(Supervisor... supervisores) {
		String supervisoresIds = "";
		if(supervisores != null && supervisores.length > 0) {
			for(Supervisor s : supervisores) {
				supervisoresIds += s.getCodsupervisor() + ",";
			}
			
			// Drops the trailing comma, so supervisors with codes 3 and 7 give "3,7". This runs
			// only when at least one supervisor was passed, so empty input leaves "".
			supervisoresIds = supervisoresIds.substring(0, supervisoresIds.length() - 1);
		}
		
		StringFilter filter = new StringFilter("FILTER_SUPERVISORES");
		filter.setValue("FILTER_SUPERVISORES", supervisoresIds);
		
		return filter;
	}
	
	public static ColumnDescriptor FILTER_VALUE(String value) {
		
		// Prefixes each single quote with a backslash, so O'Neil becomes O\'Neil. A null value
		// throws NullPointerException here.
		String filterValue = value.replace("'", "\\'");
		
		StringFilter filter = new StringFilter("FILTER_VALUE");
		filter.setValue("FILTER_VALUE", filterValue);
		
		return filter;
	}
	
	public static ColumnDescriptor FILTER_VENDEDOR_CODIGO(boolean value) {
		BooleanFilter filter = new BooleanFilter("FILTER_VENDEDOR_CODIGO");
		filter.setValue("FILTER_VENDEDOR_CODIGO", value);
		
		return filter;
	}
	
	public static ColumnDescriptor FILTER_VENDEDOR_NOME(boolean value) {
		BooleanFilter filter = new BooleanFilter("FILTER_VENDEDOR_NOME");
		filter.setValue("FILTER_VENDEDOR_NOME", value);
		
		return filter;
	}
	
	public static ColumnDescriptor NOME(String nome) {
		return NOME("NOME", nome);
	}
	
	public static ColumnDescriptor CODVENDEDOR(String predicate, Integer codVendedor) {
		IntegerFilter filter = new IntegerFilter("CODVENDEDOR");
		filter.setValue(predicate, codVendedor);
		
		return filter;
	}
	
	public static ColumnDescriptor NOME(String predicate, String nome) {
		StringFilter filter = new StringFilter("NOME");
		filter.setValue(predicate, nome);
		
		return filter;
	}
	
	
	/**
	 * Copies the list into an array and reuses the varargs form. A null or empty list sets "",
	 * which is the same value the varargs form sets when it gets no supervisors.
	 */
	public static ColumnDescriptor FILTER_SUPERVISORES(ArrayList<Supervisor> supervisoresList) {
		if(supervisoresList != null && supervisoresList.size() > 0) {
			Supervisor[] supervisoresArray = new Supervisor[supervisoresList.size()];
			supervisoresList.toArray(supervisoresArray);
			
			return FILTER_SUPERVISORES(supervisoresArray);
		} else {
			StringFilter filter = new StringFilter("FILTER_SUPERVISORES");
			filter.setValue("FILTER_SUPERVISORES", "");
			
			return filter;
		}
	}

}
