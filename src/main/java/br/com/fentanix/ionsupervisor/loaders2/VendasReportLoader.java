/*
 * Builds a one-tab list whose fragment is a MetaDetailsPagerFragment set up with the loader's
 * start and end dates, card text and meta, and whose title is the meta's description.
 */
package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.metas.fragments.MetaDetailsPagerFragment;
import br.com.fentanix.ionsupervisor.metas.fragments.MetaListFragment;

import br.com.fentanix.libraries.ionutilities.fragment.FragmentTab;
import br.com.fentanix.libraries.ionutilities.fragment.FragmentTabList;

import java.util.Date;

public class VendasReportLoader extends BaseIonAsyncTaskLoader<FragmentTabList> {

    /**
     * Package-private fields, set only in the constructor and read once in loadInBackground.
     */
    Date startDate;
    Date endDate;
    String filterText;
    VendedorMeta meta;
    public VendasReportLoader(Context context, Date startDate, Date endDate, String filterText, VendedorMeta meta) {
        super(context);

        this.meta = meta;
        this.startDate = startDate;
        this.endDate = endDate;
        this.filterText = filterText;
    }

    @Override
    public FragmentTabList loadInBackground() {
        FragmentTabList list = new FragmentTabList();

        // Every setter must run before build, because build creates the fragment from the
        // builder's state.
        MetaDetailsPagerFragment.MetaDetailsPagerFragmentBuilder builder = MetaDetailsPagerFragment.newBuilder();
        builder.setDateStart(startDate);
        builder.setDateEnd(endDate);
        builder.setDescriptionCard(filterText);
        builder.setVendedorMeta(meta);
        // The builder returns the fragment as a MetaListFragment, the type the tab is built with.
        MetaListFragment metaListTab = builder.build();


        // meta must not be null, since its description becomes the tab title; the id is fixed at 1
        // because exactly one tab is added.
        FragmentTab tab = new FragmentTab(1, meta.getDescricao(), metaListTab);
        list.add(tab);

        return list;
    }
}
