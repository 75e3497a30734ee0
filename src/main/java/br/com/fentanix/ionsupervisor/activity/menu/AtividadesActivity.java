package br.com.fentanix.ionsupervisor.activity.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadesSelecionarDeptosActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadesSelecionarSupervisoresActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadesSelecionarVendedoresActivity_;
import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.persistence.SupervisorService;
import br.com.fentanix.ionsupervisor.persistence.VendedorService;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorFilter;
import br.com.fentanix.ionsupervisor.resumovenda.AtividadeBaseFragment;
import br.com.fentanix.ionsupervisor.resumovenda.AtividadeViewPagerFragment;
import br.com.fentanix.ionsupervisor.resumovenda.AtividadeViewPagerHostFragment;
import br.com.fentanix.ionsupervisor.filter.dialog.BranchFilterDialog;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class AtividadesActivity extends BaseDrawerActivity
        implements AtividadeBaseFragment.OnFilterDataListener, BranchFilterDialog.SelectionListener {

    /**
     * Decides whether loadFiltros starts from the stored supervisors, sellers and departments; its
     * state is persisted as "salvar_filtros", which reads as true when it was never set.
     */
    CheckBox cbSalvarFiltros;
    private BranchFilterDialog filterDialog;

    /**
     * Branches last delivered to onSelected; onOptionsItemSelected hands them to
     * BranchFilterDialog.newInstance so a reopened dialog gets them, and they stay null until the
     * first selection unless restored from saved state.
     */
    ArrayList<Filial> filiais;

    ArrayList<Supervisor> supervisoresSelecionados;

    ArrayList<Vendedor> vendedoresSelecionados;

    ArrayList<ProdutoDepartamento> deptosSelecionados;

    boolean todosSupervisores;

    boolean todosVendedores;

    boolean todosDeptos;

    Button buttonSupervisores;

    Button buttonVendedores;

    Button buttonDeptos;

    CheckBox checkBoxExibirTendencia;

    private void updateSupervisoresText() {
        buttonSupervisores.setText(R.string.todos);
        if (supervisoresSelecionados.isEmpty())
            return;

        buttonSupervisores.setText("");
        if (supervisoresSelecionados.size() == 1)
            buttonSupervisores.setText(supervisoresSelecionados.get(0).getNome());
        else {
            buttonSupervisores.setText(String.format("%s, %s",
                    FileUtil.getSpaceSeparatedPart(supervisoresSelecionados.get(0).getNome(), 0),
                    FileUtil.getSpaceSeparatedPart(supervisoresSelecionados.get(1).getNome(), 0)));

            if (supervisoresSelecionados.size() > 2)
                buttonSupervisores.setText(buttonSupervisores.getText().toString() + " + " + (supervisoresSelecionados.size() - 2));
        }
    }

    /**
     * Forwards the branch choice to the pager fragment in the container, if one is there, and
     * keeps it for the next time the dialog is opened; the cast requires the dialog to pass an
     * ArrayList.
     */
    @Override
    public void onSelected(List<Filial> selected) {
        AtividadeViewPagerFragment viewPagerHostFragment = (AtividadeViewPagerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        filiais = (ArrayList<Filial>) selected;

        if (viewPagerHostFragment != null) {
            viewPagerHostFragment.onSelected(selected);
        }
    }

    @Override
    protected void onRightDrawerOpened() {
        super.onRightDrawerOpened();

        // Found by the "container" tag that setupFilters gives it; null before that fragment is
        // added, in which case nothing is refreshed.
        AtividadeViewPagerFragment fragment = (AtividadeViewPagerFragment) getSupportFragmentManager().findFragmentByTag("container");
        if (fragment != null) {
            fragment.refreshData();
        }
    }

    /**
     * Runs once the views are bound, since AtividadesActivity_ calls it from onViewChanged: it
     * adds the pager fragment, reconnects a shown branch dialog, wires and restores the two
     * checkboxes, and starts loadFiltros.
     */
    void setupFilters() {

        setToolbarElevation(0.0f);

        // Adiciona o fragmento ao container apenas se ainda não existir
        if (getSupportFragmentManager().findFragmentByTag("container") == null) {
            AtividadeViewPagerFragment fragment = AtividadeViewPagerHostFragment.builder().build();
            addFragmentIfAbsent(R.id.container, fragment, "container");
        }

        // A BranchFilterDialog shown under "filtro" by onOptionsItemSelected can be found again
        // here after recreation; it is given this activity as listener again so its selection
        // still reaches onSelected.
        filterDialog = (BranchFilterDialog) getSupportFragmentManager().findFragmentByTag("filtro");
        if (filterDialog != null) {
            filterDialog.setListener(this);
        }

        checkBoxExibirTendencia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putBoolean(AtividadesActivity.this,
                        "ION_Supervisor", "exibir_tendencias", isChecked);
                openRightDrawer();
            }
        });

        // The listener is attached before setChecked, so when the stored value differs from the
        // checkbox's current state the listener runs here too, writing the same value back and
        // opening the right drawer.
        checkBoxExibirTendencia.setChecked(PreferencesUtils.getBoolean2(this,
                "ION_Supervisor", "exibir_tendencias", false));

        cbSalvarFiltros.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putBoolean(AtividadesActivity.this,
                        "ION_Supervisor", "salvar_filtros", isChecked);
                openRightDrawer();
            }
        });

        // Defaults to true, so filters are reused until the user unchecks this box; the same
        // listener-before-setChecked order applies as for the trend checkbox.
        cbSalvarFiltros.setChecked(PreferencesUtils.getBoolean2(this,
                "ION_Supervisor", "salvar_filtros", true));

        DateFormatter.setMode(2);
        // In AtividadesActivity_ this call returns at once and the loading runs on a background
        // task.
        loadFiltros();
    }

    /**
     * Request codes 3, 1 and 2 in these three methods are the ones onActivityResult uses to tell
     * departments, supervisors and sellers apart.
     */
    void openDeptosSelection() {
        AtividadesSelecionarDeptosActivity_.intentFor(this).startForResult(3);
    }

    void openSupervisoresSelection() {
        AtividadesSelecionarSupervisoresActivity_.createIntentBuilder(this).startForResult(1);
    }

    void openVendedoresSelection() {
        AtividadesSelecionarVendedoresActivity_.createIntentBuilder(this).startForResult(2);
    }

    void loadFiltros() {
        SupervisorService supervisorService = new SupervisorService();
        if (supervisoresSelecionados == null) {
            // With saving on, the stored supervisors are reused; otherwise, or when none are
            // stored, every supervisor from an unfiltered FilterCriteria query becomes the
            // selection and is stored.
            if (cbSalvarFiltros.isChecked())
                supervisoresSelecionados = AppPreferences.getSelectedSupervisors(this);

            if (supervisoresSelecionados == null || supervisoresSelecionados.isEmpty()) {
                try {
                    AppPreferences.setSelectedSupervisors(this,
                            supervisoresSelecionados = new ArrayList<>(supervisorService.getSupervisores(new FilterCriteria())));
                } catch (Exception e) {
                    LogManager.logErrorFormatNoTag(logTag, e);
                    supervisoresSelecionados = new ArrayList<>();
                } finally {
                    supervisorService.releaseResources();
                }
            }

            VendedorService vendedorService = new VendedorService();
            try {
                FilterCriteria criteria = new FilterCriteria();
                // The criteria limit sellers to the current supervisors, but they are used only
                // when no stored sellers are taken below.
                criteria.addFilter(VendedorFilter.FILTER_SUPERVISORES(supervisoresSelecionados));
                if (cbSalvarFiltros.isChecked())
                    vendedoresSelecionados = new ArrayList<>(vendedorService.getAllVendedores());

                // Runs when the list is still null or empty, as with saving off or nothing stored;
                // the queried sellers are saved through VendedorService so a later load with
                // saving on finds them.
                if (vendedoresSelecionados == null || vendedoresSelecionados.isEmpty()) {
                    vendedorService.saveVendedores(vendedoresSelecionados =
                            new ArrayList<>(vendedorService.getVendedores(criteria)));
                }
            } catch (Exception e) {
                LogManager.logErrorFormatNoTag(logTag, e);
                vendedoresSelecionados = new ArrayList<>();
            } finally {
                vendedorService.releaseResources();
            }
        }

        if (deptosSelecionados == null) {
            if (cbSalvarFiltros.isChecked()) {
                deptosSelecionados = AppPreferences.getSelectedDepartments(this);
            } else {
                AppPreferences.setSelectedDepartments(this, deptosSelecionados = new ArrayList<>());
            }
        }

        // In AtividadesActivity_ this posts the label updates to the UI thread, because
        // loadFiltros runs in the background there.
        refreshFilters();
    }

    void refreshFilters() {
        updateSupervisoresText();
        updateVendedoresText();
        updateDeptosText();
    }

    /**
     * Same label rules as updateSupervisoresText, except that a single department is shown with
     * toString() while two or more use getDescricao().
     */
    @SuppressLint("SetTextI18n")
    protected void updateDeptosText() {
        buttonDeptos.setText(R.string.todos);
        if (deptosSelecionados.isEmpty())
            return;

        buttonDeptos.setText("");
        if (deptosSelecionados.size() == 1)
            buttonDeptos.setText(deptosSelecionados.get(0).toString());
        else {
            buttonDeptos.setText(String.format("%s, %s",
                    FileUtil.getSpaceSeparatedPart(deptosSelecionados.get(0).getDescricao(), 0),
                    FileUtil.getSpaceSeparatedPart(deptosSelecionados.get(1).getDescricao(), 0)));

            if (deptosSelecionados.size() > 2)
                buttonDeptos.setText(buttonDeptos.getText().toString() +
                        " + " + (deptosSelecionados.size() - 2));
        }
    }

    /**
     * Same label rules as updateSupervisoresText, applied to the seller list.
     */
    @SuppressLint("SetTextI18n")
    void updateVendedoresText() {
        buttonVendedores.setText(R.string.todos);
        if (vendedoresSelecionados.isEmpty())
            return;

        buttonVendedores.setText("");
        if (vendedoresSelecionados.size() == 1)
            buttonVendedores.setText(vendedoresSelecionados.get(0).getNome());
        else {
            buttonVendedores.setText(String.format("%s, %s",
                    FileUtil.getSpaceSeparatedPart(vendedoresSelecionados.get(0).getNome(), 0),
                    FileUtil.getSpaceSeparatedPart(vendedoresSelecionados.get(1).getNome(), 0)));

            if (vendedoresSelecionados.size() > 2)
                buttonVendedores.setText(buttonVendedores.getText().toString() +
                        " + " + (vendedoresSelecionados.size() - 2));
        }
    }

    void reloadVendedores() {
        VendedorService service = new VendedorService();
        try {
            vendedoresSelecionados = new ArrayList<>(service.getAllVendedores());
            if (vendedoresSelecionados.isEmpty()) {
                FilterCriteria filterCriteria = new FilterCriteria();
                filterCriteria.addFilter(VendedorFilter.FILTER_SUPERVISORES(supervisoresSelecionados));

                vendedoresSelecionados = new ArrayList<>(service.getVendedores(filterCriteria));
            }
        } catch (Exception e) {
            LogManager.logErrorFormatNoTag(logTag, e);
            vendedoresSelecionados = new ArrayList<>();
        } finally {
            service.releaseResources();
        }

        updateVendedoresText();
    }

    /**
     * Writes the supervisoresSelecionados field to preferences, then fetches the sellers of those
     * supervisors and saves them, as loadFiltros does, since the totals join the saved sellers.
     */
    void onSupervisoresChanged(ArrayList<Supervisor> supervisores) {
        AppPreferences.setSelectedSupervisors(this, supervisoresSelecionados);
        VendedorService service = new VendedorService();
        try {
            FilterCriteria filterCriteria = new FilterCriteria();
            filterCriteria.addFilter(VendedorFilter.FILTER_SUPERVISORES(supervisoresSelecionados));
            service.saveVendedores(vendedoresSelecionados = new ArrayList<>(service.getVendedores(filterCriteria)));
        } catch (Exception e) {
            LogManager.logErrorFormatNoTag(logTag, e);
            vendedoresSelecionados = new ArrayList<>();
        } finally {
            service.releaseResources();
        }

        updateVendedoresText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections change nothing; a RESULT_OK result must carry data, since the
        // extras are read from it without a null check.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 1) {
            // The new supervisor list is read from AppPreferences, not from the intent; the intent
            // supplies only the DATA_RESULT_TODOS flag.
            supervisoresSelecionados = AppPreferences.getSelectedSupervisors(this);
            todosSupervisores = data.getBooleanExtra("DATA_RESULT_TODOS", false);
            if (todosSupervisores) {
                buttonSupervisores.setText(R.string.todos);
            } else {
                updateSupervisoresText();
            }

            onSupervisoresChanged(supervisoresSelecionados);
        } else if (requestCode == 2) {
            todosVendedores = data.getBooleanExtra("DATA_RESULT_TODOS", false);
            if (todosVendedores) {
                buttonVendedores.setText(R.string.todos);
            } else {
                reloadVendedores();
            }
        } else if (requestCode == 3) {
            deptosSelecionados = AppPreferences.getSelectedDepartments(this);
            todosDeptos = data.getBooleanExtra("DATA_RESULT_TODOS", false);
            if (todosDeptos) {
                buttonDeptos.setText(R.string.todos);
            } else {
                updateDeptosText();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // A new dialog is built each time from the last branches and registered under
                // "filtro", the tag setupFilters looks for after recreation.
                filterDialog = BranchFilterDialog.newInstance(filiais);
                filterDialog.setListener(this);
                filterDialog.show(getSupportFragmentManager(), "filtro");
                return true;
            case R.id.action_filtrar:
                showRightDrawerExclusive();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_atividades;
    }
    @Override
    public int getPrimaryColorRes() {
        return R.color.colorPrimary;
    }
    
}
