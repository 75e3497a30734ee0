/*
 * Shows a MessageDialog with a required code field, prefilled from the "code" argument, and hands
 * the typed code to the CodeInputFragment that the activity holds under the tag
 * "ADMISSION_MAIN_FRAGMENT", marked as CodeSource.UserInput. The code can be sent either by the
 * keyboard's Done action or by the positive button. Both paths check the field with isFieldValid
 * first and send nothing when it fails. The negative button only returns false to the dialog.
 */
package br.com.fentanix.ionsupervisor.admission.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.admission.CodeInputFragment;
import br.com.fentanix.ionsupervisor.admission.CodeSource;
import br.com.fentanix.ionsupervisor.views.IonMaterialEditText;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionutilities.KeyboardUtils;

public class AdmissionCodeDialog extends DialogFragment {

    //region Atributos
        private String enteredCode;
    //endregion

    //region Construtores
    public AdmissionCodeDialog() {
        super();
    }

    /**
     * The arguments Bundle is attached before the code is written into it. This works because
     * setArguments keeps that same Bundle instance, so the later put still lands in the fragment's
     * arguments.
     */
    public static AdmissionCodeDialog newInstance(String code) {
        AdmissionCodeDialog dialog = new AdmissionCodeDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.getArguments().putString("code", code);
        return dialog;
    }
    //endregion

    //region Métodos
    private void submitCode(String code){
        // Requires the activity's support fragment manager to hold a CodeInputFragment under this
        // tag, the one AdmissionErrorDialog installs. If no fragment has the tag the result is
        // null, and a fragment of another type fails the cast.
        CodeInputFragment inputCodeFragment = (CodeInputFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ADMISSION_MAIN_FRAGMENT");
        inputCodeFragment.deliverCode(code, CodeSource.UserInput);
    }
    //endregion

    //region Overrides
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title is empty because the inflated custom view carries the input.
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity(), "", getString(R.string.ok));
        builder.setNegativeButton(R.string.cancelar);

        // inflate dialog layout
        final MessageDialog dialog = builder.build();
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_admission_inputcode, null);
        dialog.setCustomView(rootView);

        final IonMaterialEditText editText = (IonMaterialEditText)rootView.findViewById(R.id.textViewAdmissionCode);
        editText.setRequired(true);
        editText.setText(getArguments().getString("code"));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action returns true, even when the field is invalid, so that key
                // is treated as handled. Any other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(editText.isFieldValid()) {
                        // On this path the code is kept in enteredCode, and the dialog dismisses
                        // itself before the code is submitted.
                        enteredCode = editText.getText().toString();
                        dialog.dismiss();
                        submitCode(enteredCode);
                    }
                    return true;
                }
                return false;
            }
        });

        dialog.setOnButtonClickListener(new MessageDialog.OnButtonClickListener() {

            @Override
            public boolean onPositiveClick() {
                // Valid input hides the keyboard, submits the code and returns false. Invalid
                // input returns true without submitting.
                if(editText.isFieldValid()) {
                    KeyboardUtils.hideKeyboard(editText);
                    submitCode(editText.getText().toString());
                    return false;
                }
                return true;
            }

            @Override
            public boolean onNegativeClick() {
                return false;
            }
        });

        return dialog;
    }
    //endregion
}
