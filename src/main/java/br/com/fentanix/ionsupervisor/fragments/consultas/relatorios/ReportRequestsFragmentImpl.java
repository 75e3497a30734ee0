/*
 * Subclass that connects ReportRequestsFragment to the Android lifecycle through
 * AndroidAnnotations runtime helpers. It reads the customerResource argument in onCreate and
 * inflates the request-list layout. Once the view exists, it looks up listView and emptyView and
 * then calls setupListView and setupList. It also moves generateReport onto a background executor
 * and sends onReportGenerated back to the UI thread, so runReport runs off the main thread.
 * Instances are built with ReportRequestsFragmentBuilder, which stores the resource in the
 * fragment arguments.
 */
package br.com.fentanix.ionsupervisor.fragments.consultas.relatorios;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestResult;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class ReportRequestsFragmentImpl extends ReportRequestsFragment
	implements HasViews, OnViewChangedListener {

	private View rootView;

	/**
	 * Notifier owned by this instance. onViewCreated uses it to call onViewChanged on the listener
	 * registered during onCreate.
	 */
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	public ReportRequestsFragmentImpl() {
		new HashMap<>();
	}

	public static ReportRequestsFragmentBuilder newBuilder() {
		return new ReportRequestsFragmentBuilder();
	}

	/**
	 * Registers this fragment on whichever notifier is current; onCreate has just made that
	 * viewBinder.
	 */
	private void injectDependencies(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readArguments();
	}

	/**
	 * Leaves resource unchanged when there are no arguments or the key is absent. The key must
	 * match the one written by withResource.
	 */
	private void readArguments() {
		if (getArguments() != null) {
			final Bundle args = getArguments();
			if (args.containsKey("customerResource")) {
				this.resource = (CustomerResource) (args.getSerializable("customerResource"));
			}
		}
	}

	@Override
	public void onViewChanged(HasViews finder) {
		listView = (ListView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.listView);
		emptyView = (EmptyView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.emptyView);
		setupListView();
		setupList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installs viewBinder as the current notifier only while injectDependencies runs, then
		// restores the previous one. injectDependencies runs before super.onCreate, so resource is
		// already read when the base class registers on EventBus.
		final OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
		injectDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewBinder);
	}

	@Override
	void generateReport(final CustomerReportRequest request) {
		// Runs the base implementation on a background thread. Any Throwable that escapes it goes
		// to the default uncaught-exception handler instead of being lost on the executor thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ReportRequestsFragmentImpl.super.generateReport(request);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void onReportGenerated(final CustomerReportRequest request, final ReportRequestResult requestResult, final Exception exception) {
		// Posts the base handler to the UI thread with no delay, because it dismisses dialogs,
		// shows a toast and restarts the loader.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ReportRequestsFragmentImpl.super.onReportGenerated(request, requestResult, exception);
			}
		}, 0L);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the superclass view if it supplies one. Otherwise it inflates
		// fragment_relatorios_requests without attaching it, since the fragment framework adds the
		// returned view to the container.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(br.com.fentanix.ionsupervisor.R.layout.fragment_relatorios_requests, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Dropping these references lets the old view hierarchy be released while the fragment
		// instance itself lives on, for example on the back stack.
		super.onDestroyView();
		rootView = null;
		listView = null;
		emptyView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged, where views are looked up and the list is set up. It must come
		// after onCreateView has stored rootView.
		this.viewBinder.notifyViewChanged(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, when there is no root view to
		// search.
		if (rootView == null) {
			return null;
		}
		//noinspection unchecked
		return (T) rootView.findViewById(id);
	}

	/**
	 * The Builder class used to create a new instance of
	 * {@link br.com.fentanix.ionsupervisor.fragments.consultas.relatorios.ReportRequestsFragmentImpl} objects.
	 *
	 * @see
	 * br.com.fentanix.ionsupervisor.fragments.consultas.relatorios.ReportRequestsFragmentImpl.ReportRequestsFragmentBuilder#build()
	 */
	public static class ReportRequestsFragmentBuilder extends FragmentBuilder<ReportRequestsFragmentBuilder, ReportRequestsFragment> {

		@Override
		public ReportRequestsFragment build() {
			final ReportRequestsFragmentImpl fragment = new ReportRequestsFragmentImpl();
			// args holds whatever the with* calls put there; readArguments reads it back during
			// onCreate.
			fragment.setArguments(args);
			return fragment;
		}

		public ReportRequestsFragmentBuilder withResource(final CustomerResource resource) {
			args.putSerializable("customerResource", resource);
			return this;
		}

	}

}
