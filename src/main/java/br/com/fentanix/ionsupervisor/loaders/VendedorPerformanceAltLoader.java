package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorPerformance;
import br.com.fentanix.ionsupervisor.loaders.base.BaseAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorPerformanceService;

import core.common.data.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class VendedorPerformanceAltLoader extends BaseAsyncTaskLoader<List<VendedorPerformance>> {
	private FilterCriteria.Builder filter;

	public VendedorPerformanceAltLoader(Context context, FilterCriteria.Builder filter) {
		super(context);
		this.filter = filter;
	}

	/**
	 * Same flow as VendedorPerformanceLoader, but through getPerformancesA. A failure is logged
	 * and gives an empty list, and the service is released either way.
	 */
	@Override
	public List<VendedorPerformance> E() {
		VendedorPerformanceService service = new VendedorPerformanceService();
		List<VendedorPerformance> lista = new ArrayList<>();
		try {
			lista = service.getPerformancesA(filter.build());
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			service.releaseResources();
		}
		return lista;
	}

}
