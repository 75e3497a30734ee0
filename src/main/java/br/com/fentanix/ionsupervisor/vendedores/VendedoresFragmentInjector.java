/*
 * Fills in the lifecycle plumbing for VendedoresFragment. It registers as a view listener during
 * onCreate and inflates fragment_vendedores when the parent gives no view. It binds listView and
 * emptyView once the view exists, then calls setupListView. The search query and the supervisor
 * list are saved under "mCurrentQuery" and "supervisores" and restored on recreation, so the
 * parent's null check in onViewsBound keeps a restored list instead of rereading preferences.
 * Builder returns instances with any collected arguments attached.
 */
package br.com.fentanix.ionsupervisor.vendedores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;

public final class VendedoresFragmentInjector extends VendedoresFragment implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  public VendedoresFragmentInjector() {
    new HashMap<>();
  }

  private void injectFragmentArguments(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    restoreState(savedInstanceState);
  }

  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    // Restores the query, which the parent's filter criteria read.
    this.query = savedInstanceState.getString("mCurrentQuery");
    // Restored before onViewsBound, so the parent skips reading preferences.
    this.supervisores = (ArrayList) savedInstanceState.getSerializable("supervisores");
  }

  @Override
  public void onViewChanged(HasViews finder) {
    listView = (ListView) finder.internalFindViewById(R.id.listView);
    emptyView = (EmptyView) finder.internalFindViewById(R.id.emptyView);

    setupListView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this fragment's notifier while the parent's onCreate runs, and puts the previous
    // one back afterwards.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    injectFragmentArguments(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates the layout only when the parent provides no view.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_vendedores, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Clears the view references after destruction; the next onViewCreated binds them again.
    super.onDestroyView();
    rootView = null;
    listView = null;
    emptyView = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("mCurrentQuery", query);
    // May save null, if no view was ever bound.
    outState.putSerializable("supervisores", supervisores);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this as the finder, which binds the views and runs setupListView.
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = rootView;
    // Returns null when no view exists.
    return view == null ? null : view.findViewById(id);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder extends FragmentBuilder<Builder, VendedoresFragment> {
    @Override
    public VendedoresFragment build() {
      // Args holds only what the inherited builder methods added.
      VendedoresFragmentInjector fragment = new VendedoresFragmentInjector();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
