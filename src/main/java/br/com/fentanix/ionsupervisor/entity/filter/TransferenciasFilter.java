/*
 * Static factories that each build a DateFilter on the ION$TRANSFERENCIAS table, for DT_FIM or
 * DT_INICIO, and store the given date under the column name as key.
 */
package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.ColumnDescriptor;
import app.db.filter.DateFilter;

import java.io.Serializable;
import java.util.Date;

public class TransferenciasFilter implements Serializable {
	
	/**
	 * Both factories read this at every call, and it is not final, so a new value here changes the
	 * table of every filter built afterwards.
	 */
	protected static String TABLE_NAME = "ION$TRANSFERENCIAS";
	
	public static ColumnDescriptor DT_FIM(Date dtFim) {
		DateFilter filter = new DateFilter(TABLE_NAME, "DT_FIM");
		filter.setValue("DT_FIM", dtFim);
		return filter;
	}
	
	public static ColumnDescriptor DT_INICIO(Date dtInicio) {
		DateFilter filter = new DateFilter(TABLE_NAME, "DT_INICIO");
		filter.setValue("DT_INICIO", dtInicio);
		return filter;
	}

}
