/*
 * Turns the vendedores that match a filter into a flat list of selectable tree rows, where each
 * SupervisorItem header is followed by its VendedorItem children. loadInBackground queries
 * VendedorService and can put a placeholder vendedor in front of the results. It then passes the
 * list to buildHierarchy, which groups consecutive vendedores that share a supervisor.
 */
package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.tabs.item.SelectableItem;
import br.com.fentanix.ionsupervisor.tabs.item.SupervisorItem;
import br.com.fentanix.ionsupervisor.tabs.item.VendedorItem;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorService;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class VendedorSupervisorTreeLoader extends BaseIonAsyncTaskLoader<List<SelectableItem>> {
	private FilterCriteria.Provider filter;
	/**
	 * Stays false with the two-argument constructor, so no placeholder entry is added.
	 */
	private boolean incluirNenhum;

	public VendedorSupervisorTreeLoader(Context context, FilterCriteria.Provider filter) {
		super(context);
		this.filter = filter;
	}

	public VendedorSupervisorTreeLoader(Context context, FilterCriteria.Provider filter, boolean incluirNenhum) {
		super(context);
		this.filter = filter;
		this.incluirNenhum = incluirNenhum;
	}

	/**
	 * Only runs of adjacent vendedores with equal supervisors are grouped, so a supervisor whose
	 * vendedores are not adjacent gets several headers. Trace for [A(s1), B(s1), C(s2)]: header s1
	 * gets code 0, order 0, regionId 1; A and B get code 0 and orders 1 and 2, s1's sequence grows
	 * by two, and its cityId is 2; header s2 gets code 1, order 3, regionId 4; C gets code 3 and
	 * order 4; s2's cityId is 4.
	 */
	public static List<SelectableItem> buildHierarchy(List<Vendedor> vendedores) {
		List<SelectableItem> res = new ArrayList<>();
		int itemCode = 0;
		for (int i = 0; i < vendedores.size(); i++) {
			// Add the supervisor header
			Vendedor regionVendedor = vendedores.get(i);
			Supervisor regionSuper = regionVendedor.getSupervisor();
			SupervisorItem regionItem = new SupervisorItem(regionSuper);
			regionItem.setCode(itemCode++);
			regionItem.setOrder(res.size());
			regionItem.setRegionId(regionItem.getOrder() + 1);
			res.add(regionItem);

			// Add the vendedores of this supervisor
			for (; i < vendedores.size(); i++) {
				Vendedor cityVendedor = vendedores.get(i);
				if (cityVendedor.getSupervisor().equals(regionSuper)) {
					VendedorItem cityItem = new VendedorItem(cityVendedor);
					cityItem.setCode(regionItem.getOrder());
					cityItem.setOrder(res.size());
					res.add(cityItem);
					regionItem.setSequence(regionItem.getSequence() + 1);
				} else {
					break;
				}
			}

			// cityId becomes the index of this supervisor's last vendedor row.
			regionItem.setCityId(res.size() - 1);

			// Step back so the outer loop resumes at the first vendedor of the next supervisor
			--i;
		}

		return res;
	}

	@Override
	public List<SelectableItem> loadInBackground() {

		VendedorService service = new VendedorService();
		List<Vendedor> vendedores = new ArrayList<>();
		try {
			vendedores = service.getVendedores(filter.getFilterCriteria());
			// The placeholder is inserted at index 0 with supervisor code 0 and vendedor code 0,
			// so it forms the first header and child; it is not added if the query threw.
			if (incluirNenhum) {
				Supervisor s = new Supervisor();
				s.setCodsupervisor(0);
				s.setNome(IonApplication.getInstance().getString(R.string.nenhum_));
				Vendedor vend = new Vendedor();
				vend.setSupervisor(s);
				vend.setCodVendedor(0);
				vend.setNome(IonApplication.getInstance().getString(R.string.nenhum_));
				vendedores.add(0, vend);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			service.releaseResources();
		}

		List<SelectableItem> selectableItems = VendedorSupervisorTreeLoader.buildHierarchy(vendedores);

		return selectableItems;
	}

}
