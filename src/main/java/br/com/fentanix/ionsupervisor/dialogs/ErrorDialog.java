package br.com.fentanix.ionsupervisor.dialogs;

import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.dialogs.base.ConfirmationDialog;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;
import br.com.fentanix.libraries.ionutilities.dialog.DialogWrapper;

import tr.xip.errorview.ErrorView;

/**
 * Dialog para apresentação de erros da aplicação para o usuário
 */

public class ErrorDialog extends ConfirmationDialog
{
    private static final String IMAGE_KEY = "img";

    public static void showErrorDialog(BaseActivityRoot baseActivityRoot, String title, String message, int imgResId, String TAG)
    {
        // Clears whatever is registered under TAG before adding the new dialog under that same
        // tag.
        baseActivityRoot.removeFragmentByTag(TAG);
        ErrorDialog errorDialog = ErrorDialog.newInstance(title, message, null, null, imgResId, null);
        errorDialog.show(baseActivityRoot.getSupportFragmentManager(), TAG);
    }

    /**
     * Mostra um Dialog de erro genérico da aplicação.
     *
     * @param baseActivityRoot {@link BaseActivityRoot} para controle dos fragments
     * @param message          Mensagem a ser exibida
     */
    public static void showGenericError(BaseActivityRoot baseActivityRoot, String message)
    {
        // Every generic error uses the same "error_dialog" tag.
        showErrorDialog(baseActivityRoot, baseActivityRoot.getString(R.string.algo_deu_errado), message, R.drawable.ic_error_boy, "error_dialog");
    }

    /**
     * Dialog que serve para mostrar erros na aplicação para o usuário
     *
     * @param title            Título
     * @param message          Mensagem
     * @param positiveText
     * @param negativeText
     * @param imageResId       Imagem opcional
     * @param resultReceiver
     * @return
     */
    public static ErrorDialog newInstance(String title, String message, String positiveText, String negativeText, Integer imageResId, ResultReceiver resultReceiver)
    {
        // The cast requires resultReceiver to be a ResultReceiverIon or null; any other
        // ResultReceiver throws ClassCastException.
        Bundle bundle = ConfirmationDialog.newInstance(title, message, positiveText, negativeText, (ResultReceiverIon) resultReceiver);
        // The image is stored only when given, so P0 checks containsKey instead of reading a
        // default 0.
        if (imageResId != null)
        {
            bundle.putInt(IMAGE_KEY, imageResId);
        }

        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setArguments(bundle);

        return errorDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DialogWrapper dialogWrapper = new DialogWrapper(getActivity(), R.layout.dialog_image, "", null, positiveText, negativeText, ThemeUtils.isDarkTheme());
        viewHolder = dialogWrapper;
        ErrorView errorView = (ErrorView) dialogWrapper.findViewById(R.id.error_view);
        errorView.setErrorTitle(title);
        errorView.setErrorSubtitle(message);

        if (getArguments().containsKey(IMAGE_KEY))
        {
            errorView.setErrorImageResource(getArguments().getInt(IMAGE_KEY));
        }
    }
}
