package br.com.fentanix.ionsupervisor.dialogs;

import android.content.Context;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;

public class DialogHelper
{
    /**
     * Cria um {@link MessageDialog} padrão para ser utilizado.
     *
     * @param context
     * @param titleResId
     * @param contentResId
     * @param positiveResId
     * @param negativeResId
     * @param callback
     * @return
     */
    public static MessageDialog buildDialog(Context context, int titleResId, int contentResId, int positiveResId, int negativeResId, MessageDialog.OnButtonClickListener callback)
    {
        MessageDialog.Builder builder = new MessageDialog.Builder(context, titleResId, positiveResId);
        // Built as non-cancelable, so the user is expected to answer through the buttons.
        builder.setCancelable(false);
        builder.setNegativeButton(negativeResId);
        // Only the content is resolved to a string here. Title and button ids go to the builder as
        // resource ids.
        builder.setMessage(context.getString(contentResId));
        MessageDialog dialog = builder.build();
        dialog.setOnButtonClickListener(callback);

        return dialog;
    }

    /**
     * Constroi um {@link MessageDialog} de confirmação. Com o callback deve especificar
     * as ações toda vez que alguma das opções for pressionada
     *
     * @param context
     * @param titleResId
     * @param contentResId
     * @param callback
     * @return
     */
    public static MessageDialog buildConfirmDialog(Context context, int titleResId, int contentResId, MessageDialog.OnButtonClickListener callback)
    {
        // Positive and negative buttons are fixed to the yes/no strings.
        return buildDialog(context, titleResId, contentResId, R.string.sim, R.string.nao, callback);
    }
}
