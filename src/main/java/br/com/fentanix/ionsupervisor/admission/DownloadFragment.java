/*
 * Binds CompanyAdmissionDownloadFragment to its layout and keeps its download progress across
 * recreation. onCreate installs this fragment's view-change notifier while the base class runs,
 * copies the companyKey argument into GNUKEY and restores the saved fields. Once the view exists,
 * the notifier calls onViewChanged, which looks up the progress bar, status text, root view and
 * slide image. onSaveInstanceState writes the same five keys that restoreSavedInstanceState reads,
 * and onDestroyView clears every view reference.
 */
package br.com.fentanix.ionsupervisor.admission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.HashMap;

public final class DownloadFragment extends CompanyAdmissionDownloadFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private View contentView;
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

	public DownloadFragment() {
		new HashMap<>();
	}

	/**
	 * Entry point for creating the fragment with its companyKey argument set.
	 */
	public static DownloadFragment.Builder builder() {
		return new DownloadFragment.Builder();
	}

	private void init(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments();
		restoreSavedInstanceState(savedInstanceState);
	}

	private void injectFragmentArguments() {
		Bundle arguments = getArguments();
		// Without the argument, GNUKEY keeps whatever value it already had.
		if (arguments != null && arguments.containsKey("companyKey")) {
			GNUKEY = arguments.getString("companyKey");
		}
	}

	private void restoreSavedInstanceState(Bundle savedInstanceState) {
		// On a fresh start with no saved state, the fields keep their defaults.
		if (savedInstanceState == null) {
			return;
		}
		// These key names must match the ones written in onSaveInstanceState exactly, or the
		// values come back as defaults.
		pendingStatus = savedInstanceState.getString("serviceUUID");
		statusMessage = savedInstanceState.getString("currentMessage");
		progressPercent = (Integer) savedInstanceState.getSerializable("currentProgress");
		notificationActive = savedInstanceState.getBoolean("canCancelNotification");
		cancelRequested = savedInstanceState.getBoolean("cancelandoProcedimento");
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		progressBar = (NumberProgressBar) hasViews.internalFindViewById(R.id.progressBar);
		statusView = (TextViewIon) hasViews.internalFindViewById(R.id.textViewProgress);
		backgroundView = hasViews.internalFindViewById(R.id.viewRoot);
		imageView = (ImageView) hasViews.internalFindViewById(R.id.imageViewSlide);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this fragment's notifier current while init and the base onCreate run, so the
		// listener registered in init goes to it, then puts the previous notifier back.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the base class's view if it supplies one; otherwise inflates the download layout
		// without attaching it to the container.
		if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
			contentView = inflater.inflate(R.layout.fragment_admission_download, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the view references after the view is destroyed keeps code from touching views
		// that are no longer shown.
		contentView = null;
		progressBar = null;
		statusView = null;
		backgroundView = null;
		imageView = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("serviceUUID", pendingStatus);
		outState.putString("currentMessage", statusMessage);
		outState.putSerializable("currentProgress", progressPercent);
		outState.putBoolean("canCancelNotification", notificationActive);
		outState.putBoolean("cancelandoProcedimento", cancelRequested);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after contentView is set, so the lookups in onViewChanged can resolve their IDs.
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View contentView = this.contentView;
		// Returns null before onCreateView has run or after onDestroyView.
		return contentView == null ? null : contentView.findViewById(id);
	}

	// Runs the base implementation on the UI thread.
	@Override
	void animateTransition(int resourceId) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// resourceId is effectively final, which lets the anonymous Runnable capture it.
				DownloadFragment.super.animateTransition(resourceId);
			}
		}, 0L);
	}

	// Runs the base implementation on the UI thread after a 5 second delay.
	@Override
	void changeImage() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				DownloadFragment.super.changeImage();
			}
		}, 5000L);
	}

	public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<DownloadFragment.Builder, CompanyAdmissionDownloadFragment> {
		/**
		 * The arguments bundle carries any companyKey set on the builder, which
		 * injectFragmentArguments reads during onCreate.
		 */
		public CompanyAdmissionDownloadFragment build() {
			DownloadFragment fragment = new DownloadFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public DownloadFragment.Builder companyKey(String companyKey) {
			args.putString("companyKey", companyKey);
			return this;
		}
	}
}
