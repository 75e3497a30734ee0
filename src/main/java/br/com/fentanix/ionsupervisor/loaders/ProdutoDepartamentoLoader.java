/*
 * Loads ProdutoDepartamento records through a ProdutoDepartamentoService created for each load,
 * and returns an empty list when the query fails.
 */
package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.ProdutoDepartamentoService;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class ProdutoDepartamentoLoader extends BaseIonAsyncTaskLoader<List<ProdutoDepartamento>> {
	private FilterCriteria.Provider filter;

	public ProdutoDepartamentoLoader(Context context, FilterCriteria.Provider filter) {
		super(context);
		this.filter = filter;
	}

	@Override
	public List<ProdutoDepartamento> loadInBackground() {
		ProdutoDepartamentoService service = new ProdutoDepartamentoService();
		try {
			// The provider is asked for its criteria only when the load runs, so a reload uses
			// whatever filter it holds at that moment; the finally block releases the service even
			// on this return.
			return service.getDepartamentos(filter.getFilterCriteria());
		} catch (final Exception e) {
			e.printStackTrace();

		} finally {
			service.releaseResources();
		}
		return new ArrayList<>();
	}

}
