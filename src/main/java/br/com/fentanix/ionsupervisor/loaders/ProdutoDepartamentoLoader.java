package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.loaders.base.BaseAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.ProdutoDepartamentoService;

import core.common.data.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class ProdutoDepartamentoLoader extends BaseAsyncTaskLoader<List<ProdutoDepartamento>> {
	private FilterCriteria.Builder filter;

	public ProdutoDepartamentoLoader(Context context, FilterCriteria.Builder filter) {
		super(context);
		this.filter = filter;
	}

	/**
	 * The filter is built fresh on each load. A failure is logged and gives an empty list, and the
	 * service is released on both paths.
	 */
	@Override
	public List<ProdutoDepartamento> E() {
		ProdutoDepartamentoService service = new ProdutoDepartamentoService();
		try {
			return service.getDepartamentos(filter.build());
		} catch (final Exception e) {
			e.printStackTrace();

		} finally {
			service.releaseResources();
		}
		return new ArrayList<>();
	}

}
