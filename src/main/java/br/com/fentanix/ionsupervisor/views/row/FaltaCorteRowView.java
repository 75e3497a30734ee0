/*
 * Shows one PedidoCorteFalta: product code, description and ordered quantity always, and the
 * shortage and cut quantities, or a --- placeholder when ValueUtils reports them empty.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.PedidoCorteFalta;
import br.com.fentanix.libraries.ionutilities.ValueUtils;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class FaltaCorteRowView extends RowView<PedidoCorteFalta> {
    TextViewIon codigoProduto;
    TextViewIon descricao;
    TextViewIon qtdePedida;
    TextViewIon qtdeFalta;
    TextViewIon qtdeCorte;

    public FaltaCorteRowView(Context context) {
        super(context);
    }

    public void bind(PedidoCorteFalta object, int position) {
        super.bind(object, position);
        codigoProduto.setValue(object.getCodprod());
        descricao.setValue(object.getDescricao());
        qtdePedida.setValue(object.getQtdePedida());
        // Both branches write the view, so a reused row never keeps the previous item's quantity;
        // the same holds for the cut quantity below.
        if (ValueUtils.isEmpty(object.getQtdeFalta())) {
            qtdeFalta.setText("---");
        } else {
            qtdeFalta.setValue(object.getQtdeFalta());
        }

        if (ValueUtils.isEmpty(object.getQtdeCorte())) {
            qtdeCorte.setText("---");
        } else {
            qtdeCorte.setValue(object.getQtdeCorte());
        }
    }
}
