/*
 * Shows the policy list for a search passed in the arguments. During onCreate it reads
 * "politicaSearch" into search. It inflates fragment_consulta_politicas when the base class
 * supplies no view. When the view is created, onViewChanged finds listView and emptyView and then
 * calls setupListView and setupAdapter, which starts loading if a search is present.
 */
package br.com.fentanix.ionsupervisor.consulta.politica;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class ConsultaPoliticaListaFragment extends ConsultaPoliticaListaBase implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ConsultaPoliticaListaFragment() {
        new HashMap<>();
    }

    public static ConsultaPoliticaListaBuilder builder() {
        return new ConsultaPoliticaListaBuilder();
    }

    private void injectAndRestore(Bundle savedInstanceState) {
        // Registered while this fragment's own notifier is current (see onCreate).
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The search comes only from the arguments, which are read again on every creation;
        // savedInstanceState is not consulted here.
        readSearchArgument();
    }

    private void readSearchArgument() {
        Bundle bundle = getArguments();
        // Without the key, search stays null and nothing loads until setSearch provides one.
        if (bundle == null || !bundle.containsKey("politicaSearch")) {
            return;
        }
        this.search = (ConsultaPoliticaSearch) bundle.getSerializable("politicaSearch");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.listView);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        setupListView();
        // Called after listView and emptyView are assigned, since setupAdapter uses both.
        setupAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found while this fragment is created are reported through its own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        injectAndRestore(savedInstanceState);
        // The argument is read before super.onCreate, so search is set before the base class's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        // Restores the previously current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Inflated only when the base class returns no view; contentView is the root used for
            // lookups.
            contentView = inflater.inflate(R.layout.fragment_consulta_politicas, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so lookups return null until the view is recreated.
        contentView = null;
        listView = null;
        emptyView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and sets up the adapter.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists.
        View view = contentView;
        return view == null ? null : view.findViewById(id);
    }

    public static class ConsultaPoliticaListaBuilder extends FragmentBuilder<ConsultaPoliticaListaBuilder, ConsultaPoliticaListaBase> {

        /**
         * Stores the search under the same key that readSearchArgument reads.
         */
        public ConsultaPoliticaListaBuilder withSearch(ConsultaPoliticaSearch search) {
            args.putSerializable("politicaSearch", search);
            return this;
        }

        /**
         * Returns the base type, so callers can use setSearch and clearAdapter directly.
         */
        public ConsultaPoliticaListaBase build() {
            ConsultaPoliticaListaFragment fragment = new ConsultaPoliticaListaFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
