/*
 * Subclass that binds the client list views through the AndroidAnnotations view API and keeps the
 * search query across recreation. During onCreate a private notifier is swapped in so this
 * fragment registers as its listener. After onViewCreated that notifier calls onViewChanged, which
 * looks up the list and the empty view in the root view and then calls setupListView. The query is
 * saved under "mCurrentQuery" and read back in onCreate. The nested builder creates instances
 * carrying arguments.
 */
package br.com.fentanix.ionsupervisor.fragments3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;

import java.util.HashMap;
import java.util.Map;

public final class ClientesFragmentInjected
    extends ClientesFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View rootView;
    private final Map<Integer, Object> viewsById = new HashMap<Integer, Object>();

    public ClientesFragmentInjected() {
    }

    /**
     * Registration must happen while viewInjector is the active notifier, which onCreate arranges
     * around this call.
     */
    private void injetarEstado(final Bundle b) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        restaurarQuery(b);
    }

    private void restaurarQuery(Bundle b) {
        // On first creation there is no saved state and the query stays empty; a bundle without
        // the key sets it to null, which the menu code guards against.
        if (b == null) {
            return;
        }
        query = b.getString("mCurrentQuery");
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        clientesList = ((InfiniteListView) finder.internalFindViewById(R.id.infiniteListView));
        emptyView = ((EmptyView) finder.internalFindViewById(R.id.emptyView));
        setupListView();
    }

    @Override
    public void onCreate(final Bundle b) {
        // The previous notifier is kept and put back afterwards, so the swap only covers this
        // fragment's registration and the parent's onCreate.
        final org.androidannotations.api.view.OnViewChangedNotifier injector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        injetarEstado(b);
        super.onCreate(b);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_clientes when the parent class supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_clientes, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped with the hierarchy and bound again by the next
        // onViewChanged.
        super.onDestroyView();
        rootView = null;
        clientesList = null;
        emptyView = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when there is no root view.
        View view = rootView == null ? null : rootView.findViewById(id);
        return (T) view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentQuery", query);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so the lookups find the widgets.
        viewInjector.notifyViewChanged(this);
    }

    public static ClientesFragmentBuilder newBuilder() {
        return new ClientesFragmentBuilder();
    }

    public static class ClientesFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder<ClientesFragmentBuilder, ClientesFragment>
    {

        public ClientesFragment build() {
            // Builds the injected subclass and hands it the builder's arguments.
            ClientesFragmentInjected fragment = new ClientesFragmentInjected();
            fragment.setArguments(this.args);
            return fragment;
        }

    }

}
