/*
 * Lets the user pick one or several options of a list report parameter and hands the choice back
 * to the caller. The parameter decides the mode: multi-selection keeps a list of options, while
 * single selection keeps one option and closes on the first row tap. finish writes the selection
 * into the parameter and returns it as the RESULT_PARAMETER_DATA extra with result code -1. It
 * also posts the parameter, wrapped in a ListReportHolder, on the default EventBus.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.relatorios;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.fentanix.ionsupervisor.activity.base.BaseSearchFilterActivity;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.adapter.report.ListOptionAdapter;
import br.com.fentanix.ionsupervisor.entity.report.ListReportParam;
import br.com.fentanix.ionsupervisor.reports.params.ListReportHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class SelecionarParameterActivity
  extends BaseSearchFilterActivity<ListOptionAdapter>
{
  ListReportParam listReportParam;
  
  /**
   * Copies the adapter's current choice into listReportParam: the list of selected options in
   * multi-selection mode, otherwise the single selected option. It runs from both finish and
   * onDestroy.
   */
  private void saveSelection()
  {
    if (listReportParam.isMultiSelection()) {
      listReportParam.setValue(((ListOptionAdapter)getAdapter()).getSelectedOptions());
    } else {
      listReportParam.setValue(getAdapter().getSelected());
    }
  }
  
  @Override
  protected void setupListView()
  {
    super.setupListView();
    // Result code 0 (canceled) stays in effect unless finish replaces it.
    setResult(0);
    getSupportActionBar().setTitle(listReportParam.getLabel());
  }
  
  @Override
  public void finish()
  {
    saveSelection();
    Intent localIntent = getIntent();
    // The intent that launched this screen is reused to carry the updated parameter back.
    localIntent.putExtra("RESULT_PARAMETER_DATA", listReportParam);
    setResult(-1, localIntent);
    EventBus.getDefault().post(new ListReportHolder(listReportParam));
    super.finish();
  }
  
  @Override
  protected ListOptionAdapter createAdapter()
  {
    return new ListOptionAdapter(this, listReportParam.getOptions());
  }
  
  @Override
  protected void onDestroy()
  {
    saveSelection();
    super.onDestroy();
  }
  
  @Override
  protected void onPostCreate(Bundle paramBundle)
  {
    super.onPostCreate(paramBundle);
    getAdapter().setMultiSelect(listReportParam.isMultiSelection());
    if (listReportParam.isMultiSelection())
    {
      getSupportActionBar().setSubtitle("Você pode selecionar vários itens");
      if (listReportParam.getValue() != null)
      {
        // Multi-selection expects the stored value to be an ArrayList; a value of any other type
        // would fail this cast.
        Object localObject1 = (ArrayList)listReportParam.getValue();
        ((ListOptionAdapter)getAdapter()).setSelectedOptions((ArrayList)localObject1);
      }
    }
    else
    {
      getSupportActionBar().setSubtitle("Você pode selecionar um item apenas");
      if (listReportParam.getValue() != null)
      {
        // The stored value may be a list (from multi-selection) or a single option
        ListReportParam.ListOption localObject2 = null;
        if ((listReportParam.getValue() instanceof ArrayList)) {
          localObject2 = (ListReportParam.ListOption)((ArrayList)listReportParam.getValue()).get(0);
        } else if ((listReportParam.getValue() instanceof ListReportParam.ListOption)) {
          localObject2 = (ListReportParam.ListOption)listReportParam.getValue();
        }
        if (localObject2 != null) {
          getAdapter().setSelected(localObject2);
        }
      }
      ((ListOptionAdapter)getAdapter()).setListener(new ClickableArrayAdapter.OnRowClickListener<ListReportParam.ListOption>()
      {
        @Override
        public void onRowClick(View paramAnonymousView, ListReportParam.ListOption paramAnonymousListOption, int paramAnonymousInt)
        {
          // In single-selection mode a tap ends the screen at once. finish then stores whatever
          // the adapter holds as selected.
          finish();
        }
      });
    }
  }
}
