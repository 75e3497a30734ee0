/*
 * Loads Transferencia records within a date range. It builds a FilterCriteria with a start-date
 * filter and an end-date filter and queries a TransferenciaService created for each load.
 */
package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.entity.filter.TransferenciasFilter;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.TransferenciaService;
import br.com.fentanix.ionsupervisor.preferences.Constants;

import app.db.filter.FilterCriteria;

import java.util.Date;
import java.util.List;

public class TransferenciaLoader extends BaseIonAsyncTaskLoader<List<Transferencia>> {

	/**
	 * These are default dates from Constants; the constructor assigns both fields, so the values
	 * passed in, null included, replace them.
	 */
	private Date dataInicio = Constants.defaultStartDate.toDate();
	private Date dataFim = Constants.defaultEndDate.toDate();

	public TransferenciaLoader(Context context, Date dataInicio, Date dataFim) {
		super(context);
		this.dataInicio = dataInicio;
		this.dataFim = dataFim;
	}

	@Override
	public List<Transferencia> loadInBackground() {

		FilterCriteria filter = new FilterCriteria();
		filter.addFilter(TransferenciasFilter.DT_INICIO(dataInicio));
		filter.addFilter(TransferenciasFilter.DT_FIM(dataFim));

		TransferenciaService service = new TransferenciaService();
		try {
			return service.getTransferencias(filter);
		} catch (Exception e) {
			// A failure escapes the loader as an unchecked exception rather than an empty list,
			// after the finally block releases the service.
			throw new RuntimeException(e);
		} finally {
			service.releaseResources();
		}
	}
}
