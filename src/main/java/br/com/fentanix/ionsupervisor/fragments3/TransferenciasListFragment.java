/*
 * TransferenciasListFragment is a concrete TransferenciasFragment. It supplies the
 * fragment_transferencias layout, binds the list, empty and date range views, and keeps the search
 * query across recreation. onCreate makes this instance's notifier current, registers the fragment
 * and restores the query before the superclass onCreate, then restores the previous notifier.
 * onViewCreated fires onViewChanged, which binds the three views through internalFindViewById and
 * then calls setupListView. onDestroyView clears the root and the bound views.
 */
package br.com.fentanix.ionsupervisor.fragments3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.libraries.ionviews.DateRangeView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class TransferenciasListFragment extends TransferenciasFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    /**
     * This notifier collects the listener registered in onCreate and fires it once the view
     * exists.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public TransferenciasListFragment() {
        new HashMap<>();
    }

    private void injectAndRestore(Bundle savedInstanceState) {
        // This registers on the notifier that is current at the time, which is this.injector while
        // inside onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // The key matches the one written in onSaveInstanceState. A null bundle keeps the query's
        // default.
        this.query = savedInstanceState.getString("mCurrentQuery");
    }

    /**
     * The builder returns a TransferenciasListFragment typed as TransferenciasFragment.
     */
    public static TransferenciasListFragmentBuilder builder() {
        return new TransferenciasListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.listView = (ListView) finder.internalFindViewById(R.id.listView);
        this.emptyView = (EmptyView) finder.internalFindViewById(R.id.emptyView);
        // dateRangeView is assigned before setupListView, because the superclass's onViewsBound
        // dereferences it.
        this.dateRangeView = (DateRangeView) finder.internalFindViewById(R.id.dateRangeView);
        setupListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be put back at the end.
        // The query is restored before super.onCreate runs.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass gives no view, fragment_transferencias is inflated without being
        // attached to the container.
        View viewOnCreate = super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = viewOnCreate;
        if (viewOnCreate == null) {
            this.rootView = inflater.inflate(R.layout.fragment_transferencias, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // The bound views are cleared after the superclass teardown. onViewChanged sets them again
        // for a new view.
        super.onDestroyView();
        this.rootView = null;
        this.listView = null;
        this.emptyView = null;
        this.dateRangeView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while there is no root view, so binding outside the view's lifetime yields
        // null fields.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the search query is kept. The date range is read again from dateRangeView when the
        // views are bound.
        outState.putString("mCurrentQuery", this.query);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after rootView is set, so the lookups in onViewChanged succeed.
        this.injector.notifyViewChanged(this);
    }

    public static class TransferenciasListFragmentBuilder extends FragmentBuilder<TransferenciasListFragmentBuilder, TransferenciasFragment> {
        @Override
        public TransferenciasFragment build() {
            TransferenciasListFragment fragment = new TransferenciasListFragment();
            // The builder's arguments are set on the fragment before it is returned.
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
