/*
 * Binds the item-list layout to PedidoItensBaseFragment and fills it. During onCreate this
 * fragment is registered on a private notifier, and the previous global notifier is restored
 * afterwards. onCreateView keeps the superclass view if one is returned and otherwise inflates
 * fragment_pedido_resumo_itens into rootView. onViewCreated then triggers onViewChanged, which
 * finds listView in rootView and calls preencherItens. onDestroyView clears rootView and listView.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Infla o layout, liga as views aos campos e dispara o preenchimento dos itens do pedido.
 */
public final class PedidoItensInjected extends PedidoItensBaseFragment implements HasViews, OnViewChangedListener {
    /**
     * Callers use the builder so the created instance is this subclass, which is the one that does
     * the view binding.
     */
    public static PedidoItensFragmentBuilder novaInstancia() {
        return new PedidoItensFragmentBuilder();
    }

    private View rootView;

    /**
     * Only this fragment registers here, so notifyViewChanged calls back just this object.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public PedidoItensInjected() {
        Map<Class<?>, Object> typeToInjectionValueMap = new HashMap<Class<?>, Object>();
    }

    private void injetarDependencias(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        listView = (ListView) finder.internalFindViewById(R.id.listView);
        setupListView();
        // Runs after listView is bound, because preencherItens sets the adapter on it.
        preencherItens();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier origin = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injetarDependencias(savedInstanceState);
        // super.onCreate runs while viewInjector is still current, so any registrations it makes
        // also go to this fragment's notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(origin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pedido_resumo_itens, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        rootView = null;

        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No root means the view is not created yet or is already destroyed; lookups then yield
        // null.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    public static class PedidoItensFragmentBuilder extends FragmentBuilder<PedidoItensFragmentBuilder, PedidoItensBaseFragment> {
        @Override
        public PedidoItensBaseFragment build() {
            PedidoItensBaseFragment fragment_ = new PedidoItensInjected();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PedidoItensFragmentBuilder() {
        }
    }
}
