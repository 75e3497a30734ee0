/*
 * A search screen listing ContaCorrenteAdapter rows for one Fornecedor. The adapter is given this
 * activity as its FilterCriteria.Provider, so each load asks getFilterCriteria for filters built
 * from selectedFornecedor and the current query. Tapping a row returns that item to the caller
 * under "RESULT_EXTRA_CC" with RESULT_OK and closes the screen.
 */
package br.com.fentanix.ionsupervisor.activity.transferencia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchActivity;
import br.com.fentanix.ionsupervisor.adapter.ContaCorrenteAdapter;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.entity.filter.ContaCorrenteFilter;
import br.com.fentanix.ionsupervisor.util.NumberUtils;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import app.db.filter.FilterCriteria;

@SuppressLint("Registered")
public class ContaCorrenteSelecionarActivity
        extends BaseSearchActivity<ContaCorrenteAdapter>
        implements FilterCriteria.Provider
{

    /**
     * When this is null, the supplier filter is built with a null code.
     */
    Fornecedor selectedFornecedor;
    /**
     * This is the default title, used unless the "title" extra overrides it.
     */
    Integer titleResId = R.string.selecionar_origem_title;

    EmptyView emptyView;

    @Override
    protected ContaCorrenteAdapter createAdapter() {
        // Passing this as the last argument makes the adapter call back into getFilterCriteria for
        // its filters.
        return new ContaCorrenteAdapter(this, getSupportLoaderManager(), 1, this);
    }

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_Transferencias;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_Transferencias;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_selecionar;
    }

    void refreshList() {
        super.setupListView();
    }

    @Override
    public FilterCriteria getFilterCriteria() {
        // Numeric queries match the account code exactly; other queries match the name by prefix.
        final boolean isCode = NumberUtils.isNumeric(query);
        FilterCriteria criteria = new FilterCriteria();
        Integer fornecedor = selectedFornecedor != null ? selectedFornecedor.getCodfornec() : null;
        criteria.addFilter(ContaCorrenteFilter.CODFORNEC(fornecedor));
        criteria.addFilter(ContaCorrenteFilter.FILTER_CC_CODIGO(isCode));
        criteria.addFilter(ContaCorrenteFilter.FILTER_CC_NOME(!isCode));
        // Worked example: query "123" is numeric and is used as "123" for an exact code match,
        // while "Ban" becomes "Ban%" for a name-prefix match.
        criteria.addFilter(ContaCorrenteFilter.FILTER_VALUE(query + ((isCode) ? "" : "%")));
        return criteria;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleResId);
        }

        // Runs in onPostCreate, after listView and emptyView were bound during onCreate's
        // setContentView.
        listView.setEmptyView(emptyView);
        getAdapter().setListener(this);
        // The loader starts only after the listener is attached, so the first results reach this
        // activity.
        getAdapter().initLoader();
    }

    @Override
    public void onRowClick(View view, Object data, int position) {
        super.onRowClick(view, data, position);

        // The original launch Intent is reused, so the result carries the caller's extras as well
        // as the chosen item.
        Intent intent = getIntent();
        intent.putExtra("RESULT_EXTRA_CC", getAdapter().getItem(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
