/*
 * Hosts a DialogWrapper dialog inside a DialogFragment and reports button presses to a
 * ResultReceiverIon taken from the fragment arguments. onCreateDialog uses dialogWrapper when it
 * has been set and replaces its listener with one that sends RESULT_OK or RESULT_CANCELED, plus
 * the optional bundle stored under result_receiver_data_key. The allowsPositiveDismiss and
 * allowsNegativeDismiss hooks decide, per button, whether a result is sent and whether the dialog
 * stays open. showProgress and dismissProgress manage a separate ProgressDialog on top.
 */
package br.com.fentanix.libraries.ionutilities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Html;

import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionutilities.R;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;

/** Displays a layout using a fragment and allows returning results to the parent */
public class ResultDialogFragment extends BaseDialogFragment {
    private ProgressDialog progressDialog;

    protected ResultReceiverIon resultReceiver;
    private ResultReceiverIon dismissReceiver;

    protected DialogWrapper dialogWrapper;

    public boolean allowsPositiveDismiss() {
        return false;
    }

    public boolean allowsNegativeDismiss() {
        return false;
    }

    /**
     * Overridable resource id for the text that showProgress renders as HTML.
     */
    public int getLoadingMessageId() {
        return R.string.aguarde;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            String title =
                    this.getArguments().getString("title_key");

            String message =
                    this.getArguments().getString("message_key");

            if (this.getArguments().containsKey("positive_key"))
                this.getArguments().getString("positive_key");

            if (this.getArguments().containsKey("negative_key"))
                this.getArguments().getString("negative_key");

            ResultReceiver receiver =
                    this.getArguments().getParcelable("result_receiver_key");

            // The receiver is kept only when it is a ResultReceiverIon; any other parcelable under
            // this key leaves resultReceiver null, so no results are sent.
            if (this.getArguments().containsKey("result_receiver_key") && receiver instanceof ResultReceiverIon) {
                this.resultReceiver = (ResultReceiverIon) receiver;
            }
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // Reports the dismissal with result code 0, no data and true, but only when a dismiss
        // receiver and its callback are both present.
        if (dismissReceiver != null && dismissReceiver.getCallback() != null)
            dismissReceiver.getCallback().onResult(dismissReceiver, 0, null, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialogWrapper != null) {
            dialogWrapper.setListener(new MessageDialog.OnButtonClickListener() {
                @Override
                public boolean onPositiveClick() {
                    // Returning true here both skips sending a result and tells DialogWrapper not
                    // to dismiss; the default false sends RESULT_OK and lets the dialog close.
                    boolean handled = allowsPositiveDismiss();

                    if (resultReceiver != null && !handled) {
                        Bundle data = null;

                        if (getArguments() != null && getArguments().containsKey("result_receiver_data_key"))
                            data = getArguments().getBundle("result_receiver_data_key");

                        resultReceiver.send(Activity.RESULT_OK, data);
                    }

                    return handled;
                }

                @Override
                public boolean onNegativeClick() {
                    // Same rule as the positive button, but the result code is RESULT_CANCELED.
                    boolean handled = allowsNegativeDismiss();

                    if (resultReceiver != null && !handled) {
                        Bundle data = null;

                        if (getArguments() != null && getArguments().containsKey("result_receiver_data_key"))
                            data = getArguments().getBundle("result_receiver_data_key");

                        resultReceiver.send(Activity.RESULT_CANCELED, data);
                    }

                    return handled;
                }
            });

            return dialogWrapper.getDialog();
        }

        // Without a wrapper no dialog is supplied.
        return null;
    }

    /** Closes the progress dialog */
    protected final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /** Shows a message dialog with an wait message */
    protected final void showProgress() {
        // Dismissing first keeps a single progress dialog on screen when showProgress is called
        // repeatedly.
        dismissProgress();
        // Indeterminate and not cancelable, with an empty title.
        progressDialog = ProgressDialog.show(getActivity(), "", Html.fromHtml(getString(getLoadingMessageId())), true, false);
    }
}
