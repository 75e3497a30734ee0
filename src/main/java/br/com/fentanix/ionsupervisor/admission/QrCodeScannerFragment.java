/*
 * Scans QR codes with the ZBar camera view and passes each decoded result to the host activity.
 * setupScanner builds the scanner view inside scannerContainer and tints the status bar. onResume
 * registers this fragment as the result handler and starts the camera, and onPause stops it, so
 * setupScanner must run before the first resume. On a result, the scanner pops itself off the back
 * stack and reports the contents as CodeSource.QRCODE.
 */
package br.com.fentanix.ionsupervisor.admission;

import android.app.Activity;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.fragments.BaseFragment;

public class QrCodeScannerFragment extends BaseFragment implements ZBarScannerView.ResultHandler {

    private ZBarScannerView scannerView;
    private CodeReaderListener codeListener;
    FrameLayout scannerContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.codeListener = (CodeReaderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ICompanyIngressionCodeReaderListener");
        }
    }

    @Override
    public void handleResult(Result result) {

        // Popping first leaves the scanner and returns to the previous screen before the host
        // reacts to the code.
        getFragmentManager().popBackStack();

        if (codeListener != null) {
            codeListener.onCodeRead(result.getContents(), CodeSource.QRCODE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, any result arriving after detach is dropped.
        this.codeListener = null;

        // setStatusBarColor exists only from API 21, hence the check; this resets the color that
        // setupScanner changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow()
                    .setStatusBarColor(
                            getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    void setupScanner() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources()
                    .getColor(R.color.nav_list_background_dark_transparent));
        }

        scannerView = new ZBarScannerView(this.getActivity());
        scannerView.setAutoFocus(true);
        List<BarcodeFormat> formats = new ArrayList<>();
        // Limiting formats to QR codes means other barcode types never reach handleResult.
        formats.add(BarcodeFormat.QRCODE);
        scannerView.setFormats(formats);
        scannerContainer.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public boolean isNavigationLocked() {
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fragmentContainer, MainFragment.builder().build());
        t.addToBackStack(null);
        t.commit();
        return true;
    }
}
