package br.com.fentanix.ionsupervisor.admission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import java.util.HashMap;

/**
 * Binds the admission layout, the click handlers and the initialCode argument for
 * CodeInputFragment.
 */
public final class MainFragment extends CodeInputFragment implements j.a.a.d.a_2, j.a.a.d.b_2 {
    private View contentView;
    private final j.a.a.d.c_2 onViewChangedNotifier = new j.a.a.d.c_2();

    public MainFragment() {
        new HashMap<>();
    }

    public static MainFragment.Builder builder() {
        return new MainFragment.Builder();
    }

    private void init(Bundle savedInstanceState) {
        // Unlike DownloadFragment, no saved state is restored; savedInstanceState is not used.
        j.a.a.d.c_2.b(this);
        injectFragmentArguments();
    }

    private void injectFragmentArguments() {
        Bundle arguments = Y();
        // Without the argument, initialCode keeps its field default.
        if (arguments != null && arguments.containsKey("initialCode")) {
            initialCode = arguments.getString("initialCode");
        }
    }

    @Override
    public void F(j.a.a.d.a_2 hasViews) {
        this.textViewInformarCodigo = (TextViewIon) hasViews.s(R.id.textViewInformarCodigo);
        this.textViewDevOptions = (TextViewIon) hasViews.s(R.id.textViewDevOptions);
        // Held only as locals. Both views start the same scan flow.
        View imageQrCode = hasViews.s(R.id.imageQrCode);
        View btnScanQrCode = hasViews.s(R.id.btnScanQrCode);
        TextView devOptions = this.textViewDevOptions;
        // Each listener is attached only if its view exists in the layout.
        if (devOptions != null) {
            devOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFragment.this.openDeveloperPreferences();
                }
            });
        }
        if (imageQrCode != null) {
            imageQrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFragment.this.imageQrCode();
                }
            });
        }
        if (btnScanQrCode != null) {
            btnScanQrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFragment.this.btnScanQrCode();
                }
            });
        }
        TextView informarCodigo = this.textViewInformarCodigo;
        if (informarCodigo != null) {
            informarCodigo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFragment.this.showRequestDialog();
                }
            });
        }
        // Must run after the text views are assigned, because setupPermissions calls them directly
        // and would fail on null.
        setupPermissions();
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
        // A layout from the base class wins; the main layout is inflated only when it returns
        // null.
        if ((contentView = super.T0(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_admission_main, container, false);
        }
        return contentView;
    }

    @Override
    public void W0() {
        super.W0();
        // The image and button are not cleared here because they are never stored in fields.
        contentView = null;
        textViewInformarCodigo = null;
        textViewDevOptions = null;
    }

    @Override
    public void o1(View view, Bundle savedInstanceState) {
        super.o1(view, savedInstanceState);
        onViewChangedNotifier.a(this);
    }

    @Override
    public <T extends View> T s(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    public static class Builder extends j.a.a.c.c_2<MainFragment.Builder, CodeInputFragment> {
        public CodeInputFragment a() {
            MainFragment fragment = new MainFragment();
            fragment.V1(a);
            return fragment;
        }

        public MainFragment.Builder initialCode(String initialCode) {
            // The key must match "initialCode" in injectFragmentArguments.
            a.putString("initialCode", initialCode);
            return this;
        }
    }
}
