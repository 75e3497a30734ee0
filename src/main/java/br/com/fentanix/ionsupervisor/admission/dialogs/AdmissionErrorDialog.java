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
import br.com.fentanix.libraries.ionmodules.dialogs.IonDialog;

/**
 * Reports an admission error. The negative button leaves the screen; the positive button returns
 * to code input.
 */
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
        // This is null when newInstance was given null, and it is passed as-is into the formatted
        // message.
        String errorMessage = Y().getString("errorMessage");
        IonDialog.Builder builder = new IonDialog.Builder(T(), R.string.atencao, R.string.sim);
        builder.setMessage(getString(R.string.erro_company_admission,errorMessage));
        builder.setNegativeButton(R.string.nao);


        IonDialog dialog = builder.create();
        dialog.setOnButtonClickListener(new IonDialog.OnButtonClickListener() {

            @Override
            public boolean onNegativeButtonClick() {
                // Pops the back stack when it has entries; otherwise falls back to the activity's
                // back handling.
                if(T().getSupportFragmentManager().getBackStackEntryCount() > 0)
                    T().getSupportFragmentManager().popBackStack();
                else
                    T().onBackPressed();
                return false;
            }

            @Override
            public boolean onPositiveButtonClick() {
                MainFragment.FragmentBuilder builder = MainFragment.newBuilder();
                final CodeInputFragment frag = builder.build();
                // The wizard is removed through Z(), while the new fragment goes through T()'s
                // support manager: two separate commits.
                final FragmentManager fragmentManager = Z();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                Fragment wizardFragment = fragmentManager.findFragmentByTag("FRAG_WIZARD");
                // If no fragment is tagged "FRAG_WIZARD", the first transaction commits with
                // nothing in it.
                if (wizardFragment != null) {
                    ft.n(wizardFragment);
                }
                ft.h();

                FragmentTransaction ft2 = T().getSupportFragmentManager().beginTransaction();
                // AdmissionCodeDialog.submitCode looks this tag up and casts the result to
                // CodeInputFragment, so the tag must stay the same.
                ft2.p(R.id.fragmentContainer, frag, "ADMISSION_MAIN_FRAGMENT");
                ft2.h();

                return false;
            }
        });

        // Not cancelable, so one of the two buttons must be chosen.
        dialog.setCancelable(false);
        return dialog;
    }
    //endregion
}
