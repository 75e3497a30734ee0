/*
 * A ClienteTitulosPendentesFragment subclass that supplies the pending-titles layout and binds its
 * list and empty view through the AndroidAnnotations view-change notifier. onCreate installs this
 * instance's notifier and registers the fragment on it. onViewCreated fires it, and onViewChanged
 * then assigns both fields, calls setupListView and starts the list with populateTitulos.
 * onDestroyView releases the references, and Builder returns instances carrying their arguments.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClienteTitulosPendentesPagerFragment extends ClienteTitulosPendentesFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ClienteTitulosPendentesPagerFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initNotifier(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups read contentView, so both fields are null if the view was not created or an id
        // is absent.
        titulosList = hasViews.internalFindViewById(R.id.infiniteListView);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        setupListView();
        // Runs after both fields are bound, because populateTitulos sets the empty view on the
        // list and attaches the adapter to it.
        populateTitulos();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier swap limits registration to this instance. Restoring the previous one keeps
        // other fragments' bindings separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initNotifier(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Falls back to inflating the pending-titles layout when super returns no view, leaving
        // attachment to the fragment manager.
        if ((contentView = super.onCreateView(inflater, group, bundle)) == null) {
            contentView = inflater.inflate(R.layout.fragment_cliente_detalhes_titulos_pendentes_pager,
                    group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Both views are released with the layout; the adapter field in the parent is left as it
        // is.
        titulosList = null;
        emptyView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Triggers the binding and the first search, so the view must already exist here.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView;
        // Returns null when contentView is unset.
        return view == null ? null : view.findViewById(id);
    }

    public static class Builder extends FragmentBuilder<Builder, ClienteTitulosPendentesFragment> {
        public ClienteTitulosPendentesFragment build() {
            // Typed as the parent class, but always builds this subclass with the builder's
            // arguments.
            ClienteTitulosPendentesPagerFragment fragment = new ClienteTitulosPendentesPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
