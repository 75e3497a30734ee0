package br.com.fentanix.libraries.ionutilities.dialog;

/** Simple base dialog fragment */
public class BaseDialogFragment extends androidx.fragment.app.DialogFragment {
}
