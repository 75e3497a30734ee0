/*
 * Subclass of ConsultaProdutosResultActivity that fills its produtoSearch field from the launching
 * Intent's extras and carries three progress fields across recreation through the saved-instance
 * Bundle. onCreate runs loadExtras and restoreState before the parent's onCreate, so the parent
 * already sees the search and any restored progress state. Each setContentView overload notifies
 * componentHelper once the layout is set. The nested builder starts the activity, and
 * withProdutoSearch writes the search under the same key that loadExtras reads.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ConsultaProdutosResultActivity_ extends ConsultaProdutosResultActivity implements HasViews {

  /**
   * Each setContentView overload fires this notifier after the layout is in place; onCreate makes
   * it the current notifier while the parent's onCreate runs.
   */
  private final OnViewChangedNotifier componentHelper = new OnViewChangedNotifier();

  public ConsultaProdutosResultActivity_() {
    new HashMap<>();
  }

  private void injectAndRestore(Bundle bundle) {
    loadExtras();
    restoreState(bundle);
  }

  /**
   * The search is read only when its key is present, so an Intent without it leaves produtoSearch
   * unchanged.
   */
  private void loadExtras() {
    android.os.Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("mProdutoSearch")) {
        this.produtoSearch = (ProdutoSearch) extras_.getSerializable("mProdutoSearch");
      }
    }
  }

  public static ConsultaProdutosResultActivity_.ConsultaProdutosResultIntentBuilder intentBuilder(Context context) {
    return new ConsultaProdutosResultActivity_.ConsultaProdutosResultIntentBuilder(context);
  }

  /**
   * On a first launch the Bundle is null and the progress fields keep their current values; the
   * keys read here must match those written in onSaveInstanceState letter for letter.
   */
  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    progressShowing = savedInstanceState.getBoolean("progressShowing");
    progressableShowing = savedInstanceState.getBoolean("progrableShowing");
    progressMessage = savedInstanceState.getString("messageProgress");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Install this activity's notifier and keep the previous one, so it can be put back once
    // super.onCreate returns.
    OnViewChangedNotifier fragmentInjector = OnViewChangedNotifier.replaceNotifier(componentHelper);
    // Extras and saved state are loaded before super.onCreate, so the parent's onCreate can
    // already use them.
    injectAndRestore(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(fragmentInjector);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The parent writes its own state first, and the three progress values are added after it
    // under the keys that restoreState reads.
    super.onSaveInstanceState(outState);
    outState.putBoolean("progressShowing", progressShowing);
    outState.putBoolean("progrableShowing", progressableShowing);
    outState.putString("messageProgress", progressMessage);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notifier fires only after the view tree exists, so its listeners can look up views.
    componentHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement Intent reloads the extras, so a new Intent that carries a search replaces the
    // current one.
    loadExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    componentHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    componentHelper.notifyViewChanged(this);
  }

  public static class ConsultaProdutosResultIntentBuilder extends ActivityIntentBuilder<ConsultaProdutosResultActivity_.ConsultaProdutosResultIntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public ConsultaProdutosResultIntentBuilder(Context context) {
      super(context, ConsultaProdutosResultActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    /**
     * The search is stored under "mProdutoSearch", the key loadExtras checks, and is read back
     * with getSerializable, so the two names must stay in step.
     */
    public ConsultaProdutosResultIntentBuilder withProdutoSearch(ProdutoSearch mProdutoSearch) {
      super.extra("mProdutoSearch", mProdutoSearch);
      return this;
    }
  }
}
