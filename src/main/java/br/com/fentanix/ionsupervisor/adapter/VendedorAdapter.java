package br.com.fentanix.ionsupervisor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.adapter2.CheckableListAdapter;
import br.com.fentanix.ionsupervisor.tabs.item.SelectableItem;
import br.com.fentanix.ionsupervisor.tabs.item.SupervisorItem;
import br.com.fentanix.ionsupervisor.tabs.item.VendedorItem;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.loaders.VendedorSupervisorTreeLoader;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.ionsupervisor.views.row.SectionSupervisorRowView;
import br.com.fentanix.ionsupervisor.views.row.SectionSupervisorRowView_;
import br.com.fentanix.ionsupervisor.views.row.VendedorRowView;
import br.com.fentanix.ionsupervisor.views.row.VendedorRowView_;
import br.com.fentanix.libraries.ionviews.PinnedSectionListView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

// item type 1 is a supervisor section header, item type 0 is a vendedor row
public class VendedorAdapter
        extends CheckableListAdapter<SelectableItem, VendedorSupervisorTreeLoader>
        implements PinnedSectionListView.PinnedSectionListAdapter {

    private FilterCriteria.Provider unused;
}
