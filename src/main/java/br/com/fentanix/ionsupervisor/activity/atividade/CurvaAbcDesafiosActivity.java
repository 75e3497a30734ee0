/*
 * Shows a searchable list for one salesperson goal through a CurvaAbcDesafioAdapter that loads
 * data with the support LoaderManager. The adapter receives the selected quesito, the VendedorMeta
 * and this activity as its FilterCriteria.Provider. It reads the date range, branch list and
 * search query back through getFilterCriteria. A menu of six ordering options keeps one item
 * checked. Picking a different one passes that option's index to the adapter's setLimit and
 * restarts the loader. vendedorMeta has to be non-null by the time updateActionBarTitle runs,
 * because that method dereferences it.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchActivity;
import br.com.fentanix.ionsupervisor.adapters.meta.CurvaAbcDesafioAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorMetaFilter;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Date;

public class CurvaAbcDesafiosActivity extends BaseSearchActivity<CurvaAbcDesafioAdapter> implements FilterCriteria.Provider {

    /**
     * Goal handed to the adapter; its seller, when present, becomes the action bar subtitle.
     */
    VendedorMeta vendedorMeta;
    /**
     * Index from 0 to 6 that picks the title in updateActionBarTitle and is also passed to the
     * adapter.
     */
    int quesito;
    ArrayList<Filial> filiais;
    /**
     * Both dates default to the moment the activity object is created and are replaced only when
     * the launching intent carries them.
     */
    Date dateStart = new Date();
    Date dateEnd = new Date();

    /**
     * Currently checked ordering item, kept so that the next choice can uncheck it.
     */
    private MenuItem selectedOrdem;

    /**
     * Probes the ordering items in a fixed order and keeps the first one found checked. If none is
     * checked, selectedOrdem keeps its previous value.
     */
    @Override
    protected void onMenuCreated(Menu menu) {


        if (menu.findItem(R.id.action_ordem_alfabetica).isChecked()) {
            selectedOrdem = menu.findItem(R.id.action_ordem_alfabetica);
        } else if (menu.findItem(R.id.action_ordem_codigo).isChecked()) {
            selectedOrdem = menu.findItem(R.id.action_ordem_codigo);
        } else if (menu.findItem(R.id.action_ordem_por_meta).isChecked()) {
            selectedOrdem = menu.findItem(R.id.action_ordem_por_meta);
        } else if (menu.findItem(R.id.action_ordem_por_venda).isChecked()) {
            selectedOrdem = menu.findItem(R.id.action_ordem_por_venda);
        } else if (menu.findItem(R.id.action_ordem_por_diferenca).isChecked()) {
            selectedOrdem = menu.findItem(R.id.action_ordem_por_diferenca);
        } else if (menu.findItem(R.id.action_ordem_por_perc_alcancado).isChecked()) {
            selectedOrdem = menu.findItem(R.id.action_ordem_por_perc_alcancado);
        }
    }

    /**
     * For example, quesito 2 shows positivacao_clientes. Any value outside 0 to 6 matches no case
     * and leaves the title unchanged, while the subtitle is still set when a seller exists.
     */
    void updateActionBarTitle() {
        if (getSupportActionBar() != null) {
            switch (quesito) {
                case 0:
                    getSupportActionBar().setTitle(R.string.vendas);
                    break;
                case 1:
                    getSupportActionBar().setTitle(R.string.positivacao_mix);
                    break;
                case 2:
                    getSupportActionBar().setTitle(R.string.positivacao_clientes);
                    break;
                case 3:
                    getSupportActionBar().setTitle(R.string.quantidade_vendas_abrev);
                    break;
                case 4:
                    getSupportActionBar().setTitle(R.string.peso_total);
                    break;
                case 5:
                    getSupportActionBar().setTitle(R.string.volume);
                    break;
                case 6:
                    getSupportActionBar().setTitle(R.string.perc_lucratividade);
                    break;
            }
            if (vendedorMeta.getVendedor() != null) {
                getSupportActionBar().setSubtitle(vendedorMeta.getVendedor().toString());
            }
        }
    }

    /**
     * quesito is copied by value and vendedorMeta by reference here, so reassigning either field
     * afterwards does not reach the adapter.
     */
    @Override
    protected CurvaAbcDesafioAdapter createAdapter() {
        return new CurvaAbcDesafioAdapter(this, getSupportLoaderManager(), 1, quesito, vendedorMeta,
                this);
    }

    /**
     * Builds a fresh criteria object on every call, so each call reflects the current dates,
     * branches and query. The keys dataInicio and dataFim distinguish the start date from the end
     * date.
     */
    @Override
    public FilterCriteria getFilterCriteria() {
        FilterCriteria filters = new FilterCriteria();
        filters.addFilter(VendedorMetaFilter.DATA("dataInicio", dateStart));
        filters.addFilter(VendedorMetaFilter.DATA("dataFim", dateEnd));
        filters.addFilter(VendedorMetaFilter.CODFILIAIS(filiais));
        filters.addFilter(VendedorMetaFilter.QUERY(query));
        return filters;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each ordering case repeats the same steps. A tap on the already checked item does
            // nothing. Otherwise the previous item is unchecked, this one is checked and
            // remembered, its index is passed to setLimit, and the loader is restarted. The
            // indexes run from 0 for alfabetica to 5 for perc_alcancado.
            case R.id.action_ordem_alfabetica:
                if (item.isChecked())
                    return true;

                // Null until onMenuCreated finds a checked item. Without this uncheck, two
                // orderings would show as checked.
                if (selectedOrdem != null)
                    selectedOrdem.setChecked(false);

                item.setChecked(true);
                selectedOrdem = item;
                getAdapter().setLimit(0);

                getAdapter().startOrRestartLoader();

                return true;
            case R.id.action_ordem_codigo:
                if (item.isChecked())
                    return true;

                if (selectedOrdem != null)
                    selectedOrdem.setChecked(false);

                item.setChecked(true);
                selectedOrdem = item;
                getAdapter().setLimit(1);

                getAdapter().startOrRestartLoader();

                return true;
            case R.id.action_ordem_por_meta:
                if (item.isChecked())
                    return true;

                if (selectedOrdem != null)
                    selectedOrdem.setChecked(false);

                item.setChecked(true);
                selectedOrdem = item;
                getAdapter().setLimit(2);

                getAdapter().startOrRestartLoader();

                return true;
            case R.id.action_ordem_por_venda:
                if (item.isChecked())
                    return true;

                if (selectedOrdem != null)
                    selectedOrdem.setChecked(false);

                item.setChecked(true);
                selectedOrdem = item;
                getAdapter().setLimit(3);

                getAdapter().startOrRestartLoader();

                return true;
            case R.id.action_ordem_por_diferenca:
                if (item.isChecked())
                    return true;

                if (selectedOrdem != null)
                    selectedOrdem.setChecked(false);

                item.setChecked(true);
                selectedOrdem = item;
                getAdapter().setLimit(4);

                getAdapter().startOrRestartLoader();

                return true;
            case R.id.action_ordem_por_perc_alcancado:
                if (item.isChecked())
                    return true;

                if (selectedOrdem != null)
                    selectedOrdem.setChecked(false);

                item.setChecked(true);
                selectedOrdem = item;
                getAdapter().setLimit(5);

                getAdapter().startOrRestartLoader();

                return true;
            // Items outside the ordering group fall through to the superclass handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Turns on the indeterminate progress indicator and starts the first load. Later reloads come
     * from the ordering menu through startOrRestartLoader.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setSupportProgressBarIndeterminateVisibility(true);

        getAdapter().initLoader();

    }

    /**
     * Menu that must contain all six ordering ids, because onMenuCreated calls isChecked on each
     * lookup result.
     */
    @Override
    protected int getMenuResId() {
        return R.menu.activity_curva_abc_desafios;
    }

    /**
     * Dark variant of the activities theme; getActivityThemeResId returns the light one.
     */
    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_Atividades;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_Atividades;
    }
}
