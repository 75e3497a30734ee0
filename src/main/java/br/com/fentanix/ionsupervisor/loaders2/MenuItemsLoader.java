/*
 * Builds, off the main thread, the tab list for the atividades menu. A sales-summary tab and a
 * goals tab are each added only when the matching menu entry from the PermissionManager singleton
 * is enabled, and each tab pairs an id, a localized title and a newly built fragment.
 */
package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.resumovenda.AtividadeMetasPagerFragment;
import br.com.fentanix.ionsupervisor.resumovenda.AtividadeResumoVendasFragment;

import br.com.fentanix.libraries.ionutilities.fragment.FragmentTab;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTabList;

public class MenuItemsLoader extends BaseIonAsyncTaskLoader<FragmentTabList> {

    public MenuItemsLoader(Context context) {
        super(context);
    }

    @Override
    public FragmentTabList loadInBackground() {
        FragmentTabList list = new FragmentTabList();

        // tabs is the same object as list, so each add below fills the list that is returned.
        FragmentTabList tabs = list;
        // Each tab has its own atividades permission (300 resumo de vendas, 301 metas).
        if (PermissionManager.getInstance().getMenu().activitiesMenuFirst.isEnabled()) {
            // Ids stay fixed whatever is enabled, so with only the second permission on, the list
            // holds one tab whose id is 2.
            tabs.add(new FragmentTab(1,
                    getContext().getString(R.string.resumo_vendas),
                    AtividadeResumoVendasFragment.builder().build()));
        }
        if (PermissionManager.getInstance().getMenu().activitiesMenuSecond.isEnabled()){
            tabs.add(new FragmentTab(2,
                    getContext().getString(R.string.metas),
                    AtividadeMetasPagerFragment.builder().build()));
        }
        // With neither permission enabled this is an empty list, not null.
        return list;
    }
}
