/*
 * Binds the layout to VendedoresMapaActivity and starts its setup. During super.onCreate,
 * fragmentInjector is the current notifier, so the listener registration made in
 * restoreInstanceState goes to it; the previous notifier is put back afterwards. Every
 * setContentView overload then fires onViewChanged, which finds toolbar and drawer_layout and
 * calls setupMap. The three progress fields are saved and restored under matching Bundle keys.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"NewApi", "Registered"})
public final class VendedoresMapaActivity_
    extends VendedoresMapaActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier fragmentInjector = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedFragments_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must run before restoreInstanceState so that registerOnViewChangedListener attaches this
    // activity to fragmentInjector.
    OnViewChangedNotifier previousFragmentContainer = OnViewChangedNotifier.replaceNotifier(fragmentInjector);
    restoreInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousFragmentContainer);
    // Setting the layout here fires onViewChanged, so setupMap runs once the views exist.
    setContentView(R.layout.activity_vendedores_mapa);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    fragmentInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    fragmentInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    fragmentInjector.notifyViewChanged(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in restoreProgressState.
    outState.putBoolean("progressShowing", progressShowing);
    outState.putBoolean("progrableShowing", progressableShowing);
    outState.putString("messageProgress", progressMessage);
  }

  private void restoreInstanceState(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    restoreProgressState(savedInstanceState);
  }

  private void restoreProgressState(Bundle savedInstanceState) {
    // On first creation there is no bundle, so the progress fields keep their default values.
    if (savedInstanceState == null) {
      return;
    }
    progressShowing = savedInstanceState.getBoolean("progressShowing");
    progressableShowing = savedInstanceState.getBoolean("progrableShowing");
    progressMessage = savedInstanceState.getString("messageProgress");
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    toolbar = finder.internalFindViewById(R.id.toolbar);
    drawerLayout = finder.internalFindViewById(R.id.drawer_layout);
    // Runs after both views are assigned, because setupMap dereferences toolbar and drawerLayout.
    setupMap();
  }
}
