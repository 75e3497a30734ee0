/*
 * Binds the commercial references list fragment to its layout and starts it once the view exists.
 * onCreate registers the fragment with its own view-change notifier, and onCreateView stores the
 * root view. onViewCreated fires that notifier, which finds listView and emptyView in the root,
 * calls setupListView and then start. loadData is posted to the UI thread, and Builder builds
 * instances with their arguments.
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

public final class ClienteReferenciasComerciaisPagerFragment extends br.com.fentanix.ionsupervisor.cliente.detalhes.ReferenciasComerciaisListFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    private View rootView;


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no root view is held, so lookups only work after onCreateView.
        return rootView == null ? null : rootView.findViewById(id);
    }


    public ClienteReferenciasComerciaisPagerFragment() {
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
        // bind has to run while binder is the current notifier so that this fragment's listener is
        // stored there; the previous notifier is restored after the parent's onCreate.
        OnViewChangedNotifier savedBinder = OnViewChangedNotifier.replaceNotifier(binder);
        bind(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(savedBinder);
    }

	@
    Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            // The layout is inflated only when the parent returned no view.
            rootView = inflater.inflate(R.layout.fragment_cliente_detalhes_referencias_comerciais_pager, container, false);
        }
        return rootView;
    }



	@
    Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view fields lets the old view hierarchy be released; they are rebound on the
        // next onViewCreated.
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
        // Posts the parent's loadData to the main thread with no delay, so callers on any thread
        // can trigger it, but the list is filled only after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteReferenciasComerciaisPagerFragment.super.loadData();
            }
        }, 0L);
    }

    public static class Builder extends FragmentBuilder<Builder, ReferenciasComerciaisListFragment> {
        @Override
        public ReferenciasComerciaisListFragment build() {
            // Arguments collected by the builder are handed to the new fragment.
            ClienteReferenciasComerciaisPagerFragment fragment = new ClienteReferenciasComerciaisPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
