/*
 * Builds an AppCompat AlertDialog around an inflated layout and sends its positive and negative
 * button clicks to a MessageDialog.OnButtonClickListener, which decides whether the dialog closes.
 * The constructor assembles the dialog and installs an OnShowListener that replaces the buttons'
 * click handlers once the dialog is shown. The wrapper itself is the first listener, and both of
 * its callbacks return false, so both buttons dismiss until setListener supplies another listener.
 * Views inside the layout are found through findViewById.
 */
package br.com.fentanix.libraries.ionutilities.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;

/** Encapsulates a dialog created using a layout and allows listening to click events */
public class DialogWrapper implements MessageDialog.OnButtonClickListener {
    protected androidx.appcompat.app.AlertDialog dialog;
    private View contentView;
    private MessageDialog.OnButtonClickListener listener;
    private DialogInterface.OnShowListener onShowListener;

    public DialogWrapper(Context context, int contentViewId, String title, String message, String positiveKey, String negativeKey, boolean modal) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        // A null or empty title, button text or message is skipped, so passing "" as negativeKey
        // gives a dialog with no negative button.
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);

        // The null click listener only creates the button; its click behaviour is attached later
        // in onShow.
        if (!TextUtils.isEmpty(positiveKey))
            builder.setPositiveButton(positiveKey, null);

        if (!TextUtils.isEmpty(negativeKey))
            builder.setNegativeButton(negativeKey, null);

        if (!TextUtils.isEmpty(message))
            builder.setMessage(message);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then wrapped in a ScrollView so a tall layout can scroll
        // inside the dialog.
        contentView = inflater.inflate(contentViewId, null);
        ScrollView view = new ScrollView(context);
        view.addView(contentView);
        builder.setView(view);

        dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                final androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)dialogInterface;

                // Buttons can be fetched only once the dialog is shown, which is why handlers are
                // set here. Setting a View.OnClickListener replaces the AlertDialog default that
                // closes the dialog on any click, and getButton returns null for a button that was
                // not configured.
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a listener the dialog is always dismissed
                            Boolean handled = getListener() != null ? getListener().onPositiveClick() : false;

                            // A listener returning true keeps the dialog open; false, or no
                            // listener, dismisses it.
                            if (!handled) {
                                dialogInterface.dismiss();
                            }
                        }
                    });
                }

                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Boolean handled = getListener() != null ? getListener().onNegativeClick() : false;

                            if (!handled) {
                                dialogInterface.dismiss();
                            }
                        }
                    });
                }

                // Runs after the button handlers are installed, so an external show listener sees
                // the final click wiring.
                if (getOnShowListener() != null)
                    getOnShowListener().onShow(dialogInterface);
            }
        });

        this.setListener(this);
    }

    public View findViewById(int resId) {
        return contentView.findViewById(resId);
    }

    public MessageDialog.OnButtonClickListener getListener() {
        return listener;
    }

    public androidx.appcompat.app.AlertDialog getDialog() {
        return dialog;
    }

    public android.content.DialogInterface.OnShowListener getOnShowListener() {
        return onShowListener;
    }

    public void setListener(MessageDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPositiveClick() {
        return false;
    }

    @Override
    public boolean onNegativeClick() {
        return false;
    }
}
