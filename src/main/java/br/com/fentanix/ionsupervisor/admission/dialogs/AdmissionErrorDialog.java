/*
 * Shows a yes/no MessageDialog reporting an admission error, with the "errorMessage" argument
 * formatted into the erro_company_admission string. "Yes" restarts admission by placing a fresh
 * CodeInputFragment, built through MainFragment's builder, into the activity's fragmentContainer.
 * It uses the tag "ADMISSION_MAIN_FRAGMENT", which AdmissionCodeDialog later looks up. "No" steps
 * back: it pops the activity's back stack when that stack has entries, and otherwise falls back to
 * the activity's back press.
 */
package br.com.fentanix.ionsupervisor.admission.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.admission.CodeInputFragment;
import br.com.fentanix.ionsupervisor.admission.MainFragment;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;

public class AdmissionErrorDialog extends DialogFragment {

    //region Construtores
    public AdmissionErrorDialog() {
        super();
    }

    public static AdmissionErrorDialog newInstance(String errorMsg) {
        AdmissionErrorDialog dialog = new AdmissionErrorDialog();
        Bundle args = new Bundle();
        args.putString("errorMessage", errorMsg);
        dialog.setArguments(args);

        return dialog;
    }
    //endregion

    //region Overrides
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String errorMessage = getArguments().getString("errorMessage");
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity(), R.string.atencao, R.string.sim);
        builder.setMessage(getString(R.string.erro_company_admission,errorMessage));
        builder.setNegativeButton(R.string.nao);


        MessageDialog dialog = builder.build();
        dialog.setOnButtonClickListener(new MessageDialog.OnButtonClickListener() {

            @Override
            public boolean onNegativeClick() {
                // With an empty back stack popBackStack would have nothing to undo, so the
                // activity's own back handling runs instead.
                if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getActivity().getSupportFragmentManager().popBackStack();
                else
                    getActivity().onBackPressed();
                return false;
            }

            @Override
            public boolean onPositiveClick() {
                MainFragment.Builder builder = MainFragment.builder();
                final CodeInputFragment frag = builder.build();
                final FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The wizard fragment is looked up in this dialog's child fragment manager, not
                // the activity's. When it is absent, the transaction is committed empty.
                Fragment wizardFragment = fragmentManager.findFragmentByTag("FRAG_WIZARD");
                if (wizardFragment != null) {
                    ft.remove(wizardFragment);
                }
                ft.commit();

                FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
                // replace removes whatever sits in fragmentContainer. The tag must match the one
                // AdmissionCodeDialog.submitCode searches for, or submitting a code will not find
                // this fragment.
                ft2.replace(R.id.fragmentContainer, frag, "ADMISSION_MAIN_FRAGMENT");
                ft2.commit();

                return false;
            }
        });

        dialog.setCancelable(false);
        return dialog;
    }
    //endregion
}
