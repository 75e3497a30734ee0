/*
 * Binds the license list fragment to its layout and starts it once the view exists. onCreate
 * registers the fragment with its own view-change notifier, and onCreateView keeps the root view.
 * onViewCreated fires that notifier, which looks up listView and emptyView inside the root, calls
 * setupListView and then start. loadData is routed through the UI thread, and Builder creates
 * instances carrying their arguments.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class ClienteAlvarasComerciaisPagerFragment extends br.com.fentanix.ionsupervisor.cliente.detalhes.AlvarasListFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    private View rootView;


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so view lookups depend on
        // rootView having been set first.
        return rootView == null ? null : rootView.findViewById(id);
    }


    public ClienteAlvarasComerciaisPagerFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        final HasViews finder = hasViews;;
        listView = finder.internalFindViewById(R.id.listView);

        emptyView = finder.internalFindViewById(R.id.emptyView);

        setupListView();

        start();
    }


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // bind must run while this fragment's notifier is the current one, so that the listener is
        // registered in binder; the previous notifier is restored afterwards.
        OnViewChangedNotifier savedBinder = OnViewChangedNotifier.replaceNotifier(binder);
        bind(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(savedBinder);
    }

	@
    Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent class supplied no view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_cliente_detalhes_alvara_comercial_pager, container, false);
        }
        return rootView;
    }



	@
    Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be released; they are found
        // again on the next onViewCreated.
        rootView = null;
        listView = null;
        emptyView = null;
    }



	@
    Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }


	private void bind(android.os.Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    @
    Override
    public void loadData(){
        // Posts the parent's loadData to the main thread with no delay, so any thread may trigger
        // a reload, but the list is filled after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteAlvarasComerciaisPagerFragment.super.loadData();
            }
        }, 0L);
    }

    public static class Builder extends FragmentBuilder<Builder, AlvarasListFragment> {
        @Override
        public AlvarasListFragment build() {
            ClienteAlvarasComerciaisPagerFragment fragment = new ClienteAlvarasComerciaisPagerFragment();
            // args is the builder's bundle, so anything put there reaches the fragment through
            // getArguments.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
