/*
 * Shows a TituloHeader summary row, putting the vendedor code and name, the total, overdue, juros
 * and quantity values into five text views that SectionTituloRowView_ assigns.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.TituloHeader;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class SectionTituloRowView extends RowView<TituloHeader>
{

    //region Views
    TextViewIon clienteView;

    TextViewIon abertoView;

    TextViewIon vencidoView;

    TextViewIon jurosView;

    TextViewIon qtdeView;
    //endregion


    //region Constructors
    public SectionTituloRowView(Context context)
    {
        super(context);
    }
    //endregion


    //region Methods
    public void bindTitulo(final TituloHeader summary, final int position)
    {
        super.bind(summary, position);

        // The code and name are joined by one space; for example, code 12 with name "X" shows "12
        // X". A null name shows "null".
        clienteView.setText(String.format("%1$s %2$s", String.valueOf(summary.getCodvendedor()), summary.getVendedor()));
        abertoView.setValue(summary.getValorTotal());
        vencidoView.setValue(summary.getValorVencido());
        jurosView.setValue(summary.getValorJuros());
        qtdeView.setValue(summary.getQtde());
    }
    //endregion

}
