/*
 * Runs the admission code screen. Codes reach the host activity through CodeReaderListener.
 * Tapping scan opens the QR scanner when camera permission is known to be granted, and otherwise
 * requests the permission instead. setupPermissions must run after the two text views are bound,
 * because it hides one and fills the other; a subclass calls it once the layout's views are found.
 * The broadcast receiver registered there updates cameraPermissionGranted whenever a permission
 * result names CAMERA, and onDestroy unregisters it.
 */
package br.com.fentanix.ionsupervisor.admission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.menu.DesenvolvedorPreferencesActivity;
import br.com.fentanix.ionsupervisor.admission.dialogs.AdmissionCodeDialog;
import br.com.fentanix.ionsupervisor.fragments.BaseFragment;
import br.com.fentanix.ionsupervisor.preferences.Constants;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import org.apache.commons.lang3.ArrayUtils;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventListener;
import app.cache.android.library.events.broadcast.EventReceiver;
import app.cache.android.library.permissions.RuntimePermissionManager;

public class CodeInputFragment extends BaseFragment {

	TextViewIon textViewInformarCodigo;
	TextViewIon textViewDevOptions;

	/**
	 * Prefill for the manual entry dialog; it stays empty unless a subclass sets it from the
	 * fragment arguments.
	 */
	String initialCode = "";
	private CodeReaderListener codeListener;
	/**
	 * Starts true, but setupPermissions overwrites it with the real camera permission state, and
	 * the receiver changes it on later permission results.
	 */
	private boolean cameraPermissionGranted = true;
	private EventReceiver permissionsReceiver;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement CodeReaderListener, or attachment fails with a
			// ClassCastException.
			this.codeListener = (CodeReaderListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ICompanyIngressionCodeReaderListener");
		}
	}

	@Override
	public void onDestroy() {
		// The receiver exists only when the camera permission was missing at setup, hence both the
		// null check and the registration check.
		if (this.permissionsReceiver != null && this.permissionsReceiver.isRegistered()) {
			this.permissionsReceiver.unregister(IonApplication.getInstance());
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		ThemeUtils.setStatusBarColor(this.getActivity(), R.color.colorPrimary);
		ThemeUtils.setNavigationBarColor2(this.getActivity(), R.color.grey_900);
	}

	/**
	 * Forwards a code to the host activity; the code is dropped if no listener is set.
	 */
	public void deliverCode(String code, CodeSource source) {
		if (this.codeListener != null) {
			this.codeListener.onCodeRead(code, source);
		}
	}

	void setupPermissions() {
		textViewDevOptions.setVisibility(View.GONE);

		// The shared permission manager is initialised with the rationale text and the app's
		// permission list before it is queried below.
		RuntimePermissionManager.getInstance(IonApplication.getInstance()).init(
				R.string.motivo_permissoes, Constants.permissions);

		this.cameraPermissionGranted =
				RuntimePermissionManager.getInstance(IonApplication
						.getInstance()).hasPermission(Manifest.permission.CAMERA);

		if (!this.cameraPermissionGranted) {
			// Tracks the camera permission result while the permission is missing
			this.permissionsReceiver = EventReceiver.create();
			this.permissionsReceiver
					.addAction("ANDROID_PERMISSION_GRANTED");
			this.permissionsReceiver.addAction("ANDROID_PERMISSION_DENIED");
			this.permissionsReceiver.setListener(new EventListener() {
				@Override
				public void onEvent(Context ctx, EventData extras) {
					// Only events whose permissions array contains CAMERA change the flag: a grant
					// for CAMERA and LOCATION sets it true, while a grant for LOCATION alone
					// leaves it as it was.
					String[] permissions = (String[]) extras.get("permissions");
					switch (extras.getAction()) {
						case "ANDROID_PERMISSION_GRANTED":
							if (ArrayUtils.contains(permissions,
									Manifest.permission.CAMERA)) {
								cameraPermissionGranted = true;
							}
							break;

						case "ANDROID_PERMISSION_DENIED":
							if (ArrayUtils.contains(permissions,
									Manifest.permission.CAMERA)) {
								cameraPermissionGranted = false;
							}
							break;
					}
				}
			});
			this.permissionsReceiver.register(IonApplication.getInstance());
		}

		// Wrapping the label in u tags renders it underlined, like a link.
		Spanned textLink = Html.fromHtml(
				"<u>" + this.getString(R.string.informar_qr_manualmente) + "</u>");
		textViewInformarCodigo.setText(textLink);
	}

	void btnScanQrCode() {
		openScannerOrRequestPermission();
	}

	void imageQrCode() {
		openScannerOrRequestPermission();
	}

	private void openScannerOrRequestPermission() {
		// Stops here if the activity is gone, so no fragment transaction or permission request is
		// started without it.
		if (!isActivityAlive()) {
			return;
		}

		if (this.cameraPermissionGranted) {

			QrCodeReaderFragment fragment = new QrCodeReaderFragment();
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
			transaction.replace(R.id.fragmentContainer, fragment);
			// The back stack entry lets back navigation return here, and the scanner pops this
			// same entry after a successful read.
			transaction.addToBackStack(null);
			transaction.commit();

		} else {
			// This only requests the permission and does not open the scanner; once the receiver
			// has set the flag, the user must tap again.
			RuntimePermissionManager.getInstance(IonApplication.getInstance())
					.getRequester()
					.requestPermission(null,
							Manifest.permission.CAMERA,
							R.string.motivo_permissoes);
		}
	}

	void showRequestDialog() {
		AdmissionCodeDialog.newInstance(this.initialCode)
				.show(getFragmentManager(), "request_dialog");
	}

	void openDeveloperPreferences() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), DesenvolvedorPreferencesActivity.class);
		startActivity(intent);
	}
}
