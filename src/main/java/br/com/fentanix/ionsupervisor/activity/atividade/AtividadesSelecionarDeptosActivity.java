/*
 * Lets the user check product departments in a searchable list and keeps the selection in
 * AppPreferences. After creation, the loading indicator is shown and loadDepartments reads the
 * stored selection, applies it to the adapter, shows the count and starts the loader. Selection
 * changes update the subtitle, and onPause writes the selection back. finish returns RESULT_OK
 * with DATA_RESULT_TODOS set to true when the checked count equals the adapter's row count.
 * Leaving with nothing checked checks everything first.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchActivity;
import br.com.fentanix.ionsupervisor.adapter.DeptoCheckAdapter;
import br.com.fentanix.ionsupervisor.adapter2.CheckableListAdapter;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.filter.ProdutoDepartamentoFilter;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;

@SuppressLint("Registered")
public class AtividadesSelecionarDeptosActivity extends BaseSearchActivity<DeptoCheckAdapter>
        implements FilterCriteria.Provider, CheckableListAdapter.SelectionChangeListener<ProdutoDepartamento> {

    /**
     * Assigned by the subclass from R.id.emptyView before setupListView runs.
     */
    EmptyView departamentosEmptyView;

    private ArrayList<ProdutoDepartamento> selectedDepartments = new ArrayList<>();

    @Override
    protected void setupListView() {
        super.setupListView();
        getAdapter().setLoadingListener(this);
        listView.setEmptyView(departamentosEmptyView);

        getAdapter().setSelectionListener(this);
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        // Compares the checked count with the adapter's current row count. For example, 5 checked
        // out of 5 rows reports true.
        intent.putExtra("DATA_RESULT_TODOS", getAdapter().getSelectedItems().size() == getAdapter().getCount());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected DeptoCheckAdapter createAdapter() {
        return new DeptoCheckAdapter(this, getSupportLoaderManager(), 1, this);
    }

    // Run on a background thread by the subclass.
    void loadDepartments() {
        // Reads the stored preferences off the UI thread. The adapter and subtitle work is posted
        // back to the UI thread because it touches views.
        selectedDepartments = AppPreferences.getSelectedDepartments(this);
        runOnUiThread(() -> {
            getAdapter().setSelectedItems(selectedDepartments);
            showSelectionCount(getAdapter().getSelectedItems().size());
            getAdapter().startOrRestartLoader();
        });
    }

    @Override
    public void onSelectionChanged(View view, int position, ProdutoDepartamento item, boolean isChecked, int selectionCount) {
        showSelectionCount(selectionCount);
    }

    // Posted to the UI thread by the subclass.
    void showSelectionCount(int count) {
        // Picks the subtitle text: 0 gives an empty subtitle, 1 gives the singular string, and 3
        // gives "3 " followed by the plural string.
        if (getSupportActionBar() != null) {
            String subTitle;
            if (count == 0) {
                subTitle = "";
            } else if (count == 1) {
                subTitle = getString(R.string.um_item_selecionado);
            } else {
                subTitle = count + " " + getString(R.string.itens_selecionados);
            }
            getSupportActionBar().setSubtitle(subTitle);
        }
    }

    @Override
    public FilterCriteria getFilterCriteria() {
        // A numeric query matches the code as typed. Any other query is matched against the
        // description with a trailing "%", so "BEB" becomes "BEB%".
        boolean isNumber = NumberUtils.isNumeric(query);

        FilterCriteria fc = new FilterCriteria();
        fc.addFilter(ProdutoDepartamentoFilter.FILTER_CODIGO(isNumber));
        fc.addFilter(ProdutoDepartamentoFilter.FILTER_DESCRICAO(!isNumber));
        fc.addFilter(ProdutoDepartamentoFilter.FILTER_VALUE(query + (isNumber ? "" : "%")));

        return fc;
    }

    @Override
    public void onBackPressed() {
        // An empty selection is turned into a full selection before leaving.
        if (getAdapter().getSelectedItems().size() == 0) {
            getAdapter().selectAll();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_marcar_todos:
                getAdapter().selectAll();
                return true;
            case R.id.action_desmarcar_todos:
                getAdapter().clearSelection();
                return true;
            // The home button goes through onBackPressed so the same empty-selection rule applies.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the selection no matter how the screen is left.
        AppPreferences.setSelectedDepartments(this, getAdapter().getSelectedItems());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The loading state is set before the background load starts.
        setLoading(true);
        loadDepartments();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_selecionar_check;
    }

}
