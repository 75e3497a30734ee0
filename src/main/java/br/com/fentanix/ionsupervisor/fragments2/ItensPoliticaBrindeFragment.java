/*
 * Concrete fragment that reads the policy from its arguments in onCreate and inflates the list
 * layout. Once the view exists, it binds the list and empty views and calls initList. A notifier
 * is installed during onCreate so this fragment registers as the view-changed listener, and
 * onViewCreated then fires onViewChanged. The Builder stores the policy under the key that
 * injectFragmentArguments reads.
 */
package br.com.fentanix.ionsupervisor.fragments2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class ItensPoliticaBrindeFragment
        extends ItensPoliticaBrindeBaseFragment
        implements HasViews, OnViewChangedListener{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public static Builder builder(){
        return new Builder();
    }

    public ItensPoliticaBrindeFragment(){
        new HashMap<>();
    }

    /**
     * Runs before super.onCreate, so politica is set before any view callback.
     */
    private void init(Bundle savedInstanceState){
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    private void injectFragmentArguments(){
        Bundle args = getArguments();
        if (args == null)
            return;

        // The key matches the one written by Builder.politica; without it politica keeps its
        // previous value.
        if (args.containsKey("politica"))
            politica = (PoliticaComercial) args.getSerializable("politica");
    }

    @Override
    public void onViewChanged(HasViews hasViews){
        // Both views are looked up in rootView and must be bound before initList uses them.
        listView = hasViews.internalFindViewById(R.id.listView);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);

        setupListView();

        initList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // The previous notifier is restored right after super.onCreate, so registration stays
        // scoped to this fragment's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the list layout when the superclass returns no view.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_itens_politica_brinde, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        rootView = null;
        // Drops references to the destroyed view tree; they are bound again on the next
        // onViewChanged.
        listView = null;
        emptyView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id){
        // Returns null before onCreateView or after onDestroyView.
        return (rootView == null)?(null):((T)rootView.findViewById(id));
    }

    // INNER CLASS
    // Builder
    public static class Builder extends FragmentBuilder<Builder,ItensPoliticaBrindeBaseFragment> {

        /**
         * Returns the base type; its arguments carry the policy set through politica().
         */
        public ItensPoliticaBrindeBaseFragment build(){
            ItensPoliticaBrindeFragment fragment = new ItensPoliticaBrindeFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder politica(PoliticaComercial value){
            args.putSerializable("politica", value);
            return this;
        }
    }
}
