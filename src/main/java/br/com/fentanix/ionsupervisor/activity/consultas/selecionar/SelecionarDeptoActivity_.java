/*
 * Extends SelecionarDeptoActivity with its wiring and threading. loadDepartments is overridden to
 * run the parent's query on a background executor, and displayDepartments to post the adapter
 * update back to the UI thread. As a result, the flow started in onPostCreate leaves the main
 * thread for the service query and returns to it for the views. onCreate registers a private view
 * notifier, reads the produtoDepartamento extra and restores the progress and query state.
 * setContentView then binds the list and empty views and calls setupListView. The nested builder
 * is created from a support fragment, so the result returns to that fragment.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.selecionar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.List;

@SuppressLint("Registered")
public final class SelecionarDeptoActivity_
  extends SelecionarDeptoActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Gets this activity as a listener during onCreate and fires on each setContentView overload.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  
  public SelecionarDeptoActivity_()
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
    if ((localBundle != null) && (localBundle.containsKey("produtoDepartamento"))) {
      // If the key is absent, produtoDepartamento keeps its value; when that is null,
      // setupListView sets no subtitle.
      produtoDepartamento = ((ProdutoDepartamento)localBundle.getSerializable("produtoDepartamento"));
    }
  }
  
  /**
   * This builder can only be created from a support fragment; the fragment's activity serves as
   * the launch context.
   */
  public static SelecionarDeptoIntentBuilder createIntentBuilder(Fragment paramFragment)
  {
    return new SelecionarDeptoIntentBuilder(paramFragment);
  }
  
  private void restoreSavedState(Bundle paramBundle)
  {
    // On first launch there is no bundle, so the fields keep their defaults.
    if (paramBundle == null) {
      return;
    }
    progressShowing = paramBundle.getBoolean("progressShowing");
    progressableShowing = paramBundle.getBoolean("progrableShowing");
    progressMessage = paramBundle.getString("messageProgress");
    query = paramBundle.getString("mCurrentQuery");
  }
  
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    listView = ((ListView)paramViewFinder.internalFindViewById(R.id.listView));
    emptyView = ((EmptyView)paramViewFinder.internalFindViewById(R.id.emptyView));
    // setupListView sets the title, the subtitle and the row listener once the list view exists.
    setupListView();
  }
  
  @Override
  void loadDepartments()
  {
    // The task is submitted with zero delay, so the parent query starts right away off the UI
    // thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // The parent body already catches Exception and releases the service, so only other
          // throwables reach the catch below.
          SelecionarDeptoActivity_.super.loadDepartments();
          return;
        }
        catch (Throwable localThrowable)
        {
          // Any such throwable is handed to the default uncaught exception handler, together with
          // the current thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
  
  @Override
  void displayDepartments(final List<ProdutoDepartamento> paramList)
  {
    // The parent body touches the adapter and the loading state, so it is posted to the UI thread.
    // Together with the background caller above, this means the list is filled on the main thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        SelecionarDeptoActivity_.super.displayDepartments(paramList);
      }
    }, 0L);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The registration inside initializeState goes to viewNotifier while it is installed; the
    // previous notifier returns after super.onCreate.
    OnViewChangedNotifier localFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    initializeState(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localFragmentInjector);
    // Inflation fires onViewChanged, which binds the views and calls setupListView after
    // super.onCreate.
    setContentView(R.layout.activity_depto_selecionar);
  }
  
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putBoolean("progressShowing", progressShowing);
    paramBundle.putBoolean("progrableShowing", progressableShowing);
    paramBundle.putString("messageProgress", progressMessage);
    // The chosen department is not saved here; after recreation it is read again from the intent
    // extras.
    paramBundle.putString("mCurrentQuery", query);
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
  
  public static class SelecionarDeptoIntentBuilder
    extends ActivityIntentBuilder<SelecionarDeptoIntentBuilder>
  {
    private android.app.Fragment fragment;
    private Fragment supportFragment;
    
    public SelecionarDeptoIntentBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SelecionarDeptoActivity_.class);
      // Keeping the fragment makes startForResult go through it, so the fragment's own
      // onActivityResult receives RESULT_DEPTO.
      supportFragment = paramFragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // A builder made by the constructor above always has supportFragment set, so this branch is
      // the one used.
      Fragment localFragment = supportFragment;
      if (localFragment != null)
      {
        localFragment.startActivityForResult(intent, paramInt);
      }
      else
      {
        android.app.Fragment localFragment1 = fragment;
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
    
    public SelecionarDeptoIntentBuilder withProdutoDepartamento(ProdutoDepartamento paramProdutoDepartamento)
    {
      // Stores the department under produtoDepartamento, the key readIntentExtras checks, and
      // returns the builder for chaining.
      super.extra("produtoDepartamento", paramProdutoDepartamento);
      return this;
    }
  }
}
