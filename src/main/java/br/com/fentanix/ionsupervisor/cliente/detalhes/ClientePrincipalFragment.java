/*
 * Fills the client's main-info page from getCliente(). It covers alert icons, the next
 * appointment, identification fields, one phone row per address with a phone, e-mails, line of
 * business, joined notes, tax flags, classification and the sellers list. loadAndPopulate sets the
 * log tag, turns loading on and calls loadData. loadData only logs when the activity is gone or
 * there is no client, and in that case loading stays on. The view fields are not bound here: a
 * subclass such as ClientePrincipalPagerFragment assigns them before it calls loadAndPopulate.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.VendedorClienteAdapter;
import br.com.fentanix.ionsupervisor.entity.ClienteEndereco;
import br.com.fentanix.ionsupervisor.entity.ClienteObservacao;
import br.com.fentanix.ionsupervisor.views.ViewLabelValue;
import org.apache.commons.lang3.BooleanUtils;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import java.util.Objects;

public class ClientePrincipalFragment extends ClienteDetalhesBaseFragment {

    LinearLayout telefonesLayout;
    LinearLayout nomeFantasiaRow;
    View vendedoresRow;
    View proximoCompromissoRow;
    ViewGroupDynamic vendedoresGroup;
    TextViewIon codigoText;
    TextViewIon razaoSocialText;
    TextViewIon nomeFantasiaText;
    TextViewIon cgcText;
    TextViewIon inscricaoEstadualText;
    ViewLabelValue emailView;
    ViewLabelValue emailNfeView;
    TextViewIon ramoAtividadeText;
    TextViewIon observacoesText;
    TextViewIon observacoesGerencialText;
    TextViewIon simplesNacionalText;
    TextViewIon contribuinteText;
    TextViewIon vendedoresLabel;
    TextViewIon classificacaoText;
    TextViewIon vipText;
    TextViewIon proximoCompromissoText;
    ImageView alertaImageOne;
    ImageView alertaImageTwo;

    /**
     * Joins the non-empty notes obs1 to obs5 with "\r\n" and skips blanks. For example, obs1 =
     * "A", empty obs2 and obs3 = "B" give "A\r\nB". A null observation gives "".
     */
    private String buildObs2(ClienteObservacao c) {
        LogUtils.debug(logTag, "buildObs()");
        if (c == null) return "";
        StringBuilder builder = new StringBuilder();
        // Each later part checks the builder's length first, so a separator goes only between two
        // present parts, never at the start and never doubled.
        if (!TextUtils.isEmpty(c.getObs1())) builder.append(c.getObs1());
        if (!TextUtils.isEmpty(c.getObs2())) {
            if (builder.length() > 0) builder.append("\r\n");
            builder.append(c.getObs2());
        }
        if (!TextUtils.isEmpty(c.getObs3())) {
            if (builder.length() > 0) builder.append("\r\n");
            builder.append(c.getObs3());
        }
        if (!TextUtils.isEmpty(c.getObs4())) {
            if (builder.length() > 0) builder.append("\r\n");
            builder.append(c.getObs4());
        }
        if (!TextUtils.isEmpty(c.getObs5())) {
            if (builder.length() > 0) builder.append("\r\n");
            builder.append(c.getObs5());
        }
        return builder.toString();
    }

    /**
     * Same joining rule over the three managerial notes. When all three are empty, or c is null,
     * the result is "".
     */
    private String buildObsGerencial2(ClienteObservacao c) {
        LogUtils.debug(logTag, "buildObsGerencial()");
        if (c == null) return "";
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(c.getObsgerencial1())) builder.append(c.getObsgerencial1());
        if (!TextUtils.isEmpty(c.getObsgerencial2())) {
            if (builder.length() > 0) builder.append("\r\n");
            builder.append(c.getObsgerencial2());
        }
        if (!TextUtils.isEmpty(c.getObsgerencial3())) {
            if (builder.length() > 0) builder.append("\r\n");
            builder.append(c.getObsgerencial3());
        }
        return builder.toString();
    }

    @Override
    public void loadData() {
        // Without a live activity or a client this only logs. setLoading(false) is not reached, so
        // loading stays as the caller left it.
        if (!isActivityAlive() || getCliente() == null) {
            LogUtils.debug(logTag, "populate()");
        } else {
            LogUtils.debug(logTag, "populate() - Preencher dados do cliente na View");
            // Alertas e Compromisso
            alertaImageOne.setVisibility(View.GONE);
            // The first alert icon is hidden unconditionally; the second shows only when the block
            // flag is true. BooleanUtils.toBoolean treats a null flag as false.
            if (BooleanUtils.toBoolean(getCliente().isBloqueio()))
                alertaImageTwo.setVisibility(View.VISIBLE);
            else
                alertaImageTwo.setVisibility(View.GONE);

            // No appointment hides the whole row instead of showing an empty value.
            if (getCliente().getProximoCompromisso() == null) {
                proximoCompromissoRow.setVisibility(View.GONE);
            } else {
                proximoCompromissoRow.setVisibility(View.VISIBLE);
                proximoCompromissoText.setValue(getCliente().getProximoCompromisso().getDataCompromisso());
            }

            // Cabecalho : razao social, codigo, nome fantasia, cnpj e ins. estadual
            codigoText.setValue(getCliente().getCodigo());

            // A null value is shown as an empty text rather than the literal text "null"; the same
            // holds for the CNPJ and state registration below.
            razaoSocialText.setText(Objects.toString(getCliente().getNome(), ""));

            // Nome fantasia
            if (TextUtils.isEmpty(getCliente().getFantasia())) {
                // TextUtils.isEmpty treats null as empty, so both null and "" hide the trade-name
                // row.
                nomeFantasiaRow.setVisibility(View.GONE);
            } else {
                nomeFantasiaText.setText(String.valueOf(getCliente().getFantasia()));
                nomeFantasiaRow.setVisibility(View.VISIBLE);
            }

            // CNPJ
            cgcText.setText(Objects.toString(getCliente().getCnpj(), ""));

            // Inscricao Estadual
            inscricaoEstadualText.setText(Objects.toString(getCliente().getInscrEstadual(), ""));

            // Telefones
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            // Clears earlier phone rows so that repeated loads do not stack duplicates. The loop
            // below needs a non-null address list.
            telefonesLayout.removeAllViews();
            for (ClienteEndereco e : getCliente().getEnderecos()) {
                // Only addresses with a phone get a row. The label is
                // format_cliente_telefone_label filled with the description of the address type,
                // so getTipo() must be non-null.
                if (!TextUtils.isEmpty(e.getTelefone())) {
                    // Inflar layout de label value
                    ViewLabelValue view = (ViewLabelValue) layoutInflater.inflate(R.layout.view_label_value_telefone, null);
                    view.getTextViewIonLabel().setText(getActivity().getString(R.string.format_cliente_telefone_label, getString(e.getTipo().getResDescription())));
                    view.setTextValue(e.getTelefone());
                    telefonesLayout.addView(view);
                }
            }

            // EMAIL
            emailView.setTextValue(getCliente().getEmail());

            // EMAILNFE
            emailNfeView.setTextValue(getCliente().getEmailnfe());

            // Ramo Atividade
            if (getCliente().getRamoAtividade() != null) {
                // With no line of business, the field keeps whatever text it already had; the same
                // holds for the tax flags when getParamTrib() is null.
                ramoAtividadeText.setValue(getCliente().getRamoAtividade().getRamoatividade());
            }

            // Construir OBS
            observacoesText.setValue(buildObs2(getCliente().getObservacao()));

            // Construir OBS_GERENCIAL
            observacoesGerencialText.setValue(buildObsGerencial2(getCliente().getObservacao()));

            // Popular simples nacional e contribuinte
            if (getCliente().getParamTrib() != null) {
                simplesNacionalText.setValue(getCliente().getParamTrib().isSimplesNacional());
                contribuinteText.setValue(getCliente().getParamTrib().isContribuinte());
            }

            // Classificacao
            classificacaoText.setValue(getCliente().getClasseVenda());

            // Grid Vendedores
            if (getCliente().getVendedores() == null || getCliente().getVendedores().isEmpty()) {
                // A null or empty sellers list hides the row, so the adapter below is built only
                // for at least one seller.
                vendedoresRow.setVisibility(View.GONE);
            } else {
                vendedoresRow.setVisibility(View.VISIBLE);
                if (getCliente().getVendedores().size() == 1) {
                    // The singular label is set only for exactly one seller; otherwise the label
                    // keeps its existing text.
                    vendedoresLabel.setText(R.string.vendedor);
                }
                // A new adapter is created on every load, replacing the previous list.
                VendedorClienteAdapter adapter = new VendedorClienteAdapter(getActivity(), getCliente().getVendedores());
                vendedoresGroup.setAdapter(adapter);
            }

            // Vip
            vipText.setText("---");
            // Loading is cleared only on this populated path.
            setLoading(false);
        }
    }

    /**
     * Sets the log tag before loadData logs with it, and turns loading on so the populated path
     * can turn it off.
     */
    public void loadAndPopulate() {
        logTag = "ClientDetalhesPrincipalPagerFragment";
        setLoading(true);
        loadData();
    }
}
