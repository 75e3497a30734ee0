/*
 * Asks for a password in a non-cancelable confirmation dialog. When the dialog is created with the
 * inactivity flag and the user cancels, it sends the device to the home screen. newInstance packs
 * the message, the flag and an optional result receiver with its data into the arguments. onCreate
 * inflates the layout, reads the flag and shows the message.
 */
package br.com.fentanix.ionsupervisor.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.dialogs.base.ConfirmationDialog;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;
import br.com.fentanix.libraries.ionutilities.dialog.DialogWrapper;
import br.com.fentanix.libraries.ionviews.EditTextIon;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class QuickAuthenticateDialog extends ConfirmationDialog
{
    //region Campos

    private EditTextIon passwordField;

    /**
     * Stays false until onCreate copies the "req_inatvidade" argument, so onNegativeClick sees the
     * real flag only after creation.
     */
    private boolean inactivityRequired = false;

    //endregion

    //region Override methods

    public static QuickAuthenticateDialog newInstance(String message, boolean isRequiredInactivity, ResultReceiverIon
            resultReceiver)
    {
        QuickAuthenticateDialog quickAuthenticateDialog = new QuickAuthenticateDialog();
        // Prevents the back key and outside touches from dismissing the dialog.
        quickAuthenticateDialog.setCancelable(false);

        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("req_inatvidade", isRequiredInactivity);

        // The receiver is optional. Its data bundle is stored under its own key, and only when it
        // is present.
        if (resultReceiver != null)
        {
            bundle.putParcelable("result_receiver_key", resultReceiver);
            if (resultReceiver.getData() != null)
            {
                bundle.putBundle("result_receiver_data_key", resultReceiver.getData());
            }
        }

        quickAuthenticateDialog.setArguments(bundle);

        return quickAuthenticateDialog;
    }
    
    @Override
    public boolean onNegativeClick()
    {
        /**
         * Envia a aplicação para a tela HOME
         */
        if (inactivityRequired)
        {
            // ACTION_MAIN with CATEGORY_HOME opens the device home screen, which leaves the app in
            // the background.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }

        // Returns true only when the home screen was launched.
        return inactivityRequired;
    }

    @Override
    public boolean onPositiveClick()
    {
        // isAuthenticationEnabled is fixed to true, so this returns false.
        return !isAuthenticationEnabled();
    }

    //endregion

    /**
     * Builda o dialog ao ser criado
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set before the DialogWrapper is built, because the wrapper takes the button labels as
        // arguments.
        positiveText = getString(android.R.string.ok);
        negativeText = getString(R.string.cancelar);
        String message;

        DialogWrapper dialogWrapper = new DialogWrapper(getActivity(), R.layout.dialog_quick_authenticate, "", null, positiveText, negativeText, ThemeUtils.isDarkTheme());
        viewHolder = dialogWrapper;
        TextView textViewMesage = (TextViewIon) viewHolder.findViewById(R.id.textViewMessage);
        passwordField = (EditTextIon) viewHolder.findViewById(R.id.editTextPwd);

        inactivityRequired = getArguments().getBoolean("req_inatvidade");

        // An empty or missing message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message = getArguments().getString("message")))
        {
            textViewMesage.setText(message);
        }
    }

    //region Métodos auxiliares

    /**
     * A autenticação está sempre habilitada
     */
    private boolean isAuthenticationEnabled()
    {
        return true;
    }

    //endregion
}
