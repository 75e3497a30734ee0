/*
 * Shows one ClienteRefCom entry as a row. fillData records the position through RowView.bind,
 * writes empresa, telefone and contato into the child views, and connects the delete and edit
 * buttons to a ReferenciaComercialListener. The child view fields are not assigned in this class;
 * ReferenciaComercialRowView_ sets them after inflating its layout, and they must be set before
 * fillData runs.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.entity.ClienteRefCom;
import br.com.fentanix.ionsupervisor.views.ImageButtonIon;
import br.com.fentanix.ionsupervisor.views.ViewLabelValue;
import br.com.fentanix.libraries.ionviews.TextViewIon;

/**
 * Only a Context constructor exists, so this view cannot be inflated directly from XML.
 */
@SuppressLint("ViewConstructor")
public class ReferenciaComercialRowView extends RowView<ClienteRefCom>
{
    // region Views

    TextViewIon empresaView;

    ViewLabelValue telefoneView;

    TextViewIon contatoView;

    ImageButtonIon deleteButton;

    ImageButtonIon editButton;

    // endregion

    //region Properties
    private ReferenciaComercialListener listener;
    //endregion

    public ReferenciaComercialRowView(Context context)
    {
        super(context);
    }

    /**
     * Atualiza o conteúdo da View
     * @param clienteRefCom  objeto a ser associado
     */
    public void fillData(final ClienteRefCom clienteRefCom, final int pos)
    {
        super.bind(clienteRefCom, pos);

        // String.valueOf turns a null empresa or contato into the text "null" instead of throwing.
        empresaView.setText(String.valueOf(clienteRefCom.getEmpresa()));
        telefoneView.setTextValue(clienteRefCom.getTelefone());
        contatoView.setText(String.valueOf(clienteRefCom.getContato()));

        // Both buttons are hidden on every bind, so their click handlers fire only if something
        // makes the buttons visible again.
        deleteButton.setVisibility(GONE);
        editButton.setVisibility(GONE);

        // Each bind installs fresh handlers that capture this item and pos, so a reused row
        // reports its latest data. The listener field is read at click time, so a listener set
        // after fillData is still called.
        deleteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                    listener.onDelete(clienteRefCom, pos);
            }
        });

        editButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                    listener.onEdit(clienteRefCom, pos);
            }
        });
    }

    public ReferenciaComercialListener getOnReferenciaComercialListener()
    {
        return listener;
    }

    /**
     * Replaces any earlier listener; passing null makes button clicks do nothing.
     */
    public void setOnReferenciaComercialListener(ReferenciaComercialListener onBancariaListener)
    {
        this.listener = onBancariaListener;
    }

    public interface ReferenciaComercialListener
    {
        void onDelete(ClienteRefCom clienteRefCom, final int pos);

        void onEdit(ClienteRefCom clienteRefCom, final int pos);
    }
}
