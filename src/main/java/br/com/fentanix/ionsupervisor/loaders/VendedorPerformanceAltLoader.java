/*
 * Loads VendedorPerformance records through the service's getVendedorPerformances query, with
 * criteria read from the provider when the load runs.
 */
package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorPerformance;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorPerformanceService;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class VendedorPerformanceAltLoader extends BaseIonAsyncTaskLoader<List<VendedorPerformance>> {
	private FilterCriteria.Provider filter;

	public VendedorPerformanceAltLoader(Context context, FilterCriteria.Provider filter) {
		super(context);
		this.filter = filter;
	}

	@Override
	public List<VendedorPerformance> loadInBackground() {
		VendedorPerformanceService service = new VendedorPerformanceService();
		// The list starts empty, so a failed query, which is only logged, still returns an empty
		// result rather than null; the service is released in the finally block either way.
		List<VendedorPerformance> lista = new ArrayList<>();
		try {
			lista = service.getVendedorPerformances(filter.getFilterCriteria());
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			service.releaseResources();
		}
		return lista;
	}

}
