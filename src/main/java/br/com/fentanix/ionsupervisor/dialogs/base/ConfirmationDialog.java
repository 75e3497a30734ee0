/*
 * Base confirmation dialog that is configured by an arguments Bundle and reports the chosen button
 * through a ResultReceiverIon. newInstance only builds that Bundle; callers set it as arguments,
 * and onCreate reads the title, message, button labels and receiver back from it. onCreateDialog
 * needs a DialogWrapper in viewHolder and wraps its button clicks. Each click first calls the
 * overridable onPositiveClick or onNegativeClick. When that hook returns false, the receiver gets
 * -1 for positive or 0 for negative, together with the stored data Bundle.
 */
package br.com.fentanix.ionsupervisor.dialogs.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;
import br.com.fentanix.libraries.ionutilities.dialog.DialogWrapper;

public class ConfirmationDialog extends DialogFragment {
    //region Variáveis
    protected String title;
    protected String message;

    protected ResultReceiverIon resultReceiver;
    private ResultReceiverIon dismissReceiver;

    protected DialogWrapper viewHolder;
    protected String positiveText = null;
    protected String negativeText = null;

    //endregion

    //region Construtores
    public ConfirmationDialog() {

    }

    //endregion

    //region Static
    public static Bundle newInstance(String title, String message, String positive, String negative, ResultReceiverIon resultReceiver){
        // Returns arguments, not a dialog. Labels are stored only when non-empty, so onCreate
        // falls back to "OK" for a blank positive label and leaves the negative label null.
        Bundle bundle = new Bundle();
        bundle.putString("message_key", message);
        bundle.putString("title_key", title);

        if (resultReceiver != null){
            bundle.putParcelable("result_receiver_key", resultReceiver);

            // The receiver's data is copied under its own key so it can be sent back with each
            // result.
            if (resultReceiver.getData() != null) {
                bundle.putBundle("result_receiver_data_key", resultReceiver.getData());
            }
        }

        if(!TextUtils.isEmpty(positive))
            bundle.putString("positive_key", positive);

        if(!TextUtils.isEmpty(negative))
            bundle.putString("negative_key", negative);

        return bundle;
    }

    //endregion

    //region Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null){
            this.title = getArguments().getString("title_key");
            this.message = getArguments().getString("message_key");

            if(getArguments().containsKey("positive_key"))
                this.positiveText = getArguments().getString("positive_key");
            else
                this.positiveText = "OK";

            if(getArguments().containsKey("negative_key"))
                this.negativeText = getArguments().getString("negative_key");

            // Only a ResultReceiverIon is kept; any other ResultReceiver under this key is
            // ignored.
            ResultReceiver temp = getArguments().getParcelable("result_receiver_key");
            if(getArguments().containsKey("result_receiver_key") &&
                    temp instanceof ResultReceiverIon)
                this.resultReceiver = (ResultReceiverIon) temp;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // When both the receiver and its callback are set, the callback gets code 0, no data and
        // true.
        if (this.dismissReceiver != null && this.dismissReceiver.getCallback() != null){
            this.dismissReceiver.getCallback().onResult(dismissReceiver, 0, null, true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // viewHolder must be set before the fragment asks for its dialog; otherwise this returns
        // null.
        if (viewHolder != null) {
            viewHolder.setListener(new MessageDialog.OnButtonClickListener() {
                @Override
                public boolean onNegativeClick() {
                    boolean dismiss = ConfirmationDialog.this.onNegativeClick();

                    // The receiver is told only when the hook returned false. The data comes from
                    // the arguments and is null when none was stored.
                    if (resultReceiver != null && !dismiss) {
                        Bundle data = (getArguments() != null && getArguments().containsKey("result_receiver_data_key") ? getArguments().getBundle("result_receiver_data_key") : null);
                        resultReceiver.send(0, data);
                    }

                    return dismiss;
                }

                @Override
                public boolean onPositiveClick() {
                    boolean dismiss = ConfirmationDialog.this.onPositiveClick();

                    if (resultReceiver != null && !dismiss) {
                        Bundle extras = (getArguments() != null && getArguments().containsKey("result_receiver_data_key") ? getArguments().getBundle("result_receiver_data_key") : null);
                        // -1 and 0 are the same values as Activity.RESULT_OK and RESULT_CANCELED.
                        resultReceiver.send(-1, extras);
                    }

                    return dismiss;
                }
            });
            return viewHolder.getDialog();
        }
        return null;
    }

    public <T extends View> T findViewById(int id){
        if(viewHolder == null){
            return null;
        } else {
            return (T) viewHolder.findViewById(id);
        }
    }

    /**
     * A receiver set before onCreate is overwritten there when the arguments hold a
     * ResultReceiverIon.
     */
    public void setResultReceiver(ResultReceiverIon resultReceiver){
        this.resultReceiver = resultReceiver;
    }

    /**
     * The default returns false, so the receiver is always notified. Override it to return true to
     * suppress the result for that button.
     */
    public boolean onNegativeClick() {
        return false;
    }

    public boolean onPositiveClick() {
        return false;
    }

    //endregion
}
