package br.com.fentanix.libraries.ionmodules.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Message or confirmation dialog with a title, a message or custom view, a positive and an
 * optional negative button. A button click dismisses the dialog unless the listener reports it
 * handled.
 */
public class MessageDialog extends AlertDialog {

    /**
     * Button callbacks. Returning true means the click was handled and keeps the dialog open;
     * false lets the dialog close.
     */
    public interface OnButtonClickListener {
        boolean onPositiveClick();

        boolean onNegativeClick();
    }

    private OnButtonClickListener listener;

    protected MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The buttons exist once the content is installed. Their handlers replace the default
        // ones, which always dismiss.
        Button positiveButton = getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean handled = listener != null && listener.onPositiveClick();

                    if (!handled) {
                        dismiss();
                    }
                }
            });
        }

        Button negativeButton = getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean handled = listener != null && listener.onNegativeClick();

                    if (!handled) {
                        dismiss();
                    }
                }
            });
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given view in place of the message. Must be called before the dialog is shown.
     */
    public void setCustomView(View view) {
        setView(view);
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String positiveText;
        private String message;
        private String negativeText;
        private boolean cancelable = true;
        private int theme = 0;

        /**
         * An empty title or button text leaves the title or the button out.
         */
        public Builder(Context context, String title, String positiveText) {
            this.context = context;
            this.title = title;
            this.positiveText = positiveText;
        }

        public Builder(Context context, @StringRes int title, @StringRes int positiveText) {
            this(context, context.getString(title), context.getString(positiveText));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeText) {
            this.negativeText = context.getString(negativeText);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Dialog theme resource; 0 uses the context's alert dialog theme.
         */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public MessageDialog build() {
            MessageDialog dialog = new MessageDialog(context, theme);

            if (!TextUtils.isEmpty(title))
                dialog.setTitle(title);

            if (!TextUtils.isEmpty(message))
                dialog.setMessage(message);

            // Null click listeners: the dialog installs its own handlers in onCreate.
            if (!TextUtils.isEmpty(positiveText))
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (DialogInterface.OnClickListener) null);

            if (!TextUtils.isEmpty(negativeText))
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (DialogInterface.OnClickListener) null);

            dialog.setCancelable(cancelable);

            return dialog;
        }
    }
}
