/*
 * Shows one Pedido as a row: bindPedido fills the cliente, numero, filial code, date, total and
 * tipo texts, sets the status color view, and decides two icons, the imageTMKT marker and the
 * authorization icon. Fields are filled by PedidoRowView_ after inflation, so bindPedido needs a
 * view from PedidoRowView_.build. Each bind rewrites every field and visibility it uses, which
 * lets a row be reused for another Pedido.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
import br.com.fentanix.ionsupervisor.views.ImageViewStatusPedido;
import br.com.fentanix.libraries.ionviews.TextViewIon;

/**
 * Lint's ViewConstructor check is silenced because the only constructor takes just a Context, so
 * the view cannot be inflated from XML and is built in code instead.
 */
@SuppressLint("ViewConstructor")
public class PedidoRowView extends RowView<Pedido> {

    TextViewIon textViewCodFilial;
    TextViewIon textViewCliente;
    TextViewIon textViewTipo;
    TextViewIon textViewNumero;
    TextViewIon textViewData;
    TextViewIon textViewValor;
    ImageViewStatusPedido colorImageView;
    ImageViewIon imageTMKT;
    ImageViewIon imageAprovacaoPedido;

    public PedidoRowView(Context context) {
        super(context);
    }

    public void bindPedido(Pedido pedido, int position) {
        super.bind(pedido, position);

        // setOnClickListener replaces any earlier listener, so rebinding a reused row still leaves
        // just one.
        imageTMKT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Pedido telemarketing", Toast.LENGTH_SHORT).show();
            }
        });

        // The ternary applies to the whole || expression: the icon is visible only when getOrigem
        // is not "F" (null counts as not "F") and getPedidoID equals "NONE"; origem "F" hides it
        // whatever the id.
        imageTMKT.setVisibility(
                (pedido.getOrigem() != null && pedido.getOrigem().equals("F"))
                        || !pedido.getPedidoID().equals("NONE") ? GONE : VISIBLE);

        Pedido.StatusAutorizacao statusAutorizacao = Pedido.StatusAutorizacao.getStatusAutorizacao(pedido.getAuthorizationStatus());

        // A status whose getResource is null has no icon, so the view is hidden.
        if (statusAutorizacao.getResource() == null) {
            imageAprovacaoPedido.setVisibility(GONE);
        } else {
            imageAprovacaoPedido.setVisibility(VISIBLE);

            // A PENDENTE authorization on an order already FATURADO, MONTADO or CANCELADO shows
            // the IMPEDIMENTO icon and color instead, for example a pending order that was
            // cancelled; any other status with a resource shows its own icon and color.
            if (pedido.getStatus() != null && statusAutorizacao.equals(Pedido.StatusAutorizacao.PENDENTE)
                    && (pedido.getStatus().equals(Pedido.StatusPedido.FATURADO.getValue()) || pedido.getStatus().equals(Pedido.StatusPedido.MONTADO.getValue())
                        || pedido.getStatus().equals(Pedido.StatusPedido.CANCELADO.getValue()))) {
                imageAprovacaoPedido.setImageResource(Pedido.StatusAutorizacao.IMPEDIMENTO.getResource());
                imageAprovacaoPedido.setColor(Pedido.StatusAutorizacao.IMPEDIMENTO.getColor());
            } else {
                imageAprovacaoPedido.setImageResource(statusAutorizacao.getResource());
                imageAprovacaoPedido.setColor(statusAutorizacao.getColor());
            }
        }

        ImageViewStatusPedido.PedidoStatus status = ImageViewStatusPedido.PedidoStatus.getStatusPedido(pedido.getStatus());

        textViewCliente.setText(pedido.getCliente().toString());
        textViewNumero.setValue(pedido.getNumero());
        textViewCodFilial.setText(pedido.getFilial().getCodFilial());
        textViewData.setValue(pedido.getData());
        textViewValor.setValue(pedido.getTotalizadores().getPrecoVenda());
        // setText with a string resource id picks R.string.orcamento or R.string.pedido from
        // isOrcamento.
        textViewTipo.setText(pedido.isOrcamento() ? R.string.orcamento : R.string.pedido);
        colorImageView.setStatus(status);
    }

}
