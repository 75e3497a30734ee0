/*
 * Displays a Transferencia in a row and, on click, looks up its Critica record and shows it in a
 * dialog. bindTransferencia fills the text views and status image from the item, then installs a
 * click listener that captures it. That listener creates and releases a CriticaService on each
 * click, and the dialog appears only when a Critica is found. TransferenciaRowView_ assigns the
 * view fields, and they must be in place before binding.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.persistence.CriticaService;
import br.com.fentanix.ionsupervisor.entity.Critica;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.entity.TransferenciaStatus;
import br.com.fentanix.ionsupervisor.views.ImageViewStatusTransferencia;
import br.com.fentanix.libraries.ionutilities.dialog.DialogWrapper;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class TransferenciaRowView extends RowView<Transferencia> {

    TextViewIon txtFornecedor;

    TextViewIon txtOrigem;

    TextViewIon txtFavorecido;

    TextViewIon txtValor;

    TextViewIon txtData;

    View contentFornecedor;

    ImageViewStatusTransferencia imageViewStatus;


    public TransferenciaRowView(Context context) {
        super(context);
    }

    public void bindTransferencia(final Transferencia transferencia, int position) {
        super.bind(transferencia, position);

        // Only account type FRN shows contentFornecedor with the account name; a null type or any
        // other value hides it. The null check comes first, so equals is never called on null.
        if (transferencia.getTipoContaCorrente() != null && transferencia.getTipoContaCorrente().equals("FRN")) {
            contentFornecedor.setVisibility(VISIBLE);
            txtFornecedor.setText(transferencia.getNomeContaCorrente());
        } else {
            // Both branches set the visibility, so binding the same view to another item does not
            // keep the earlier state.
            contentFornecedor.setVisibility(GONE);
        }

        // getOrigem and getFavorecido must return non-null objects, since toString is called on
        // them.
        txtOrigem.setText(transferencia.getOrigem().toString());
        txtFavorecido.setText(transferencia.getFavorecido().toString());
        txtValor.setValue(transferencia.getValor());
        txtData.setValue(transferencia.getData());
        // The raw status value is mapped through TransferenciaStatus.getStatus before the image is
        // set.
        imageViewStatus.setStatus(TransferenciaStatus.getStatus(transferencia.getStatus()));
        // Each bind replaces the previous listener, so a click always uses the item bound last.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Critica critica = null;
                // A new service per click; the finally releases it whether findCriticas succeeds or throws.
                CriticaService criticaService = new CriticaService();
                try {
                    critica = criticaService.findCriticas(Critica.CriticaTipo.TRANSFERENCIA, transferencia.getId());
                } catch (Exception e) {
                    // a failed lookup just shows no dialog
                } finally {
                    criticaService.releaseResources();
                }
                // A null result from findCriticas also shows nothing.
                if (critica != null) {
                    DialogWrapper dialog = new DialogWrapper(getContext(), R.layout.dialog_critica_transferencia,
                            getContext().getString(R.string.critica),
                            null, getContext().getString(R.string.ok),
                            null, ThemeUtils.isDarkTheme());
                    ((TextView)dialog.findViewById(R.id.txtCriticaData)).setText(critica.getCriticaData());
                    dialog.getDialog().show();
                }
            }
        });
    }

    public TransferenciaRowView(Context context, AttributeSet set) {
        super(context, set);
    }

    public TransferenciaRowView(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }
}
