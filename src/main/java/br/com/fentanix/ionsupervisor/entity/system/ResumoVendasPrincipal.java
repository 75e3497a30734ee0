/*
 * Sales summary entity with totals vendaFaturada, vendaTabela, vendaTransmitida,
 * quantidadePedidos, totalPrazoPedidos, devolucoes and valorTitulosRecebidos. Two values are
 * derived on read: the average discount as a fraction of vendaTabela, and totalPrazoPedidos
 * averaged over quantidadePedidos. percMedioDesc is stored separately and not computed here.
 */
package br.com.fentanix.ionsupervisor.entity.system;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

public class ResumoVendasPrincipal extends EntityBase {
    private double vendaFaturada;
    /**
     * A double, so fractional counts are accepted; getPrazoMedioVendas divides by it.
     */
    private double quantidadePedidos;
    private double vendaTabela;
    private double vendaTransmitida;
    private double totalPrazoPedidos;
    private double devolucoes;
    private double valorTitulosRecebidos;
    private double percMedioDesc;

    /**
     * Returns (vendaTransmitida - vendaTabela) / vendaTabela as a fraction, not a percent: 900
     * against 1000 gives -0.1, 1100 gives 0.1. A zero vendaTabela returns 0 instead of dividing.
     */
    public double getDescontoMedio(){
        if(vendaTabela == 0){
            return 0;
        }
        else {
            try {
                return (vendaTransmitida - vendaTabela) / vendaTabela;
            }catch (Exception ex){
                return 0;
            }
        }
    }

    public double getDevolucoes() {
        return devolucoes;
    }

    public double getPercMedioDesc() {
        return percMedioDesc;
    }

    /**
     * Mean of totalPrazoPedidos over quantidadePedidos, e.g. 300 over 10 gives 30.
     */
    public double getPrazoMedioVendas() {
        // No accumulated term or no order gives 0.
        if(totalPrazoPedidos == 0 || quantidadePedidos == 0){
            return 0;
        }
        else {
            try {
                return totalPrazoPedidos / quantidadePedidos;
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    public double getQuantidadePedidos() {
        return quantidadePedidos;
    }

    public double getTotalPrazoPedidos() {
        return totalPrazoPedidos;
    }

    public double getValorTitulosRecebidos() {
        return valorTitulosRecebidos;
    }

    public double getVendaFaturada() {
        return vendaFaturada;
    }

    public double getVendaTabela() {
        return vendaTabela;
    }

    public double getVendaTransmitida() {
        return vendaTransmitida;
    }

    public void setDevolucoes(double devolucoes) {
        this.devolucoes = devolucoes;
    }

    public void setPercMedioDesc(double percMedioDesc) {
        this.percMedioDesc = percMedioDesc;
    }

    public void setQuantidadePedidos(double quantdadePedidos) {
        this.quantidadePedidos = quantdadePedidos;
    }

    public void setTotalPrazoPedidos(double totalPrazoPedidos) {
        this.totalPrazoPedidos = totalPrazoPedidos;
    }

    public void setValorTitulosRecebidos(double valorTitulosRecebidos) {
        this.valorTitulosRecebidos = valorTitulosRecebidos;
    }

    public void setVendaFaturada(double vendaFaturada) {
        this.vendaFaturada = vendaFaturada;
    }

    public void setVendaTabela(double vendaTabela) {
        this.vendaTabela = vendaTabela;
    }

    public void setVendaTransmitida(double vendaTransmitida) {
        this.vendaTransmitida = vendaTransmitida;
    }
}
