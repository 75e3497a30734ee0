/*
 * Extends RelatoriosSolicitadosActivty with the AndroidAnnotations wiring. During onCreate it
 * registers itself with a private view notifier, copies the customerResource extra into resource
 * and restores the progress fields from a saved bundle, all before super.onCreate runs. Inflating
 * the layout through any setContentView overload fires the notifier, and its callback binds the
 * add button to openFilter. onSaveInstanceState writes the same three progress keys that
 * restoreSavedState reads back. The nested builder puts the customer extra on the launch intent
 * and chooses how to start the screen for a result.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.relatorios;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class RelatoriosSolicitadosActivty_
  extends RelatoriosSolicitadosActivty
  implements HasViews, OnViewChangedListener
{
  /**
   * This activity is registered here as a listener only while onCreate has installed this notifier
   * as the current one. Each setContentView overload then calls notifyViewChanged, which reaches
   * onViewChanged.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  
  public RelatoriosSolicitadosActivty_()
  {
    new HashMap();
  }
  
  private void initializeState(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate runs, so resource is already set when the parent's
    // onCreate executes.
    readIntentExtras();
    restoreSavedState(bundle);
  }
  
  private void readIntentExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    // If the bundle or the key is missing, resource keeps its current value; it is not set to
    // null.
    if ((localBundle != null) && (localBundle.containsKey("customerResource"))) {
      resource = ((CustomerResource)localBundle.getSerializable("customerResource"));
    }
  }
  
  public static RelatoriosSolicitadosIntentBuilder createIntentBuilder(Context paramContext)
  {
    return new RelatoriosSolicitadosIntentBuilder(paramContext);
  }
  
  private void restoreSavedState(Bundle paramBundle)
  {
    // On first launch the bundle is null, so the progress fields keep their defaults.
    if (paramBundle == null) {
      return;
    }
    progressShowing = paramBundle.getBoolean("progressShowing");
    // These key strings must match those written in onSaveInstanceState exactly, progrableShowing
    // included. A key that is not found reads back as false.
    progressableShowing = paramBundle.getBoolean("progrableShowing");
    progressMessage = paramBundle.getString("messageProgress");
  }
  
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    FloatingActionButton button = ((FloatingActionButton)paramViewFinder.internalFindViewById(R.id.buttonAdd));
    filterFab = button;
    // If the layout has no buttonAdd view, filterFab is null and no click handler is attached.
    if (button != null) {
      button.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          RelatoriosSolicitadosActivty_.this.openFilter();
        }
      });
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Installing this activity's notifier makes the registration inside initializeState land on
    // viewNotifier. The previous notifier is restored right after super.onCreate.
    OnViewChangedNotifier localFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    initializeState(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localFragmentInjector);
    // Inflation comes last, so the callback that binds the button runs only after the extras and
    // saved state are in place.
    setContentView(R.layout.activity_relatorios_solicitados);
  }
  
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putBoolean("progressShowing", progressShowing);
    paramBundle.putBoolean("progrableShowing", progressableShowing);
    paramBundle.putString("messageProgress", progressMessage);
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
    // Re-reads extras so that a replaced intent updates resource. If the new intent has no
    // customerResource key, the old value stays.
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
  
  public static class RelatoriosSolicitadosIntentBuilder
    extends ActivityIntentBuilder<RelatoriosSolicitadosIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public RelatoriosSolicitadosIntentBuilder(Context paramContext)
    {
      super(paramContext, RelatoriosSolicitadosActivty_.class);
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
    
    /**
     * Stores the resource under customerResource, the key readIntentExtras looks for, and returns
     * the builder so calls can be chained.
     */
    public RelatoriosSolicitadosIntentBuilder withCustomerResource(CustomerResource paramCustomerResource)
    {
      super.extra("customerResource", paramCustomerResource);
      return this;
    }
  }
}
