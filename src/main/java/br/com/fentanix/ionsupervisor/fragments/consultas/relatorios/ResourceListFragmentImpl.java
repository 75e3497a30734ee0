/*
 * Subclass that binds ResourceListFragment to its layout through AndroidAnnotations runtime
 * helpers. onCreate registers this fragment on its own notifier, and onCreateView inflates
 * fragment_consulta_relatorios. onViewCreated then triggers onViewChanged, which finds listView
 * and calls setupListView and loadResources, in that order. Unlike the requests fragment, it reads
 * no arguments, and its builder adds none.
 */
package br.com.fentanix.ionsupervisor.fragments.consultas.relatorios;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResourceListFragmentImpl extends ResourceListFragment
	implements HasViews, OnViewChangedListener {

	private View rootView;

	/**
	 * Holds the listener registered during onCreate; onViewCreated notifies it each time a view is
	 * created.
	 */
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	public ResourceListFragmentImpl() {
		new HashMap<>();
	}

	public static ResourceListFragmentBuilder newInstance() {
		return new ResourceListFragmentBuilder();
	}

	private void injectDependencies(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// Runs each time a view is created, so a recreated view gets a new adapter from
		// loadResources.
		listView = (ListView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.listView);
		setupListView();
		loadResources();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes viewBinder the current notifier so that the registration in injectDependencies
		// lands on this instance. The previous notifier is put back once super.onCreate returns.
		final OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
		injectDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewBinder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the layout only when the superclass returns no view; attachToRoot is false
		// because the fragment framework adds the view to the container.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(br.com.fentanix.ionsupervisor.R.layout.fragment_consulta_relatorios, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clearing rootView and listView after the view is destroyed stops the fragment from
		// holding the old hierarchy; internalFindViewById then returns null.
		super.onDestroyView();
		rootView = null;
		listView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.viewBinder.notifyViewChanged(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// rootView is null until onCreateView runs and again after onDestroyView.
		if (rootView == null) {
			return null;
		}
		//noinspection unchecked
		return (T) rootView.findViewById(id);
	}

	/**
	 * The Builder class used to create a new instance of
	 * {@link br.com.fentanix.ionsupervisor.fragments.consultas.relatorios.ResourceListFragmentImpl} objects.
	 *
	 * @see
	 * br.com.fentanix.ionsupervisor.fragments.consultas.relatorios.ResourceListFragmentImpl.ResourceListFragmentBuilder#build()
	 */
	public static class ResourceListFragmentBuilder extends FragmentBuilder<ResourceListFragmentBuilder, ResourceListFragment> {

		@Override
		public ResourceListFragment build() {
			// Sets args on the fragment even when no values were added; newInstance is the static
			// method that returns this builder.
			final ResourceListFragmentImpl fragment = new ResourceListFragmentImpl();
			fragment.setArguments(args);
			return fragment;
		}

	}

}
