/*
 * Shows one PedidoItem as a row: bindPedidoItem copies the item's codes, quantity, prices and
 * percentages into text views, and updateLucratividadeVisibility shows or hides
 * celulaLucratividade from the ordersMenuSecond permission. The view fields are package-private
 * and are filled by PedidoItemRowView_ after it inflates its layout, so both methods need that
 * inflation to have happened first.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.entity.PedidoItem;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class PedidoItemRowView extends RowView<PedidoItem> {

    TextViewIon textViewCodigoProduto;
    TextViewIon textViewDescricao;
    TextViewIon textViewCodigoBarras;
    TextViewIon textViewUnidade;
    TextViewIon textViewQtde;
    TextViewIon textViewPrecoTabela;
    TextViewIon textViewPrecoVenda;
    TextViewIon textViewPercDesconto;
    TextViewIon textViewEmbalagem;
    LinearLayout celulaLucratividade;
    TextViewIon textViewPercLucratividade;

    public PedidoItemRowView(Context context) {
        super(context);
    }

    /**
     * Reads the permission at call time; PedidoItemRowView_ calls this once after its lookups, so
     * a later permission change shows only if this is called again.
     */
    public void updateLucratividadeVisibility() {
        if (!PermissionManager.getInstance().getMenu().ordersMenuSecond.isEnabled()) {
            celulaLucratividade.setVisibility(GONE);
        } else {
            celulaLucratividade.setVisibility(VISIBLE);
        }
    }

    public void bindPedidoItem(PedidoItem pedidoItem, int position) {
        super.bind(pedidoItem, position);

        textViewCodigoProduto.setValue(pedidoItem.getCodprod());
        textViewDescricao.setValue(pedidoItem.getDescricao());
        textViewQtde.setValue(pedidoItem.getQtde());
        textViewPrecoTabela.setValue(pedidoItem.getPrecoTabela());
        textViewPrecoVenda.setValue(pedidoItem.getPrecoVenda());
        // Fractions are scaled to percent: a getPercentualDesconto of 0.15 shows as 15.0.
        textViewPercDesconto.setValue(pedidoItem.getPercentualDesconto() * 100.0);
        textViewCodigoBarras.setText(pedidoItem.getCodEmbalagem());
        textViewUnidade.setText("-");

        // TextUtils.isEmpty covers both null and "", so either one shows "---".
        if (TextUtils.isEmpty(pedidoItem.getEmbalagem())) {
            textViewEmbalagem.setText("---");
        } else {
            textViewEmbalagem.setText(pedidoItem.getEmbalagem());
        }

        // A null getPercLucratividade shows "-"; otherwise it is scaled like the discount, so 0.2
        // becomes 20.0.
        if (pedidoItem.getPercLucratividade() != null) {
            textViewPercLucratividade.setValue(pedidoItem.getPercLucratividade() * 100.0);
        } else {
            textViewPercLucratividade.setText("-");
        }
    }

}
