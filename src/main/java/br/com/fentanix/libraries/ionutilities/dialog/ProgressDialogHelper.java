/*
 * Shows a dialog holding the progress_dialog layout, with a message text that can be changed while
 * it is open. The constructor is private, so create is the only way to build one, and it shows the
 * dialog at once. Callers keep the instance to call setMessage and, later, dismiss.
 */
package br.com.fentanix.libraries.ionutilities.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionutilities.R;

public class ProgressDialogHelper {

    MessageDialog dialog;
    TextView messageView;

    private ProgressDialogHelper(Context context, Boolean cancelable, String title, String message) {
        //Cria a View: LayoutInfater e trigger layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.progress_dialog, null);
        // Must be assigned before setMessage on the next line, which writes into this view.
        messageView = (TextView) dialogLayout.findViewById(R.id.textViewMessage);
        setMessage(message);

        //Cria o Dialogo com a Customização
        MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(context, title, "");

        //Injeta o Layout customizado e faz o display
        dialogBuilder.setCancelable(cancelable);
        dialog = dialogBuilder.build();

        // Both flags are set false on the built dialog after the builder received the caller's
        // cancelable value, so the dialog closes only through dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setCustomView(dialogLayout);
        dialog.show();
    }

    public static ProgressDialogHelper create(Context context, Boolean cancelable, String title, String message) {
        return new ProgressDialogHelper(context, cancelable, title, message);
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
