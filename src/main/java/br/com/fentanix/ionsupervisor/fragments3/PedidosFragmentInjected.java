/*
 * Subclass that binds the order list, the empty view and the date range view through the
 * AndroidAnnotations view API, and keeps the query and seller filter across recreation. onCreate
 * briefly installs a private notifier so this fragment registers with it, restores state, then
 * puts the previous notifier back. onViewCreated later fires that notifier, whose onViewChanged
 * looks up the three views in the root and calls setupListView. Query and seller are saved under
 * "mCurrentQuery" and "vendedor" and restored before the parent's onCreate runs.
 */
package br.com.fentanix.ionsupervisor.fragments3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;
import br.com.fentanix.libraries.ionviews.DateRangeView;

import java.util.HashMap;
import java.util.Map;

public final class PedidosFragmentInjected
    extends PedidosFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View rootView;
    private final Map<Integer, Object> viewsById = new HashMap<Integer, Object>();

    public PedidosFragmentInjected() {
    }

    private void injetarEstado(final Bundle b) {
        // Registration must happen while viewInjector is the active notifier, which onCreate
        // arranges around this call.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        restaurarEstado(b);
    }

    private void restaurarEstado(final Bundle b) {
        // On first creation there is no saved state; query stays empty and the seller stays null.
        if (b == null) {
            return;
        }
        query = b.getString("mCurrentQuery");
        // Restoring the seller here lets the adapter built in onViewsBound start with the same
        // filter.
        vendedor = ((Vendedor) b.getSerializable("vendedor"));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        pedidosList = ((InfiniteListView) finder.internalFindViewById(R.id.infiniteListView));
        emptyView = ((EmptyView) finder.internalFindViewById(R.id.emptyView));
        // The date range view is bound along with the list, since onViewsBound reads its start and
        // end before the first search.
        dateRangeView = ((DateRangeView) finder.internalFindViewById(R.id.dateRangeView));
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
        if (rootView == null) {
            // Falls back to inflating fragment_pedidos when the parent class supplies no view.
            rootView = inflater.inflate(R.layout.fragment_pedidos, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three view references are dropped with the hierarchy and bound again by the next
        // onViewChanged.
        rootView = null;
        pedidosList = null;
        emptyView = null;
        dateRangeView = null;
    }

    public static PedidosFragmentBuilder newBuilder() {
        return new PedidosFragmentBuilder();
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
        // The seller is saved with the query so a recreated fragment keeps filtering by it.
        outState.putSerializable("vendedor", vendedor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so the lookups find the widgets.
        viewInjector.notifyViewChanged(this);
    }

    public static class PedidosFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder<PedidosFragmentBuilder, PedidosFragment>
    {

        public PedidosFragment build() {
            // Builds the injected subclass and hands it the builder's arguments.
            PedidosFragmentInjected fragment = new PedidosFragmentInjected();
            fragment.setArguments(this.args);
            return fragment;
        }

    }
}
