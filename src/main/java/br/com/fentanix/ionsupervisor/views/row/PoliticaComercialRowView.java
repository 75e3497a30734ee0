/*
 * Shows one PoliticaComercial as a card whose layout depends on the kind of policy.
 * bindPoliticaComercial first hides the optional parts, then picks one of three cases, PRECO_FIXO,
 * discount or BRINDE, and sets the type mark, values and visible cells for it; the cliente,
 * supervisor and vendedor cells appear only when their codes are non-null. Last it writes number,
 * interval and status and colors the card from isAplicada. Fields come from
 * PoliticaComercialRowView_, and setStatusVisible is kept apart from bind so its choice stays
 * across binds.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.ConsultaItensPoliticaBrindeActivity_;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.flags.PoliticaFlag;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
import br.com.fentanix.ionsupervisor.views.TextViewMarkPolitica;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

public class PoliticaComercialRowView extends RowView<PoliticaComercial> {

    Button buttonItens;
    TextViewIon textViewNumeroPolitica;
    TextViewIon textViewDescricao;
    TextViewIon textViewStatus;
    TextViewIon textViewDesconto;
    TextViewIon textViewIntervalo;
    TextViewIon textViewQtdeInicial;
    TextViewIon textViewQtdeFinal;
    TextViewIon textViewPrecoFixo;
    TextViewIon textViewCodFilial;
    TextViewIon textViewCliente;
    TextViewIon textViewOBS;
    TextViewMarkPolitica textViewTipo;
    TextViewIon textViewQtde;
    ImageViewIon imageAplicacaoAutomatica;
    View linhaQtdes;
    View celulaDesconto;
    View celulaPrecoFixo;
    View linhaStatus;
    View celulaQtde;
    View linhaOBS;
    View celulaFilial;
    View celulaCodigoCliente;
    CardView cardPolitica;
    View linhaProduto;
    View celulaSupervisor;
    View celulaVendedor;
    TextViewIon textViewProduto;
    TextViewIon textViewVendedor;
    TextViewIon textViewSupervisor;


    public PoliticaComercialRowView(Context context) {
        super(context);
    }

    public void bindPoliticaComercial(PoliticaComercial politicaComercial, int position) {
        super.bind(politicaComercial, position);

        // Reset first: a reused row may keep cells shown by the previous policy's case, and each
        // case below turns on only what it needs.
        celulaPrecoFixo.setVisibility(GONE);
        linhaOBS.setVisibility(GONE);
        textViewDescricao.setVisibility(GONE);
        celulaFilial.setVisibility(GONE);
        linhaQtdes.setVisibility(GONE);
        celulaQtde.setVisibility(GONE);
        buttonItens.setVisibility(GONE);
        
        //Produto

        if (TextUtils.isEmpty(politicaComercial.getDescricaoProduto())) {
            // An empty or null product description hides the whole product line, whatever
            // getCodigoProduto holds; otherwise the line shows the code formatted by codeFormat, a
            // space, then the description.
            linhaProduto.setVisibility(GONE);
        } else {
            linhaProduto.setVisibility(VISIBLE);
            textViewProduto.setText(DateFormatter.codeFormat.format(politicaComercial.getCodigoProduto()) + " " + politicaComercial.getDescricaoProduto());
        }

        //Regra

        if (politicaComercial.getPrecoFixo() != null) {
            // A non-null getPrecoFixo takes precedence even when a description is set, and it
            // marks the bound object through setAplicada(true) before the status and colors below
            // read isAplicada.
            textViewTipo.setPolitica(PoliticaFlag.PRECO_FIXO);
            politicaComercial.setAplicada(true);
            textViewPrecoFixo.setValue(politicaComercial.getPrecoFixo());
            celulaDesconto.setVisibility(GONE);
            celulaPrecoFixo.setVisibility(VISIBLE);
            // The cliente block below sets this cell again from getCodCli, and that later call
            // decides its final visibility.
            celulaCodigoCliente.setVisibility(VISIBLE);
            imageAplicacaoAutomatica.setVisibility(GONE);
        } else if (TextUtils.isEmpty(politicaComercial.getDescricao())) {
            // Reached when there is no fixed price and getDescricao is empty or null;
            // celulaPrecoFixo stays hidden from the reset above.
            celulaDesconto.setVisibility(VISIBLE);

            PoliticaComercial pc = PoliticaComercial.class.cast(politicaComercial);

            // Quantity discounts show the range from getQtIni to getQtFim; plain discounts hide
            // that line.
            if (pc.isDescontoPorQuantidade()) {
                textViewTipo.setPolitica(PoliticaFlag.DESCONTO_QUANTIDADE);
                linhaQtdes.setVisibility(VISIBLE);
                textViewQtdeInicial.setValue(pc.getQtIni());
                textViewQtdeFinal.setValue(pc.getQtFim());
            } else {
                textViewTipo.setPolitica(PoliticaFlag.POLITICA_DESCONTO);
                linhaQtdes.setVisibility(GONE);

            }

            // A null percent shows 0; otherwise the fraction is scaled, so 0.05 shows as 5.0.
            textViewDesconto.setValue((pc.getPercDesc() == null ? 0 : pc.getPercDesc()) * 100);
            // imageAplicacaoAutomatica appears only in this case and only when isAplicaDesconto is
            // true; the other two cases hide it.
            imageAplicacaoAutomatica.setVisibility(pc.isAplicaDesconto() ? VISIBLE : GONE);
        } else {
            // Remaining case: a non-empty getDescricao with no fixed price is shown as BRINDE,
            // with description, celulaFilial, quantity, observation and the items button, and with
            // both price cells hidden.
            buttonItens.setVisibility(VISIBLE);

            textViewTipo.setPolitica(PoliticaFlag.BRINDE);
            textViewDescricao.setVisibility(VISIBLE);
            celulaFilial.setVisibility(VISIBLE);
            celulaQtde.setVisibility(VISIBLE);
            linhaOBS.setVisibility(VISIBLE);
            celulaDesconto.setVisibility(GONE);
            celulaPrecoFixo.setVisibility(GONE);
            imageAplicacaoAutomatica.setVisibility(GONE);
            textViewDescricao.setText(politicaComercial.getDescricao());
            textViewCodFilial.setText(politicaComercial.getCodFilial());
            // An empty or null observation shows R.string.nao_ha instead.
            textViewOBS.setText(TextUtils.isEmpty(politicaComercial.getObservacao())
                    ? getContext().getString(R.string.nao_ha)
                    : politicaComercial.getObservacao());
            textViewQtde.setValue(politicaComercial.getQt());

            // Opens ConsultaItensPoliticaBrindeActivity_ with this policy; the listener is
            // replaced on each bind, so it refers to the policy bound most recently.
            buttonItens.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultaItensPoliticaBrindeActivity_.createIntentBuilder(getContext())
                            .withPolitica(politicaComercial)
                            .start();
                }
            });
        }

        //Cliente

        if (politicaComercial.getCodCli() != null) {
            // The cliente, supervisor and vendedor cells all follow this rule: a non-null code
            // shows the code formatted by codeFormat, a space, then the name, and a null code
            // hides the cell.
            celulaCodigoCliente.setVisibility(VISIBLE);
            textViewCliente.setText(DateFormatter.codeFormat.format(politicaComercial.getCodCli()) +" "+  politicaComercial.getCliente());
        } else {
            celulaCodigoCliente.setVisibility(GONE);
        }

        //Supervisor

        if (politicaComercial.getCodSupervisor() != null) {
            celulaSupervisor.setVisibility(VISIBLE);
            textViewSupervisor.setText(DateFormatter.codeFormat.format(politicaComercial.getCodSupervisor()) +" "+  politicaComercial.getSupervisor());
        } else {
            celulaSupervisor.setVisibility(GONE);
        }

        //Vendedor

        if (politicaComercial.getCodVendedor() != null) {
            celulaVendedor.setVisibility(VISIBLE);
            textViewVendedor.setText(DateFormatter.codeFormat.format(politicaComercial.getCodVendedor()) +" "+  politicaComercial.getVendedor());
        } else {
            celulaVendedor.setVisibility(GONE);
        }

        textViewNumeroPolitica.setValue(politicaComercial.getCodigo());
        textViewIntervalo.setText(politicaComercial.getIntervalDate());
        // isAplicada is read here, after the fixed-price case may have set it to true.
        textViewStatus.setValue(politicaComercial.isAplicada());

        // Applied policies get green_600 status text and the card color
        // color_theme_produtos_transparent; otherwise a dark theme only turns the status text
        // white and leaves the card color as it is, while a light theme sets a white card and
        // grey_700 text.
        if (politicaComercial.isAplicada()) {
            textViewStatus.setTextColor(getResources().getColor(R.color.green_600));
            cardPolitica.setCardBackgroundColor(getResources().getColor(R.color.color_theme_produtos_transparent));
        } else {
            if (ThemeUtils.isDarkTheme()) {
                textViewStatus.setTextColor(getResources().getColor(R.color.white));
            } else {
                cardPolitica.setCardBackgroundColor(getResources().getColor(R.color.white));
                textViewStatus.setTextColor(getResources().getColor(R.color.grey_700));
            }
        }
        
        // Tapping the icon shows R.string.aplicacao_automatica as a short toast; the listener is
        // set on each bind, which replaces the previous one.
        imageAplicacaoAutomatica.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                  Toast.makeText(getContext(), R.string.aplicacao_automatica, Toast.LENGTH_SHORT).show();
				
			}
		});
    }

    /**
     * bindPoliticaComercial does not touch linhaStatus, so this choice holds for every later bind
     * of the same row.
     */
    public void setStatusVisible(boolean visible) {
        linhaStatus.setVisibility(visible ? VISIBLE : GONE);
    }

}
