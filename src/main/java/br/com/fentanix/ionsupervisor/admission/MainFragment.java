/*
 * Binds CodeInputFragment to the admission main layout and wires its clicks. onCreate reads the
 * initialCode argument while this fragment's notifier is in place. Once the view exists,
 * onViewChanged finds the two text views plus the QR image and button, attaches a click handler to
 * each one that is present, and then calls setupPermissions, which needs those text views to be
 * set. onDestroyView releases the view references, and Builder creates instances with the
 * initialCode argument.
 */
package br.com.fentanix.ionsupervisor.admission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import java.util.HashMap;

public final class MainFragment extends CodeInputFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View contentView;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public MainFragment() {
        new HashMap<>();
    }

    public static MainFragment.Builder builder() {
        return new MainFragment.Builder();
    }

    private void init(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    private void injectFragmentArguments() {
        Bundle arguments = getArguments();
        // Without the argument, initialCode keeps the empty string set in the base class.
        if (arguments != null && arguments.containsKey("initialCode")) {
            initialCode = arguments.getString("initialCode");
        }
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.textViewInformarCodigo = (TextViewIon) hasViews.internalFindViewById(R.id.textViewInformarCodigo);
        this.textViewDevOptions = (TextViewIon) hasViews.internalFindViewById(R.id.textViewDevOptions);
        // These two views only get click listeners, so they are held as locals rather than fields.
        View imageQrCode = hasViews.internalFindViewById(R.id.imageQrCode);
        View btnScanQrCode = hasViews.internalFindViewById(R.id.btnScanQrCode);
        TextView devOptions = this.textViewDevOptions;
        // Each listener is attached only if its view was found in the layout; a missing ID is
        // simply skipped.
        if (devOptions != null) {
            devOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFragment.this.openDeveloperPreferences();
                }
            });
        }
        // The image and the button lead to the same open-scanner-or-request-permission path.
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
        // Runs last because it hides textViewDevOptions and sets the text of
        // textViewInformarCodigo, and both are null until the lookups above.
        setupPermissions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current during creation, so the listener registered in
        // init goes to it, then restores the previous notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the main admission layout unless the base class already provided a view.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_admission_main, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        textViewInformarCodigo = null;
        textViewDevOptions = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that contentView is set.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<MainFragment.Builder, CodeInputFragment> {
        public CodeInputFragment build() {
            MainFragment fragment = new MainFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Stored under the same key that injectFragmentArguments reads.
         */
        public MainFragment.Builder initialCode(String initialCode) {
            args.putString("initialCode", initialCode);
            return this;
        }
    }
}
