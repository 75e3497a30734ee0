/*
 * Lists product departments so the user can choose one, then returns it to the caller. The list
 * starts empty. onPostCreate turns on the loading state and calls loadDepartments, which queries
 * the department service. The result, or an empty list on failure, goes to displayDepartments,
 * which fills the adapter and clears loading. Tapping a row sets result code -1 with the
 * department under RESULT_DEPTO and closes the screen.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.selecionar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchFilterActivity;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.adapter.selection.DepartamentoSelectionAdapter;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.persistence.ProdutoDepartamentoService;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class SelecionarDeptoActivity
  extends BaseSearchFilterActivity<DepartamentoSelectionAdapter>
{
  ProdutoDepartamento produtoDepartamento;
  
  @Override
  protected void setupListView()
  {
    super.setupListView();
    // Result code 0 stays in effect unless a row is tapped.
    setResult(0);
    getSupportActionBar().setTitle(R.string.selecionar_depto);
    // A department passed in by the caller is shown as the subtitle; with none, no subtitle is
    // set.
    if (produtoDepartamento != null) {
      getSupportActionBar().setSubtitle(produtoDepartamento.toString());
    }
    ((DepartamentoSelectionAdapter)getAdapter()).setListener(new ClickableArrayAdapter.OnRowClickListener<ProdutoDepartamento>()
    {
      @Override
      public void onRowClick(View paramAnonymousView, ProdutoDepartamento paramAnonymousProdutoDepartamento, int paramAnonymousInt)
      {
        // The "all" entry means no department filter
        if (paramAnonymousProdutoDepartamento.getDescricao().equals(getString(R.string.todos).toUpperCase())) {
          paramAnonymousProdutoDepartamento = null;
        }
        getIntent().putExtra("RESULT_DEPTO", paramAnonymousProdutoDepartamento);
        setResult(-1, getIntent());
        finish();
      }
    });
  }
  
  @Override
  protected DepartamentoSelectionAdapter createAdapter()
  {
    // Starts with no rows; items arrive through displayDepartments.
    return new DepartamentoSelectionAdapter(this, new ArrayList());
  }
  
  /**
   * The subclass override runs this off the UI thread. The service is released in finally whether
   * or not the query fails, and a failure is logged and shows an empty list.
   */
  void loadDepartments()
  {
    ProdutoDepartamentoService localProdutoDepartamentoService = new ProdutoDepartamentoService();
    try
    {
      displayDepartments(localProdutoDepartamentoService.getDepartamentos());
      return;
    }
    catch (Exception localException)
    {
      logException(localException, "Erro ao listar departamentos para filtro de produto");
      displayDepartments(new ArrayList<ProdutoDepartamento>());
      return;
    }
    finally
    {
      localProdutoDepartamentoService.releaseResources();
    }
  }
  
  /**
   * Replaces the adapter rows and ends the loading state. loadDepartments calls it on success and
   * on failure alike.
   */
  void displayDepartments(List<ProdutoDepartamento> paramList)
  {
    ((DepartamentoSelectionAdapter)getAdapter()).setItems(paramList);
    setLoading(false);
  }
  
  @Override
  protected void onPostCreate(Bundle paramBundle)
  {
    super.onPostCreate(paramBundle);
    // Loading is shown before the query starts; displayDepartments clears it.
    setLoading(true);
    loadDepartments();
  }
}
