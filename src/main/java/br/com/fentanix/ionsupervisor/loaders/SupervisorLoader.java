package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.loaders.base.BaseAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.SupervisorService;

import core.common.data.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class SupervisorLoader extends BaseAsyncTaskLoader<List<Supervisor>> {
	private FilterCriteria.Builder filter;

	public SupervisorLoader(Context context, FilterCriteria.Builder filter) {
		super(context);
		this.filter = filter;
	}

	/**
	 * Any failure is logged and gives an empty list. The service is released on both paths.
	 */
	@Override
	public List<Supervisor> E() {

		SupervisorService service = new SupervisorService();
		try {
			return service.getSupervisores(filter.build());
		} catch (final Exception e) {
			e.printStackTrace();

		} finally {
			service.releaseResources();
		}
		return new ArrayList<>();
	}
}
