/*
 * Lets the user check Vendedor rows in a PinnedSectionListView, limited to the supervisors saved
 * in AppPreferences. onPostCreate calls loadVendedores, which takes the Vendedor rows saved
 * through VendedorService, or those of the saved supervisors when none are stored. It then hands
 * them to the adapter on the UI thread and starts the loader. getFilterCriteria combines the
 * supervisor limit with the search query. onPause saves the checked vendors, the menu items clear
 * or save the stored rows, and finish reports in DATA_RESULT_TODOS whether every vendor is
 * checked.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchActivity;
import br.com.fentanix.ionsupervisor.adapter.VendedorAdapter;
import br.com.fentanix.ionsupervisor.adapter2.CheckableListAdapter;
import br.com.fentanix.ionsupervisor.tabs.item.SelectableItem;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorFilter;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.persistence.VendedorService;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.libraries.ionviews.PinnedSectionListView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

public class AtividadesSelecionarVendedoresActivity
        extends BaseSearchActivity<VendedorAdapter>
        implements FilterCriteria.Provider, CheckableListAdapter.SelectionChangeListener<SelectableItem> {

    /**
     * Must be bound before setupListView, which hands it to the list as its empty view.
     */
    EmptyView emptyView;

    /**
     * Replaced as a whole in loadVendedores, and left empty after any load error.
     */
    ArrayList<Vendedor> vendedores = new ArrayList<>();
    /**
     * Read in loadVendedores and used by every getFilterCriteria call, so a query made before
     * loading finishes filters with the initial empty list.
     */
    ArrayList<Supervisor> supervisores = new ArrayList<>();

    @Override
    protected void setupListView() {
        super.setupListView();
        getAdapter().setFilterSource(this);
        // The list is then cast to PinnedSectionListView, so a layout with a plain ListView throws
        // ClassCastException.
        listView.setEmptyView(emptyView);
        ((PinnedSectionListView) listView).setShadowVisible(false);
        (getAdapter()).setSelectionListener(this);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_selecionar_check;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.action_desmarcar_todos) {
            // All saved rows are cleared before the checks are removed, so the next loadVendedores
            // finds none and falls back to the supervisors' vendors.
            clearSavedVendedores();
            getAdapter().clearSelection();
            return true;
        }
        if (itemId == R.id.action_marcar_todos) {
            // Saves the adapter's getAllVendors list before checkAll. In the subclass the save
            // is queued on a background thread, so it can run after the checks change.
            persistSelectedVendedores();
            getAdapter().selectAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the checked vendors are saved here, and this runs on the main thread;
        // loadVendedores prefers these saved rows on the next visit.
        VendedorService dbService = new VendedorService();
        dbService.saveVendedores(getAdapter().getSelectedVendors());
        dbService.releaseResources();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setSupportProgressBarIndeterminateVisibility(true);
        loadVendedores();
    }

    @Override
    protected VendedorAdapter createAdapter() {
        return new VendedorAdapter(this, getSupportLoaderManager(), 1, this);
    }

    void loadVendedores() {
        // Read first because both the fallback query and getFilterCriteria depend on it.
        supervisores = AppPreferences.getSelectedSupervisors(this);
        VendedorService dbService = new VendedorService();
        try {
            vendedores = new ArrayList<>(dbService.getAllVendedores());
            // Nothing saved yet: fall back to the vendors of the selected supervisors.
            if (vendedores.isEmpty()) {
                FilterCriteria filterCriteria = new FilterCriteria();
                filterCriteria.addFilter(VendedorFilter.FILTER_SUPERVISORES(supervisores));
                vendedores = new ArrayList<>(dbService.getVendedores(filterCriteria));
            }
        } catch (Exception e) {
            // Any load failure is logged and leaves an empty list, so the UI step below still runs
            // and starts the loader.
            LogManager.logErrorFormatNoTag(logTag, e);
            vendedores = new ArrayList<>();
        } finally {
            // The service is released on success and on failure alike.
            dbService.releaseResources();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdapter().setVendedores(vendedores);
                // The subtitle counts every vendor handed to the adapter, not only checked ones: 5
                // loaded rows show "5 " plus the plural string until a selection change replaces
                // it.
                updateSubtitle(vendedores.size());
                getAdapter().startOrRestartLoader();
            }
        });
    }

    void updateSubtitle(int count) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(count == 0 ? "" : (count == 1 ? getString(R.string.um_item_selecionado) : (count + " " + getString(R.string.itens_selecionados))));
        }
    }

    @Override
    public void onBackPressed() {
        // The screen cannot be left by back or home while no vendor is checked; a toast is shown
        // instead.
        if (getAdapter().getSelectedVendors().size() == 0) {
            Toast.makeText(this, getString(R.string.voce_deve_selecionar_um_item), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        ArrayList<Vendedor> checkedVendors = getAdapter().getSelectedVendors();
        ArrayList<Vendedor> allVendors = getAdapter().getAllVendors();
        Intent lIntent = getIntent();
        // Checked vendors are compared with every vendor the adapter holds: 3 of 3 gives true, 2
        // of 3 false, and two empty lists also give true.
        lIntent.putExtra("DATA_RESULT_TODOS", checkedVendors.size() == allVendors.size());
        setResult(RESULT_OK, lIntent);
        super.finish();
    }

    @Override
    public void onSelectionChanged(View view, int position, SelectableItem item, boolean checked, int checkedItemCount) {
        // Only the subtitle changes here; checks and unchecks are stored when onPause runs.
        updateSubtitle(checkedItemCount);
    }

    void persistSelectedVendedores() {
        VendedorService dbService = new VendedorService();
        try {
            // Saves the adapter's full vendor list rather than only the checked ones; errors are
            // logged and not rethrown.
            dbService.saveVendedores(getAdapter().getAllVendors());
        } catch (Exception e) {
            LogManager.logErrorFormatNoTag(logTag, e);
        } finally {
            dbService.releaseResources();
        }
    }

    void clearSavedVendedores() {
        VendedorService dbService = new VendedorService();
        try {
            dbService.clearVendedores();
        } catch (Exception e) {
            LogManager.logErrorFormatNoTag(logTag, e);
        } finally {
            dbService.releaseResources();
        }
    }

    @Override
    public FilterCriteria getFilterCriteria() {
        // The query "42" enables the code filter with the value "42", while "Jo" enables the name
        // filter with "Jo%"; both are combined with the supervisor limit.
        boolean isNumbericQuery = NumberUtils.isNumeric(query);
        FilterCriteria criteria = new FilterCriteria();
        criteria.addFilter(VendedorFilter.FILTER_SUPERVISORES(supervisores));
        criteria.addFilter(VendedorFilter.FILTER_VENDEDOR_CODIGO(isNumbericQuery));
        criteria.addFilter(VendedorFilter.FILTER_VENDEDOR_NOME(!isNumbericQuery));
        criteria.addFilter(VendedorFilter.FILTER_VALUE(query + (isNumbericQuery ? "" : "%")));
        return criteria;
    }
}
