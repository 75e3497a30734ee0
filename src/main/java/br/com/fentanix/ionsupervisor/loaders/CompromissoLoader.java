/*
 * Loads the list of VendedorCompromissoEvent entries through CompromissoDao on the loader's worker
 * thread, but only when the permission menu's ionRoutesFirst entry is enabled. When that entry is
 * disabled, the result is an empty list. A DataAccessException is shown as a short toast and also
 * leaves the list empty.
 */
package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.CompromissoDao;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoEvent;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;

import java.util.ArrayList;
import java.util.List;

public class CompromissoLoader extends BaseIonAsyncTaskLoader<List<VendedorCompromissoEvent>> {

	private boolean includeAll;
	private String filter;

	public CompromissoLoader(Context context, String filter, boolean includeAll) {
		super(context);
		this.includeAll = includeAll;
		// An empty string is turned into null, so "" and null reach listCompromissos the same way.
		this.filter = TextUtils.isEmpty(filter) ? null : filter;
	}

	@Override
	public List<VendedorCompromissoEvent> loadInBackground() {
		List<VendedorCompromissoEvent> vendCompList = new ArrayList<>();
		if (PermissionManager.getInstance().getMenu().ionRoutesFirst.isEnabled()) {
			final CompromissoDao dao = new CompromissoDao();
			try {

				vendCompList = dao.listCompromissos(filter, includeAll);
			} catch (final DataAccessException e) {
				// loadInBackground runs off the main thread, so the toast is posted through the
				// application's main handler.
				IonApplication.getInstance().getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
			} finally {
				dao.close();
			}
		}
		return vendCompList;
	}

}
