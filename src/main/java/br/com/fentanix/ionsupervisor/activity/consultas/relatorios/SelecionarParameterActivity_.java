/*
 * Extends SelecionarParameterActivity with its wiring. onCreate registers this activity on a
 * private notifier and reads the listReportParam extra. A saved bundle then overrides the progress
 * fields, the search query and the parameter itself, all before super.onCreate runs. Setting the
 * content view fires the notifier, which binds the list and empty views and calls setupListView,
 * so the title comes from listReportParam before onPostCreate configures the adapter. The nested
 * builder attaches the parameter extra and starts the screen for a result.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.relatorios;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.report.ListReportParam;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class SelecionarParameterActivity_
  extends SelecionarParameterActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Collects this activity as a listener during onCreate and is notified by every setContentView
   * overload.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  
  public SelecionarParameterActivity_()
  {
    new HashMap();
  }
  
  private void initializeState(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
    restoreSavedState(paramBundle);
  }
  
  private void readIntentExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    // If the bundle or the key is missing, listReportParam is left as it is.
    if ((localBundle != null) && (localBundle.containsKey("listReportParam"))) {
      listReportParam = ((ListReportParam)localBundle.getSerializable("listReportParam"));
    }
  }
  
  public static SelecionarParameterIntentBuilder createIntentBuilder(Context paramContext)
  {
    return new SelecionarParameterIntentBuilder(paramContext);
  }
  
  private void restoreSavedState(Bundle paramBundle)
  {
    // On first launch the bundle is null and nothing is restored.
    if (paramBundle == null) {
      return;
    }
    progressShowing = paramBundle.getBoolean("progressShowing");
    progressableShowing = paramBundle.getBoolean("progrableShowing");
    progressMessage = paramBundle.getString("messageProgress");
    // The search text survives recreation under the mCurrentQuery key.
    query = paramBundle.getString("mCurrentQuery");
    // This runs after readIntentExtras, so the saved parameter replaces the one from the launch
    // intent.
    listReportParam = ((ListReportParam)paramBundle.getSerializable("listReportParam"));
  }
  
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    listView = ((ListView)paramViewFinder.internalFindViewById(R.id.listView));
    emptyView = ((EmptyView)paramViewFinder.internalFindViewById(R.id.emptyView));
    // setupListView reads listReportParam, so the extras and saved state must already be loaded
    // when this callback fires.
    setupListView();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Swapping in viewNotifier makes the registration in initializeState target it. The prior
    // notifier is restored once super.onCreate returns.
    OnViewChangedNotifier localFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    initializeState(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localFragmentInjector);
    // Inflating here triggers onViewChanged, and with it setupListView, after super.onCreate has
    // finished.
    setContentView(R.layout.activity_selecionar_paramater);
  }
  
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putBoolean("progressShowing", progressShowing);
    paramBundle.putBoolean("progrableShowing", progressableShowing);
    paramBundle.putString("messageProgress", progressMessage);
    paramBundle.putString("mCurrentQuery", query);
    // Storing the parameter object means a recreated screen uses this copy instead of the one in
    // the intent.
    paramBundle.putSerializable("listReportParam", listReportParam);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // Re-reads the parameter whenever the intent is replaced; if the key is absent, the old value
    // stays.
    readIntentExtras();
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    viewNotifier.notifyViewChanged(this);
  }
  
  public static class SelecionarParameterIntentBuilder
    extends ActivityIntentBuilder<SelecionarParameterIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public SelecionarParameterIntentBuilder(Context paramContext)
    {
      super(paramContext, SelecionarParameterActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      androidx.fragment.app.Fragment localFragment = supportFragment;
      if (localFragment != null)
      {
        localFragment.startActivityForResult(intent, paramInt);
      }
      else
      {
        Fragment localFragment1 = fragment;
        if (localFragment1 != null)
        {
          localFragment1.startActivityForResult(intent, paramInt, lastOptions);
        }
        else
        {
          Context localContext = context;
          if ((localContext instanceof Activity)) {
            ActivityCompat.startActivityForResult((Activity)localContext, intent, paramInt, lastOptions);
          } else {
            localContext.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
    
    public SelecionarParameterIntentBuilder withListReportParam(ListReportParam paramListReportParam)
    {
      // The key listReportParam matches what readIntentExtras and restoreSavedState read.
      super.extra("listReportParam", paramListReportParam);
      return this;
    }
  }
}
