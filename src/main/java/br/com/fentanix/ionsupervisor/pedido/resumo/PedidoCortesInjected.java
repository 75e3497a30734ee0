/*
 * Binds the cut-list layout to PedidoCortesBaseFragment and fills it. onCreate registers this
 * fragment on its own notifier. onCreateView inflates fragment_pedido_resumo_faltas_cortes unless
 * the superclass already supplied a view. onViewCreated fires the notifier, which calls
 * onViewChanged with this fragment as the finder; onViewChanged looks up the views in rootView and
 * then fills the list. onDestroyView drops all view references, so the same cycle repeats when the
 * view is recreated.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Infla o layout, liga as views aos campos e dispara o preenchimento dos cortes do pedido.
 */
public final class PedidoCortesInjected extends PedidoCortesBaseFragment implements HasViews, OnViewChangedListener {
    /**
     * build() returns this subclass, typed as the base fragment, with the builder's arguments
     * attached.
     */
    public static PedidoCortesFragmentBuilder novaInstancia() {
        return new PedidoCortesFragmentBuilder();
    }

    private View rootView;

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public PedidoCortesInjected() {
        Map<Class<?>, Object> typeToInjectionValueMap = new HashMap<Class<?>, Object>();
    }

    private void injetarDependencias(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        listView = (ListView) finder.internalFindViewById(R.id.listView);
        emptyView = (EmptyView) finder.internalFindViewById(R.id.emptyView);
        setupListView();
        // Filling must follow the lookups, since preencherCortes writes to listView and emptyView.
        preencherCortes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs viewInjector as the current notifier so the registration in injetarDependencias
        // goes to it, then restores the previous one so later registrations elsewhere are
        // unaffected.
        OnViewChangedNotifier origin = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injetarDependencias(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(origin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pedido_resumo_faltas_cortes, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, internalFindViewById returns null until onCreateView stores a new root.
        rootView = null;

        listView = null;
        emptyView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    public static class PedidoCortesFragmentBuilder extends FragmentBuilder<PedidoCortesFragmentBuilder, PedidoCortesBaseFragment> {
        @Override
        public PedidoCortesBaseFragment build() {
            // args is the builder's Bundle and becomes the fragment's arguments.
            PedidoCortesBaseFragment fragment_ = new PedidoCortesInjected();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PedidoCortesFragmentBuilder() {
        }
    }
}
