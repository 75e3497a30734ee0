/*
 * Fills the financial fields of the current cliente from its credit data, payment plan and
 * cobranca, then ends the loading state; reloadFinanceiro sets the log tag and shows loading
 * before filling.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import br.com.fentanix.libraries.ionviews.TextViewIon;

public class FinanceiroFragment extends ClienteDetalhesBaseFragment {

    TextViewIon limiteCredito;

    TextViewIon creditoDisponivel;

    TextViewIon valorCredito;

    TextViewIon condicaoPagamento;

    TextViewIon cobranca;

    @Override
    public void loadData() {
        if(!isActivityAlive() || getCliente() == null )
            return;

        this.limiteCredito.setValue(this.getCliente().getCreddisp().getVllimite());
        this.creditoDisponivel.setValue(getCliente().getCreddisp().getCreditoDisponivel());
        this.valorCredito.setValue(getCliente().getCreddisp().getVlcredito());

        // Payment plan and cobranca are optional: when either is null, its view keeps whatever
        // text it already had.
        if(getCliente().getPlpag() != null){
            this.condicaoPagamento.setText(this.getCliente().getPlpag().toString());
        }

        if(getCliente().getCobranca() != null){
            this.cobranca.setText(this.getCliente().getCobranca().toString());
        }

        setLoading(false);
    }

    public void reloadFinanceiro(){
        logTag = "ClientDetalhesInformacoesFinanceirasPagerFragment";
        setLoading(true);
        loadData();
    }
}
