/*
 * Concrete fragment for the títulos list that keeps the search query across recreation.
 * onSaveInstanceState writes the query, and onCreate reads it back before super.onCreate. Views
 * are bound through a notifier installed during onCreate. onViewCreated fires onViewChanged, which
 * binds the infinite list and the empty view. The builder only sets arguments, and this fragment
 * reads none of them.
 */
package br.com.fentanix.ionsupervisor.fragments2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

/**
 * Fragment da tela de títulos
 */
public final class TitulosFragment extends TitulosBaseFragment implements HasViews, OnViewChangedListener{
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public static Builder builder(){
        return new Builder();
    }

    public TitulosFragment(){
        new HashMap<>();
    }

    private void init(Bundle savedInstanceState){
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so query already holds the saved text when the menu is built
        // and the search box is expanded with it.
        restoreSavedInstanceState(savedInstanceState);
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState){
        // On a first start there is no bundle and query keeps its empty default; a bundle without
        // the key makes getString return null.
        if (savedInstanceState == null)
            return;

        // Informa o estado no onCreateView
        query = savedInstanceState.getString("mCurrentQuery");
    }

    @Override
    public void onViewChanged(HasViews hasViews){
        // Only binds views; the adapter and search setup are done in the base class.
        listView = ((InfiniteListView) hasViews.internalFindViewById(R.id.infiniteListView));
        emptyView = ((EmptyView) hasViews.internalFindViewById(R.id.emptyView));

        setupListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // The fragment's notifier is installed only while init and super.onCreate run, then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_titulos, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // References to the destroyed view tree are dropped, while the query string is kept.
        rootView = null;
        listView = null;
        emptyView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Saved under the same key that restoreSavedInstanceState reads.
        outState.putString("mCurrentQuery", query);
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
    public static class Builder extends FragmentBuilder<Builder,TitulosBaseFragment> {

        /**
         * Returns the base type, with the builder's arguments attached.
         */
        public TitulosBaseFragment build(){
            TitulosFragment fragment = new TitulosFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
