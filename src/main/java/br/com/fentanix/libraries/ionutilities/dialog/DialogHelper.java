/*
 * Shows a MessageDialog built from a title, a message and positive button text, with an optional
 * button listener. Each public method ends in showWithListener, which fills a
 * MessageDialog.Builder and passes it to createAndShow. createAndShow applies cancelability,
 * attaches the listener and displays the dialog, then returns it to the caller.
 */
package br.com.fentanix.libraries.ionutilities.dialog;

import android.content.Context;

import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;

/**
 * Helps to display default dialogs
 */
public class DialogHelper {

    public static MessageDialog show(Context context, Boolean cancelable, String title, String message, String positiveKey) {
        // Passing a null listener makes createAndShow mark the dialog cancelable.
        return DialogHelper.showWithListener(context, cancelable, title, message, positiveKey, null);
    }

    /**
     * Shows a default dialog with given title, message and positive button
     */
    public static MessageDialog showWithListener(Context context, Boolean cancelable, String title, String message, String positiveKey, MessageDialog.OnButtonClickListener listener) {
        MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(context, title, positiveKey);
        dialogBuilder.setMessage(message);

        return DialogHelper.createAndShow(dialogBuilder, cancelable, listener);
    }



    /** Shortcut to show default dialogs */
    public static MessageDialog showOk(Context ctx, boolean cancelable, String title,
                                                   String message) {
        // "OK" is fixed text here, not a string resource.
        return show(ctx, cancelable, title,  message, "OK");
    }


    /**
     * Shows a default dialog with given title, message and positive button (string resource id)
     */
    public static void showResources(Context context, Boolean cancelable, int title, int message, int positiveKey) {
        // Each resource id is resolved through context.getString before delegating, so an unknown
        // id fails here, before any dialog is built.
        showWithListener(context, cancelable, context.getString(title), context.getString(message), context.getString(positiveKey), null);
    }


    private static MessageDialog createAndShow(MessageDialog.Builder dialogBuilder, Boolean cancelable, MessageDialog.OnButtonClickListener dialogClick) {
        dialogBuilder.setCancelable(cancelable);

        MessageDialog dialog = dialogBuilder.build();

        dialog.setOnButtonClickListener(dialogClick);
        // Runs after build, so the dialog's own cancelable flag follows the listener: null gives
        // true and any listener gives false, whatever value the builder received.
        dialog.setCancelable(dialogClick == null);
        dialog.show();

        return dialog;
    }
}
