/*
 * Lists suppliers so the user can choose one, then returns it to the caller under
 * RESULT_FORNECEDOR with result code -1, or returns null when the all entry is tapped.
 * onPostCreate starts the loading state and calls loadSuppliers, which queries the supplier
 * service using filterSuppliers. The rows, or an empty list on failure, go to displaySuppliers.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.selecionar;

import android.os.Bundle;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseSearchFilterActivity;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.adapter.selection.FornecedorSelectionAdapter;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.persistence.FornecedorService;

import java.util.ArrayList;
import java.util.List;

public class SelecionarFornecedorActivity
  extends BaseSearchFilterActivity<FornecedorSelectionAdapter>
{
  Fornecedor fornecedor;
  /**
   * Passed to getFornecedores on each load; it starts as true.
   */
  boolean filterSuppliers = true;
  
  @Override
  protected void setupListView()
  {
    super.setupListView();
    // Result code 0 stays in effect unless a row is tapped.
    setResult(0);
    getSupportActionBar().setTitle(R.string.selecionar_fornecedor_title);
    // A supplier passed in is shown as the subtitle; if it is null, no subtitle is set.
    if (fornecedor != null) {
      getSupportActionBar().setSubtitle(fornecedor.toString());
    }
    ((FornecedorSelectionAdapter)getAdapter()).setListener(new ClickableArrayAdapter.OnRowClickListener<Fornecedor>()
    {
      @Override
      public void onRowClick(View paramAnonymousView, Fornecedor paramAnonymousFornecedor, int paramAnonymousInt)
      {
        // The "all" entry means no supplier filter
        if (paramAnonymousFornecedor.getFornecedor().equals(getString(R.string.todos).toUpperCase())) {
          paramAnonymousFornecedor = null;
        }
        getIntent().putExtra("RESULT_FORNECEDOR", paramAnonymousFornecedor);
        setResult(-1, getIntent());
        finish();
      }
    });
  }
  
  @Override
  protected FornecedorSelectionAdapter createAdapter()
  {
    // Starts with no rows; loadSuppliers fills them through displaySuppliers.
    return new FornecedorSelectionAdapter(this, new ArrayList());
  }
  
  /**
   * The service is released in finally whether the query succeeds or fails. A failure is
   * logged and shows an empty list.
   */
  void loadSuppliers()
  {
    FornecedorService localFornecedorService = new FornecedorService();
    try
    {
      displaySuppliers(localFornecedorService.getFornecedores(filterSuppliers));
      return;
    }
    catch (Exception localException)
    {
      logException(localException, "Erro ao listar fornecedores para filtro de produto");
      displaySuppliers(new ArrayList<Fornecedor>());
      return;
    }
    finally
    {
      localFornecedorService.releaseResources();
    }
  }
  
  /**
   * Replaces the adapter rows and ends the loading state; it is reached on both the success path
   * and the failure path.
   */
  void displaySuppliers(List<Fornecedor> paramList)
  {
    ((FornecedorSelectionAdapter)getAdapter()).setItems(paramList);
    setLoading(false);
  }
  
  @Override
  protected void onPostCreate(Bundle paramBundle)
  {
    super.onPostCreate(paramBundle);
    // The loading flag is set before the query and cleared by displaySuppliers, also on failure.
    setLoading(true);
    loadSuppliers();
  }
}
