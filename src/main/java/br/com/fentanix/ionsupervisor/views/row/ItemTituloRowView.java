/*
 * Shows one ClienteTitulo: number, instalment, client, amounts, dates, interest and status, and
 * colours the due date by the vencido and inadimplente flags. Its fourteen text fields are
 * assigned by ItemTituloRowView_ before bind runs.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.ClienteTitulo;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.joda.time.LocalDateTime;

public class ItemTituloRowView extends RowView<ClienteTitulo> {
    TextViewIon numDuplicata;
    TextViewIon parcela;
    TextViewIon valor;
    TextViewIon dtEmissao;
    TextViewIon dtVencimento;
    TextViewIon diasAtraso;
    TextViewIon valorDesconto;
    TextViewIon saldo;
    TextViewIon juros;
    TextViewIon txJuros;
    TextViewIon jurosDia;
    TextViewIon statusText;
    TextViewIon cobranca;
    TextViewIon cliente;

    public ItemTituloRowView(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ClienteTitulo object, int position) {
        super.bind(object, position);
        parcela.setText(object.getNumparcela());
        numDuplicata.setValue(object.getNumduplic());
        cliente.setText(object.getCodcli() + " " + object.getRazaoSocial());
        // Reads back the text left by the setValue call two lines up and prefixes it, so it has to
        // run after that call or the prefix would be overwritten.
        numDuplicata.setText("Duplicata n\u00b0 " + numDuplicata.getText());
        valor.setValue(object.getValor());
        // Dates pass through Joda LocalDateTime and back to a Date before display; fromDateFields
        // reads the date's local field values.
        dtEmissao.setValue(LocalDateTime.fromDateFields(object.getDtemissao()).toDate());
        dtVencimento.setValue(LocalDateTime.fromDateFields(object.getDtvenc()).toDate());
        diasAtraso.setValue(object.getDiasatraso());
        valorDesconto.setValue(object.getValordesc());
        saldo.setValue(object.getSaldo());
        juros.setValue(object.getJuros());
        // The rate is scaled by 100 before display, e.g. a stored 0.025 shows as 2.5.
        txJuros.setValue(object.getTxjuros() * 100.0);
        jurosDia.setValue(object.getJurosDia());
        statusText.setValue(object.getStatusTitulo().toString());
        cobranca.setValue(object.getCobranca());


        // Inadimplente wins over vencido: orange only when vencido and not inadimplente, red
        // whenever inadimplente, green otherwise; e.g. vencido true and inadimplente true gives
        // red, and each branch sets a colour so a reused row never keeps an old one.
        if (object.getVencido() && !object.getInadimplente()) {
            dtVencimento.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorOrange));
        } else if (object.getInadimplente()) {
            dtVencimento.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorRed));
        } else {
            dtVencimento.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorGreen));
        }
    }

}
