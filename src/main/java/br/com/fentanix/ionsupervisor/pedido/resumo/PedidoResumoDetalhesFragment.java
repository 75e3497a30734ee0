/*
 * Fills the order summary screen from the shared static order: dates, client, sale terms, totals,
 * transport, status, cancellation details, profitability and the commercial approval card.
 * preencherDados reads the order and writes to view fields that a subclass must bind beforehand.
 * It calls aplicarStatus only after setting tipoDocumento, which that method passes on.
 * abrirAprovacaoComercial starts the approval screen with request code 1; onActivityResult watches
 * for that code and asks the host activity to reload.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.menu.PedidosActivity;
import br.com.fentanix.ionsupervisor.activity.pedido.PedidoAprovacaoComercialActivity_;
import br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.CircleColorView;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
import br.com.fentanix.ionsupervisor.views.ImageViewStatusPedido;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import java.util.Date;

public class PedidoResumoDetalhesFragment extends PedidoBaseFragment {

    ImageView imageStatus;

    TextViewIon textViewDescriptionStatus, textViewMotivoStatus, textViewNumero, textViewData, textViewDataPrevisaoEntrega, textViewDataEntrega;

    TextViewIon textViewCodCli, textViewCliente;

    TextViewIon textViewTipoVenda, textViewPlanoPagamento, textViewCobranca, textViewRepresentante;

    TextViewIon textViewPrecoVenda, textViewPrecoTabela, textViewDescontoPerc, textViewDesconto, textViewAbatimentoPerc, textViewAbatimento, textViewCarregamento;

    TextViewIon textViewNotaFiscal, textViewMotorista, textViewTransportadora;

    TextViewIon textViewPercLucratividade;

    TextViewIon textObsCadastro, textViewObsEntrega;

    LinearLayout linearLayoutPercLucratividade;

    TextViewIon txtTitleStatusCard;

    CircleColorView colorViewAprovacaoComercial;

    TextView txtAprovacaoComercialDescricao;

    ImageViewIon imageStatusAprovacaoComercial;

    View cardAprovacaoComercial, buttonAprovacaoComercialVisualizar, viewDetalhesCancelamento;

    TextViewIon textMotivoCancelamento, textDataCancelamento;

    /**
     * Label for order or quote taken from resources; set in preencherDados right before
     * aplicarStatus reads it.
     */
    private String tipoDocumento;

    private void aplicarStatus(Pedido.StatusPedido status, Date dataHoraStatus, String motivoStatus) {
        // Converts through the status's raw value, so the order status and the icon status must
        // share the same values.
        ImageViewStatusPedido.PedidoStatus tipoStatus = ImageViewStatusPedido.PedidoStatus.getStatusPedido(status.getValue());
        tipoStatus.applyConfiguration(imageStatus, textViewDescriptionStatus, tipoDocumento, dataHoraStatus, motivoStatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one abrirAprovacaoComercial uses; any result other than RESULT_OK
        // leaves the screen as is. Only the two known host activities are refreshed, and any other
        // host gets no refresh.
        if(requestCode == 1 && resultCode == AppCompatActivity.RESULT_OK) {
            // Atualiza a tela, refletindo as mudanças no status de aprovacao comercial
            if(getActivity() instanceof PedidosActivity) {
                ((PedidosActivity)getActivity()).refreshFragments();
            }
            else if(getActivity() instanceof PedidoDetalhesActivity) {
                ((PedidoDetalhesActivity)getActivity()).refreshDetails();
            }
        }
    }

    void preencherDados() {
        // Returns silently if the fragment is not attached or no order is set, so an early call
        // has no effect.
        if (!isAdded() || getPedido() == null)
            return;

        Pedido p = getPedido();

        textViewNumero.setValue(p.getNumero());

        textViewData.setValue(p.getData());
        // A null forecast or delivery date shows "---" instead of a value.
        if (p.getDataPrevisaoEntrega() == null)
            textViewDataPrevisaoEntrega.setText("---");
        else
            textViewDataPrevisaoEntrega.setValue(p.getDataPrevisaoEntrega());

        if (p.getDataEntrega() == null)
            textViewDataEntrega.setText("---");
        else
            textViewDataEntrega.setValue(p.getDataEntrega());

        textViewCodCli.setValue(p.getCliente().getCodigo());
        textViewCliente.setValue(p.getCliente().getNome());

        // These four call toString on their objects, so the shown text is whatever those classes
        // print.
        textViewTipoVenda.setValue(p.getTipoVenda().toString());
        textViewPlanoPagamento.setValue(p.getPlanoPagamento().toString());
        textViewCobranca.setValue(p.getCobranca().toString());
        textViewRepresentante.setValue(p.getVendedor().toString());

        textViewPrecoVenda.setValue(p.getTotalizadores().getPrecoVenda());
        textViewPrecoTabela.setValue(p.getTotalizadores().getPrecoTabela());

        // The ratio is scaled to a percentage: a stored 0.15 displays as 15.0.
        textViewDescontoPerc.setValue(p.getTotalizadores().getPercDesconto() * 100d);
        textViewDesconto.setValue(p.getTotalizadores().getDesconto());

        // Abatement is always shown as zero here, whatever the order holds.
        textViewAbatimentoPerc.setValue(0);
        textViewAbatimento.setValue(0);

        textViewCarregamento.setValue(p.getTransporte().getNumcarga());

        textViewNotaFiscal.setValue(p.getTransporte().getNumnota());
        textViewMotorista.setValue(p.getTransporte().getMotorista());
        textViewTransportadora.setValue(p.getTransporte().getFornecedor());

        textViewMotivoStatus.setValue(p.getStatusMotivo());

        // The card title switches between the quote and order strings depending on isOrcamento.
        txtTitleStatusCard.setText(p.isOrcamento() ? R.string.status_do_orcamento : R.string.status_do_pedido);

        // Aplica as configurações de Status
        tipoDocumento = getString(p.isOrcamento() ? R.string.orcamento : R.string.pedido);
        // Must follow the tipoDocumento assignment above, since aplicarStatus passes it to the
        // status configuration.
        aplicarStatus(Pedido.StatusPedido.getStatusPedido(p.getStatus()), p.getDataPosicaoPedido(), p.getStatusMotivo());

        // For cancelled orders the cancellation block is shown, using the unknown text when the
        // reason is empty or null or the date is null; any other status hides the block.
        if (Pedido.StatusPedido.getStatusPedido(p.getStatus()) == Pedido.StatusPedido.CANCELADO){
            viewDetalhesCancelamento.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(getPedido().getMotivoCancelamento())) textMotivoCancelamento.setText(R.string.desconhecido);
            else textMotivoCancelamento.setText(getPedido().getMotivoCancelamento());
            if (getPedido().getDataCancelamento() == null) textDataCancelamento.setText(R.string.desconhecido);
            else textDataCancelamento.setValue(getPedido().getDataCancelamento());

        } else {
            viewDetalhesCancelamento.setVisibility(View.GONE);
        }

        // A lucratividade só é exibida com a permissão correspondente
        if (PermissionManager.getInstance().getMenu().ordersMenuSecond.isEnabled()){
            if (p.getTotalizadores().getPercLucratividade() != null){
                textViewPercLucratividade.setValue(p.getTotalizadores().getPercLucratividade() * 100d);
            } else {
                textViewPercLucratividade.setText(R.string.desconhecido);
            }
        } else {
            linearLayoutPercLucratividade.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, so in both cases each note falls back to
        // R.string.nao_ha.
        if (!TextUtils.isEmpty(p.getObs())) textObsCadastro.setText(p.getObs());
        else textObsCadastro.setText(R.string.nao_ha);

        if (!TextUtils.isEmpty(p.getObsEntrega())) textViewObsEntrega.setText(p.getObsEntrega());
        else textViewObsEntrega.setText(R.string.nao_ha);

        // An empty or null authorization status hides the whole approval card; otherwise the card
        // and its view button are shown and the circle color follows the theme.
        if (!TextUtils.isEmpty(p.getAuthorizationStatus())){
            if (ThemeUtils.isDarkTheme()){
                colorViewAprovacaoComercial.setColorRes(R.color.grey_700);
            } else {
                colorViewAprovacaoComercial.setColorRes(R.color.grey_100);
            }

            cardAprovacaoComercial.setVisibility(View.VISIBLE);
            buttonAprovacaoComercialVisualizar.setVisibility(View.VISIBLE);
            // Pending ("PD") approvals cannot proceed once the order is FATURADO, MONTADO or
            // CANCELADO: the button is hidden and the message names that status, with a red icon.
            // Other pending orders get the pending message with an orange icon.
            if (p.getAuthorizationStatus().equals("PD")) {

                if (p.getStatus().equals(Pedido.StatusPedido.FATURADO.getValue()) || p.getStatus().equals(Pedido.StatusPedido.MONTADO.getValue()) || p.getStatus().equals(Pedido.StatusPedido.CANCELADO.getValue())) {
                    buttonAprovacaoComercialVisualizar.setVisibility(View.GONE);
                    txtAprovacaoComercialDescricao.setText(getString(R.string.aprovacao_pedido_status_impeditivo, getString(Pedido.StatusPedido.getStatusPedido(p.getStatus()).getResDescription())));

                    imageStatusAprovacaoComercial.setImageResource(R.drawable.close_circle);
                    // Dark theme uses the _300/_400 shades and light theme the _500/_600 ones, in
                    // every icon branch.
                    if (ThemeUtils.isDarkTheme()){
                        imageStatusAprovacaoComercial.setColor(R.color.red_300);
                    } else {
                        imageStatusAprovacaoComercial.setColor(R.color.red_500);
                    }
                } else {
                    txtAprovacaoComercialDescricao.setText(R.string.mensagem_aprovacao_comercial_pendente);

                    imageStatusAprovacaoComercial.setImageResource(R.drawable.alert_decagram);
                    if (ThemeUtils.isDarkTheme()){
                        imageStatusAprovacaoComercial.setColor(R.color.orange_300);
                    } else {
                        imageStatusAprovacaoComercial.setColor(R.color.orange_500);
                    }
                }

            } else if (p.getAuthorizationStatus().equals("A")) {
                // Status "A" gets the approved message and a green icon.
                txtAprovacaoComercialDescricao.setText(R.string.mensagem_aprovacao_comercial_realizada);

                imageStatusAprovacaoComercial.setImageResource(R.drawable.approval);
                if (ThemeUtils.isDarkTheme()){
                    imageStatusAprovacaoComercial.setColor(R.color.green_400);
                } else {
                    imageStatusAprovacaoComercial.setColor(R.color.green_600);
                }
            } else {
                // Any other non-empty status is treated as refused, with the red close icon.
                txtAprovacaoComercialDescricao.setText(R.string.mensagem_aprovacao_comercial_recusado);

                imageStatusAprovacaoComercial.setImageResource(R.drawable.close_circle);
                if (ThemeUtils.isDarkTheme()){
                    imageStatusAprovacaoComercial.setColor(R.color.red_300);
                } else {
                    imageStatusAprovacaoComercial.setColor(R.color.red_500);
                }
            }
        } else {
            cardAprovacaoComercial.setVisibility(View.GONE);
        }

    }

    void abrirAprovacaoComercial() {
        // Request code 1 ties the result back to onActivityResult, which refreshes the host after
        // RESULT_OK.
        PedidoAprovacaoComercialActivity_.builderForFragment(this)
                .withPedido(getPedido())
                .startForResult(1);
    }

}
