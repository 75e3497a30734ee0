/*
 * Lets the user pick a product section for a filter. When the list is set up, it titles the action
 * bar, shows the chosen department or section as the subtitle and returns the tapped section as
 * the RESULT_SECAO extra. After creation it fetches the sections for the selected department and
 * puts them into the adapter, which also ends the loading state.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.selecionar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchFilterActivity;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.adapter.selection.SecaoSelectionAdapter;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.persistence.ProdutoSecaoService;

import java.util.ArrayList;
import java.util.List;

public class SelecionarSecaoActivity extends BaseSearchFilterActivity<SecaoSelectionAdapter> {

    ProdutoDepartamento selectedDepartamento;
    ProdutoSecao selectedSecao;

    @Override
    protected void setupListView() {
        super.setupListView();
        // Defaults to cancelled, so leaving without a tap returns no section.
        setResult(Activity.RESULT_CANCELED);
        getSupportActionBar().setTitle(R.string.selecionar_secao);
        if (selectedDepartamento != null)
            getSupportActionBar().setSubtitle(selectedDepartamento.toString());
        // Checked after the department, so when both are set the section is the subtitle shown.
        if (selectedSecao != null)
            getSupportActionBar().setSubtitle(selectedSecao.toString());
        getAdapter().setListener(new ClickableArrayAdapter.OnRowClickListener<ProdutoSecao>() {
            @Override
            public void onRowClick(View view, ProdutoSecao item, int position) {
                // the "todos" row means no section filter
                ProdutoSecao selecionado = item.getDescricao().equals(getString(R.string.todos).toUpperCase()) ? null
                        : item;
                // The launching intent is reused as the result, so it also carries whatever extras
                // came in with it.
                getIntent().putExtra("RESULT_SECAO", selecionado);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        });
    }

    @Override
    protected SecaoSelectionAdapter createAdapter() {
        return new SecaoSelectionAdapter(this, new ArrayList<ProdutoSecao>());
    }

    void loadSecoes() {
        ProdutoSecaoService service = new ProdutoSecaoService();
        // Errors are logged and show an empty list, and the service is released in every case.
        try {
            // With no department selected, -1 is passed as the department code.
            showSecoes(service.getSecoes(selectedDepartamento != null ? selectedDepartamento.getCodepto() : -1));
        } catch (Exception ex) {
            logException(ex, "Erro ao listar seções para filtro de produto");
            showSecoes(new ArrayList<ProdutoSecao>());
        } finally {
            service.releaseResources();
        }
    }

    void showSecoes(List<ProdutoSecao> secoes) {
        getAdapter().setItems(secoes);
        setLoading(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading is shown before the fetch, and showSecoes clears it on success and on error
        // alike.
        setLoading(true);
        loadSecoes();
    }
}
