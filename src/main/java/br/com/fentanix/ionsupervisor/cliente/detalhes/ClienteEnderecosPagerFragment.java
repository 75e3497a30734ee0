/*
 * Binds the address list fragment to its layout and starts it once the view exists. onCreate
 * registers the fragment with its own view-change notifier, and onCreateView keeps the root view.
 * onViewCreated fires the notifier, which finds listView and emptyView inside that root, calls
 * setupListView and then start. loadData is posted to the UI thread, and Builder creates instances
 * with their arguments.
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

public final class ClienteEnderecosPagerFragment extends br.com.fentanix.ionsupervisor.cliente.detalhes.EnderecosListFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    private View rootView;


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, so binding depends on rootView being
        // set first.
        return rootView == null ? null : rootView.findViewById(id);
    }


    public ClienteEnderecosPagerFragment() {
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
        // The listener must be registered while binder is current so that it lands in this
        // fragment's notifier; the earlier notifier is put back afterwards.
        OnViewChangedNotifier savedBinder = OnViewChangedNotifier.replaceNotifier(binder);
        bind(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(savedBinder);
    }

	@
    Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the parent class produced no view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_cliente_detalhes_endereco_pager, container, false);
        }
        return rootView;
    }



	@
    Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the references keeps the destroyed view tree from being held; onViewCreated
        // binds them again.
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
        // Posts the parent's loadData to the main thread with no delay, so a reload from another
        // thread still touches views on the UI thread, though the list fills after this returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClienteEnderecosPagerFragment.super.loadData();
            }
        }, 0L);
    }

    public static class Builder extends FragmentBuilder<Builder, EnderecosListFragment> {
        @Override
        public EnderecosListFragment build() {
            // The builder's argument bundle becomes the fragment's arguments.
            ClienteEnderecosPagerFragment fragment = new ClienteEnderecosPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
