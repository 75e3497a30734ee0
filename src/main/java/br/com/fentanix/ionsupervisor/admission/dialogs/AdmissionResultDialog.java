/*
 * Displays the customer, company and user described by a DeviceToken passed as a serializable
 * argument, and asks the user to confirm the admission. The inflated layout gets the three IDs
 * through setValue and the three names through setText. On "yes" the token is stored through
 * TokensManager and a database name is derived from it. The activity's fragmentContainer is then
 * replaced by a download fragment keyed on that name. When the argument holds no token, the dialog
 * is returned with no custom view and no button listener.
 */
package br.com.fentanix.ionsupervisor.admission.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.admission.CompanyAdmissionDownloadFragment;
import br.com.fentanix.ionsupervisor.admission.DownloadFragment;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.webapi.models.join.DeviceToken;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class AdmissionResultDialog extends DialogFragment {

    //region Construtores
    public AdmissionResultDialog() {
        super();
    }

    /**
     * The token travels as a Serializable in the arguments, so DeviceToken must be serializable
     * and survives fragment re-creation along with the arguments.
     */
    public static AdmissionResultDialog newInstance(DeviceToken tokenData) {
        AdmissionResultDialog dialog = new AdmissionResultDialog();
        Bundle args = new Bundle();
        args.putSerializable("tokenData", tokenData);
        dialog.setArguments(args);

        return dialog;
    }
    //endregion

    //region Overrides
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DeviceToken token = (DeviceToken) getArguments().getSerializable("tokenData");
        // The title is empty; the custom layout carries the content.
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity(), "", getString(R.string.sim));
        builder.setNegativeButton(R.string.nao);

        // inflate dialog layout
        final MessageDialog dialog = builder.build();
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_company_admission_result, null);

        // Everything below, including the button listener, depends on the token. Without one only
        // the bare yes/no dialog is shown.
        if (token != null) {
            TextViewIon textViewCodCliente = (TextViewIon)rootView.findViewById(R.id.textViewCodCliente);
            textViewCodCliente.setValue(token.getCustomerID());

            TextViewIon textViewCodEmpresa = (TextViewIon) rootView.findViewById(R.id.textViewCodEmpresa);
            textViewCodEmpresa.setValue(token.getCompanyID());

            TextViewIon textViewCodVendedor = (TextViewIon) rootView.findViewById(R.id.textViewCodVendedor);
            textViewCodVendedor.setValue(token.getUserID());

            TextViewIon textViewCliente = (TextViewIon) rootView.findViewById(R.id.textViewCliente);
            textViewCliente.setText(token.getCustomerName());

            TextViewIon textViewEmpresa = (TextViewIon) rootView.findViewById(R.id.textViewEmpresa);
            textViewEmpresa.setText(token.getCompanyName());

            TextViewIon textViewVendedor = (TextViewIon) rootView.findViewById(R.id.textViewVendedor);
            textViewVendedor.setText(token.getUserName());

            dialog.setCustomView(rootView);
            dialog.setOnButtonClickListener(new MessageDialog.OnButtonClickListener() {

                @Override
                public boolean onNegativeClick() {
                    // "No" does nothing beyond returning false.
                    return false;
                }

                // The steps run in a fixed order: the typed token is cleared, the token is saved,
                // the database name is built from it, and navigation comes last.
                @Override
                public boolean onPositiveClick() {
                    //Apaga o token para a próxima leitura
                    AppPreferences.setTypedToken(getActivity(), "");

                    // save token data
                    TokensManager.getInstance().saveToken(token);

                    // retrieve database name
                    final String databaseName = TokensManager.getInstance().buildDatabaseNameFromToken(token);

                    // initiate download progress
                    DownloadFragment.Builder builder = DownloadFragment.builder();
                    // The database name built from the token becomes the download fragment's
                    // company key, which ties the download to the token just saved.
                    builder.companyKey(databaseName);

                    // DownloadFragment's builder produces a CompanyAdmissionDownloadFragment.
                    CompanyAdmissionDownloadFragment frag  = builder.build();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replaces the current screen in fragmentContainer with the download screen,
                    // tagged "frag_download".
                    ft.replace(R.id.fragmentContainer, frag, "frag_download");
                    ft.commit();

                    return false;
                }
            });
        }

        return dialog;
    }
    //endregion
}
