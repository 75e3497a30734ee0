/*
 * Loads Supervisor records through a SupervisorService created for each load, with criteria taken
 * from the provider when the load runs.
 */
package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.SupervisorService;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class SupervisorLoader extends BaseIonAsyncTaskLoader<List<Supervisor>> {
	private FilterCriteria.Provider filter;

	public SupervisorLoader(Context context, FilterCriteria.Provider filter) {
		super(context);
		this.filter = filter;
	}

	@Override
	public List<Supervisor> loadInBackground() {

		SupervisorService service = new SupervisorService();
		try {
			return service.getSupervisores(filter.getFilterCriteria());
		} catch (final Exception e) {
			// A failed query is only logged; execution falls through to return an empty list after
			// the finally block releases the service.
			e.printStackTrace();

		} finally {
			service.releaseResources();
		}
		return new ArrayList<>();
	}
}
