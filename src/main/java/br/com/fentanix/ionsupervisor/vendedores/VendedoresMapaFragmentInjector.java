/*
 * Fills in the lifecycle plumbing for VendedoresSelecaoFragment using the fragment_vendedores_mapa
 * layout. During onCreate it registers as a view listener and restores the search query. After
 * onViewCreated it binds toolbar, listView and emptyView and calls setupListView. Only the query
 * is saved and restored, under "mCurrentQuery". The parent's onViewsBound reads that query to
 * expand the search field and seed the adapter filter. Builder returns instances typed as the
 * parent fragment.
 */
package br.com.fentanix.ionsupervisor.vendedores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class VendedoresMapaFragmentInjector extends VendedoresSelecaoFragment implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  public VendedoresMapaFragmentInjector() {
    new HashMap<>();
  }

  private void injectFragmentArguments(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    restoreState(savedInstanceState);
  }

  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    // Replaces the default empty query, so the parent reopens the search field with this text.
    this.query = savedInstanceState.getString("mCurrentQuery");
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // The parent needs the toolbar, because it inflates the menu and the search item into it.
    toolbar = (Toolbar) finder.internalFindViewById(R.id.toolbar);
    listView = (ListView) finder.internalFindViewById(R.id.listView);
    emptyView = (EmptyView) finder.internalFindViewById(R.id.emptyView);

    setupListView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this fragment's notifier current during the parent's onCreate, and restores the
    // previous one afterwards.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    injectFragmentArguments(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated only when the parent returns no view.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_vendedores_mapa, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // All four references are cleared, including the toolbar, so none outlive the destroyed view.
    super.onDestroyView();
    rootView = null;
    toolbar = null;
    listView = null;
    emptyView = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the query is kept across recreation. The adapter reloads its items from scratch.
    outState.putString("mCurrentQuery", query);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the views by calling onViewChanged with this fragment as the finder.
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = rootView;
    // Gives null whenever no root view is held.
    return view == null ? null : view.findViewById(id);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder extends FragmentBuilder<Builder, VendedoresSelecaoFragment> {
    @Override
    public VendedoresSelecaoFragment build() {
      // The instance is returned as its parent type.
      VendedoresMapaFragmentInjector fragment = new VendedoresMapaFragmentInjector();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
