/*
 * Shows a non-cancelable confirmation dialog for approving or denying a VendedorCompromisso, with
 * a free-text observation and two optional "ignore" checkboxes. newInstance stores the appointment
 * and the approval flag in the fragment arguments, and onCreate reads them back to build the
 * layout and title. On Salvar, onPositiveClick copies every input into a bundle inside those same
 * arguments before handing control to the base class.
 */
package br.com.fentanix.ionsupervisor.dialogs2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.dialogs.base.ConfirmationDialog;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.IonMaterialEditText;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;
import br.com.fentanix.libraries.ionutilities.dialog.DialogWrapper;

public class AvaliarCompromissoDialog extends ConfirmationDialog {

    private VendedorCompromisso compromisso;
    /**
     * Also decides whether the two ignore checkboxes may appear at all.
     */
    private boolean aprovacao; // Aprovacao ao inves de negacao

    private IonMaterialEditText editObservacao;
    private CheckBox ignorarCoordenadas;
    private CheckBox ignorarSequencia;

    public static AvaliarCompromissoDialog newInstance(VendedorCompromisso compromisso, boolean aprovacao,
                                                       ResultReceiverIon resultReceiverIon) {
        AvaliarCompromissoDialog avaliarCompromissoDialog = new AvaliarCompromissoDialog();
        // Back press and outside taps do not close the dialog, so it closes only through its
        // buttons.
        avaliarCompromissoDialog.setCancelable(false);
        // The base class builds the Bundle that carries the result receiver, with an empty title
        // and message; this dialog then adds its own keys to that same Bundle.
        Bundle args = newInstance("", "", null, null, resultReceiverIon);
        args.putSerializable("compromisso", compromisso);
        args.putBoolean("aprovacao", aprovacao);
        avaliarCompromissoDialog.setArguments(args);
        return avaliarCompromissoDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is read and no view is built.
        if (getArguments() == null) {
            return;
        }

        // Recupera os argumentos indicados
        aprovacao = getArguments().getBoolean("aprovacao");
        compromisso = (VendedorCompromisso) getArguments().get("compromisso");

        viewHolder = new DialogWrapper(getActivity(), R.layout.dialog_avaliar_compromisso,
                aprovacao ? "Aprovar Compromisso" : "Negar Compromisso",
                null, "Salvar", "Cancelar", ThemeUtils.isDarkTheme());

        editObservacao = (IonMaterialEditText) findViewById(R.id.editTextObservacao);
        ignorarCoordenadas = (CheckBox) findViewById(R.id.checkIgnorarCoordenadas);
        ignorarSequencia = (CheckBox) findViewById(R.id.checkIgnorarSequencia);

        ((TextView) findViewById(R.id.textViewObsVendedor)).setText(TextUtils.isEmpty(compromisso.getObservacao()) ? "N\u00e3o h\u00e1" : compromisso.getObservacao());

        // When approving, each checkbox shows only if its menu permission is enabled. When
        // denying, both are always hidden.
        if (aprovacao) {
            ignorarCoordenadas.setVisibility(PermissionManager.getInstance().getMenu().ionRoutesFourth.isEnabled() ? View.VISIBLE : View.GONE);
            ignorarSequencia.setVisibility(PermissionManager.getInstance().getMenu().ionRoutesFifth.isEnabled() ? View.VISIBLE : View.GONE);
        } else {
            ignorarCoordenadas.setVisibility(View.GONE);
            ignorarSequencia.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onPositiveClick() {
        Bundle resultados = new Bundle();
        resultados.putSerializable("compromisso", compromisso);
        resultados.putString("obs", editObservacao.getText().toString());
        resultados.putBoolean("ignorar_coordenadas", ignorarCoordenadas.isChecked());
        resultados.putBoolean("ignorar_sequencia", ignorarSequencia.isChecked());
        resultados.putBoolean("aprovacao", aprovacao);

        // The result bundle must be in the arguments under this key before super.onPositiveClick
        // runs.
        getArguments().putBundle("result_receiver_data_key", resultados);

        return super.onPositiveClick();
    }
}
