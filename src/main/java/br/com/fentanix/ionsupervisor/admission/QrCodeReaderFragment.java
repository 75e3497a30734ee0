package br.com.fentanix.ionsupervisor.admission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.com.fentanix.ionsupervisor.R;

import java.util.HashMap;

/**
 * Binds the scanner container and starts scanner setup for QrCodeScannerFragment.
 */
public final class QrCodeReaderFragment extends QrCodeScannerFragment implements j.a.a.d.a_2, j.a.a.d.b_2 {
    private View contentView;
    private final j.a.a.d.c_2 onViewChangedNotifier = new j.a.a.d.c_2();

    public QrCodeReaderFragment() {
        new HashMap<>();
    }

    private void init(Bundle savedInstanceState) {
        j.a.a.d.c_2.b(this);
    }

    @Override
    public void F(j.a.a.d.a_2 hasViews) {
        scannerContainer = (FrameLayout) hasViews.s(R.id.qrCodeReaderContainer);
        // Called right after the container is assigned, because setupScanner adds the scanner view
        // to it.
        setupScanner();
    }

    @Override
    public void P0(Bundle savedInstanceState) {
        // Installs this fragment's notifier only for init and super.P0, then puts back the
        // previous one.
        j.a.a.d.c_2 previousNotifier = j.a.a.d.c_2.c(onViewChangedNotifier);
        init(savedInstanceState);
        super.P0(savedInstanceState);
        j.a.a.d.c_2.c(previousNotifier);
    }

    @Override
    public View T0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ((contentView = super.T0(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_admission_qrcode_reader, container,
                    false);
        }
        return contentView;
    }

    @Override
    public void W0() {
        super.W0();
        contentView = null;
        // Only the container is cleared; scannerView remains set.
        scannerContainer = null;
    }

    @Override
    public void o1(View view, Bundle savedInstanceState) {
        super.o1(view, savedInstanceState);
        onViewChangedNotifier.a(this);
    }

    @Override
    public <T extends View> T s(int id) {
        // Null before the view is created and after W0.
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }
}
