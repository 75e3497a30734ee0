/*
 * Binds the client-details pager fragment to its layout and carries its client and seller across
 * creation and recreation. onCreate registers the fragment with its own notifier, then fills
 * cliente2 and vendedor from the arguments and, when present, from saved state. onViewCreated
 * fires the notifier, which finds the pager, tab strip and empty view inside the root view, then
 * calls setupListView and setup. onSaveInstanceState writes both values back under the keys
 * Builder uses, so a recreated fragment gets them again.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.entity.Vendedor;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class ClienteDetalhesViewPagerFragment2 extends br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteDetalhesViewPagerFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    private View rootView;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null until onCreateView has stored the root view.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public ClienteDetalhesViewPagerFragment2() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        final HasViews finder = hasViews;
        viewPager = finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.view_pager_client_details);

        tabStrip = finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.pager_title_strip_client_details);

        emptyView = finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.viewClientEmpty);

        setupListView();

        setup();
    }


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Registration has to happen while binder is the current notifier; the previous one is
        // restored once the parent's onCreate finishes.
        OnViewChangedNotifier savedBinder = OnViewChangedNotifier.replaceNotifier(binder);
        // Runs before the parent's onCreate, so cliente2 and vendedor are already set when that
        // code executes.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(savedBinder);
    }

    @
            Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only if the parent returned no view.
        if (null == rootView) {
            rootView = inflater.inflate(br.com.fentanix.ionsupervisor.R.layout.fragment_cliente_detalhes_viewpager, container, false);
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Clears view references so they do not outlive the destroyed view; the next onViewCreated
        // finds them again.
        super.onDestroyView();
        rootView = null;
        viewPager = null;
        tabStrip = null;
        emptyView = null;
    }

    @
            Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as readArguments, readSavedState and Builder, so restored state lines up with
        // the original arguments.
        outState.putSerializable("cliente", cliente2);
        outState.putSerializable("vendedor", vendedor);
    }

    @
            Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (null != args) {
            if (args.containsKey("cliente")) {
                cliente2 = (Cliente) args.getSerializable("cliente");
            }
            if (args.containsKey("vendedor")) {
                vendedor = (Vendedor) args.getSerializable("vendedor");
            }
        }
    }

    private void readSavedState(android.os.Bundle savedInstanceState) {
        // On a first creation there is no saved state and the argument values stand.
        if (null == savedInstanceState) {
            return;
        }
        // Read after the arguments, so saved values replace them; a key missing here yields null.
        cliente2 = (Cliente) savedInstanceState.getSerializable("cliente");
        vendedor = (Vendedor) savedInstanceState.getSerializable("vendedor");
    }

    private void initialize(android.os.Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        readSavedState(savedInstanceState);
    }


    public static class Builder extends FragmentBuilder<Builder, ClienteDetalhesViewPagerFragment> {
        @Override
        public ClienteDetalhesViewPagerFragment build() {
            ClienteDetalhesViewPagerFragment2 fragment = new ClienteDetalhesViewPagerFragment2();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Stores the client under the key readArguments looks for; setVendedor does the same for
         * the seller.
         */
        public Builder setCliente(Cliente cliente) {
            args.putSerializable("cliente", cliente);
            return this;
        }

        public Builder setVendedor(Vendedor vendedor) {
            args.putSerializable("vendedor", vendedor);
            return this;
        }


    }
}
