/*
 * Binds AtividadeMetasFragment to the fragment_atividades_metas_pager layout using the
 * androidannotations view-notification pattern. onCreate installs this fragment's
 * OnViewChangedNotifier while super.onCreate runs, and injectViews registers the fragment on it.
 * onViewCreated then fires the notifier, and onViewChanged finds the grid, list and empty views
 * and runs setupListView and setupDateRangeView. onDestroyView clears the view references so that
 * a later view is bound again from scratch.
 */
package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class AtividadeMetasPagerFragment extends AtividadeMetasFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static AtividadeMetasPagerFragment.Builder builder() {
        return new AtividadeMetasPagerFragment.Builder();
    }

    /**
     * Registers with whichever notifier is current, which during onCreate is this fragment's own
     * viewInjector.
     */
    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id. showMetas needs at least one of
        // gridView and listView.
        this.gridView = (GridView) hasViews.internalFindViewById(R.id.gridViewMetas);
        this.listView = (ListView) hasViews.internalFindViewById(R.id.listViewMetas);
        this.emptyView = (EmptyView) hasViews.internalFindViewById(R.id.emptyView);
        this.setupListView();
        // Runs last because it attaches the date panel to gridView or listView and then starts the
        // first load.
        this.setupDateRangeView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by OnViewChangedNotifier.replaceNotifier is handed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap brackets
        // only that call.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when super.onCreateView returned null.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_atividades_metas_pager, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // View references are nulled after super.onDestroyView has run.
        super.onDestroyView();
        this.rootView = (View)null;
        this.gridView = (GridView)null;
        this.listView = (ListView)null;
        this.emptyView = (EmptyView)null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets rootView and after onDestroyView clears it.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    public AtividadeMetasPagerFragment() {
        new HashMap<>();
    }

    /**
     * Collects arguments through FragmentBuilder. build() attaches them to a new
     * AtividadeMetasPagerFragment and returns it as its AtividadeMetasFragment base type.
     */
    public static class Builder extends FragmentBuilder<AtividadeMetasPagerFragment.Builder, AtividadeMetasFragment> {
        public AtividadeMetasFragment build() {
            AtividadeMetasPagerFragment fragment = new AtividadeMetasPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
