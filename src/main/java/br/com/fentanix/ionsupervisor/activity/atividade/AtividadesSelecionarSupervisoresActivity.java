/*
 * Lets the user check supervisors in a searchable list and keeps that choice in AppPreferences.
 * onPostCreate calls loadSupervisors, which reads the saved selection and then, on the UI thread,
 * applies it to the adapter, sets the subtitle and starts the adapter's loader. The loader's
 * filter comes from getFilterCriteria, which setupListView registers as the filter source.
 * Unchecking a supervisor, or using the clear-all menu item, removes rows through VendedorService
 * by supervisor code. onPause writes the selection back, and finish reports in DATA_RESULT_TODOS
 * whether every listed row is checked.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchActivity;
import br.com.fentanix.ionsupervisor.adapter.SupervisorAdapter;
import br.com.fentanix.ionsupervisor.adapter2.CheckableListAdapter;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.filter.SupervisorFilter;
import br.com.fentanix.ionsupervisor.persistence.VendedorService;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

public class AtividadesSelecionarSupervisoresActivity
        extends BaseSearchActivity<SupervisorAdapter>
        implements FilterCriteria.Provider, CheckableListAdapter.SelectionChangeListener<Supervisor> {

    /**
     * Must be bound before setupListView runs, because that method hands it to listView as the
     * empty view.
     */
    EmptyView emptyView;

    /**
     * Holds the selection read in loadSupervisors; the posted runnable reads this field, so it is
     * assigned before the runnable is queued.
     */
    ArrayList<Supervisor> supervisores = new ArrayList<>();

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
        // Removes rows for every supervisor the adapter currently holds before clearing the
        // checks; it walks getCount and getItem, so only rows loaded under the current search are
        // covered.
        if (itemId == R.id.action_desmarcar_todos) {
            persistAllSupervisors();
            getAdapter().clearSelection();
            return true;
        }
        if (itemId == R.id.action_marcar_todos) {
            getAdapter().selectAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The selection is saved on every pause, which loadSupervisors reads back on the next
        // start.
        AppPreferences.setSelectedSupervisors(this, getAdapter().getSelectedItems());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setSupportProgressBarIndeterminateVisibility(true);
        loadSupervisors();
    }

    @Override
    protected SupervisorAdapter createAdapter() {
        return new SupervisorAdapter(this, LoaderManager.getInstance(this), 1, this);
    }

    void loadSupervisors() {
        // This method may run off the main thread, so the adapter is touched only inside
        // runOnUiThread.
        supervisores = AppPreferences.getSelectedSupervisors(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdapter().setSelectedItems(supervisores);
                updateSubtitle(getAdapter().getSelectedItems().size());
                // The saved selection and the subtitle are applied before the loader starts or
                // restarts.
                getAdapter().startOrRestartLoader();
            }
        });
    }

    void updateSubtitle(int count) {
        if (getSupportActionBar() != null) {
            // A count of 0 clears the subtitle, 1 uses the singular string, and 3 yields "3 "
            // followed by the plural string.
            getSupportActionBar().setSubtitle(count == 0 ? "" : (count == 1 ? getString(R.string.um_item_selecionado) : (count + " " + getString(R.string.itens_selecionados))));
        }
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        getAdapter().setFilterSource(this);
        listView.setEmptyView(emptyView);
        (getAdapter()).setSelectionListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back and the home item both end here, so the screen cannot be left while nothing is
        // checked; only a toast is shown.
        if (getAdapter().getSelectedItems().size() == 0) {
            Toast.makeText(this, getString(R.string.voce_deve_selecionar_um_item), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        Intent lIntent = getIntent();
        // True when the checked count equals the adapter's row count, so 4 of 4 gives true;
        // getCount covers only the rows loaded under the current search.
        lIntent.putExtra("DATA_RESULT_TODOS", getAdapter().getSelectedItems().size() == getAdapter().getCount());
        setResult(RESULT_OK, lIntent);
        super.finish();
    }

    @Override
    public void onSelectionChanged(View view, int position, Supervisor item, boolean checked, int checkedItemCount) {
        // Only an uncheck with a known item deletes data; checking writes nothing here, since
        // onPause saves the selection.
        if (!checked && item != null) {
            persistSupervisorCode(item.getCodsupervisor());
        }
        updateSubtitle(checkedItemCount);
    }

    void persistSupervisorCode(int supervisorCode) {
        VendedorService dbService = new VendedorService();
        dbService.removeVendedor(supervisorCode);
        dbService.releaseResources();
    }

    void persistAllSupervisors() {
        VendedorService dbService = new VendedorService();
        for (int i = 0; i < getAdapter().getCount(); i++) {
            dbService.removeVendedor(getAdapter().getItem(i).getCodsupervisor());
        }
        dbService.releaseResources();
    }

    @Override
    public FilterCriteria getFilterCriteria() {
        // A numeric query such as "123" enables the code filter with the exact value; otherwise
        // the name filter is enabled and "Ana" becomes "Ana%" with a trailing wildcard.
        boolean isNumbericQuery = NumberUtils.isNumeric(query);
        FilterCriteria criteria = new FilterCriteria();
        criteria.addFilter(SupervisorFilter.FILTER_SUPERVISOR_CODIGO(isNumbericQuery));
        criteria.addFilter(SupervisorFilter.FILTER_SUPERVISOR_NOME(!isNumbericQuery));
        criteria.addFilter(SupervisorFilter.FILTER_VALUE(query + (isNumbericQuery ? "" : "%")));
        return criteria;
    }
}
