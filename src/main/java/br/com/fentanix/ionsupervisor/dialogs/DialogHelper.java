package br.com.fentanix.ionsupervisor.dialogs;

import android.content.Context;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionmodules.dialog.IonDialog;

public class DialogHelper
{
    /**
     * Cria um {@link IonDialog} padrão para ser utilizado.
     *
     * @param context
     * @param titleResId
     * @param contentResId
     * @param positiveResId
     * @param negativeResId
     * @param callback
     * @return
     */
    public static IonDialog buildDialog(Context context, int titleResId, int contentResId, int positiveResId, int negativeResId, IonDialog.Callback callback)
    {
        IonDialog.Builder builder = new IonDialog.Builder(context, titleResId, positiveResId);
        // Built as non-cancelable, so the user is expected to answer through the buttons.
        builder.setCancelable(false);
        builder.setNegativeText(negativeResId);
        // Only the content is resolved to a string here. Title and button ids go to the builder as
        // resource ids.
        builder.setContent(context.getString(contentResId));
        IonDialog dialog = builder.build();
        dialog.setCallback(callback);

        return dialog;
    }

    /**
     * Constroi um {@link IonDialog} de confirmação. Com o callback deve especificar
     * as ações toda vez que alguma das opções for pressionada
     *
     * @param context
     * @param titleResId
     * @param contentResId
     * @param callback
     * @return
     */
    public static IonDialog buildConfirmDialog(Context context, int titleResId, int contentResId, IonDialog.Callback callback)
    {
        // Positive and negative buttons are fixed to the yes/no strings.
        return buildDialog(context, titleResId, contentResId, R.string.sim, R.string.nao, callback);
    }
}
