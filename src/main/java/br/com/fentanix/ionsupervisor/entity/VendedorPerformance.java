/*
 * Carries one seller's sales figures for a date and branch: billed, unbilled, blocked and
 * transmitted sales, returns, taxes, commission, profitability and counts of customers, products
 * and orders. Most members only store and return values. The derived getters recompute their
 * result from the current fields on every call. For that reason, the setters for the fields they
 * read must run before those getters are used.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

public class VendedorPerformance extends EntityBase {

    private double clientesPositivados;
    private double clientesPositivadosDelta;
    private double mixPositivado;
    private double mixPositivadoDelta;
    /**
     * The order count that getPrazoMedioVendas divides by; it is a double, like totalPrazoPedidos.
     */
    private double quantidadePedidos;
    private double peso;
    private int countClientes;
    private int countProdutos;
    private double valorComissao;
    private double valorDevolucao;
    /**
     * The three tax amounts are subtracted together by both getters that exclude taxes.
     */
    private double valorImpostoIPI;
    private double valorImpostoOutros;
    private double valorImpostoST;
    private double valorLucratividade;
    private double valorTitulosRecebidos;
    private double valorVendaBloqueada;
    private double valorVendaCusto;
    /**
     * Base amount for every derived getter that starts from billed sales.
     */
    private double valorVendaFaturada;
    private double valorVendaNaoFaturada;
    /**
     * With valorVendaTransmitida, this feeds getDescontoMedio, where it is also the divisor.
     */
    private double valorVendaTabela;
    private double valorVendaTransmitida;
    /**
     * The call-center share of transmitted sales; getValorVendaTransmitidaIONVendas subtracts it.
     */
    private double valorVendaTransmitidaCallCenter;
    private double totalPrazoPedidos;
    private double percLucratividade;
    private String codFilial;
    private Date data;
    private Vendedor vendedor;
    private Supervisor supervisor;
    private int codVendedor;

    public double getClientesPositivados() {
        return this.clientesPositivados;
    }

    public double getClientesPositivadosDelta() {
        return this.clientesPositivadosDelta;
    }

    public String getCodFilial() {
        return this.codFilial;
    }

    public int getCodVendedor() {
        return this.codVendedor;
    }

    public int getCountClientes() {
        return this.countClientes;
    }

    public int getCountProdutos() {
        return this.countProdutos;
    }

    public Date getData() {
        return this.data;
    }

    /**
     * Average discount as a fraction of the table value. For example, transmitted 90 against table
     * 100 gives (90 - 100) / 100 = -0.10. It returns 0 when the table value is zero.
     */
    public double getDescontoMedio() {
        // Double division by zero throws no exception but yields Infinity or NaN, so this check is
        // what keeps the result finite.
        if ( this.valorVendaTabela == 0 ) return 0;

        double descontoMedio = 0;
        try
        {
            descontoMedio = ( this.getValorVendaTransmitida() - this.getValorVendaTabela() ) / ( this.getValorVendaTabela() );
        }
        catch ( Exception e )
        {
        }

        return descontoMedio;
    }

    public double getMixPositivado() {
        return this.mixPositivado;
    }

    public double getMixPositivadoDelta() {
        return this.mixPositivadoDelta;
    }

    public double getPercLucratividade() {
        return this.percLucratividade;
    }

    public double getPeso() {
        return this.peso;
    }

    /**
     * Average term per order. For example, totalPrazoPedidos 300 over 10 orders gives 30. It
     * returns 0 when the total or the order count is 0.
     */
    public double getPrazoMedioVendas() {
        // A zero order count would make the double division give Infinity or NaN without throwing,
        // so this check is what returns 0 in that case.
        if ( this.totalPrazoPedidos == 0 || this.quantidadePedidos == 0 ) return 0;

        double prazoMedio = 0;
        try
        {
            prazoMedio = ( this.totalPrazoPedidos / this.quantidadePedidos );
        }
        catch ( Exception e )
        {
        }
        return prazoMedio;
    }

    public double getQuantidadePedidos() {
        return this.quantidadePedidos;
    }

    public Supervisor getSupervisor() {
        return this.supervisor;
    }

    public double getTotalPrazoPedidos() {
        return this.totalPrazoPedidos;
    }

    public double getValorComissao() {
        return this.valorComissao;
    }

    public double getValorDevolucao() {
        return this.valorDevolucao;
    }

    public double getValorImpostoIPI() {
        return this.valorImpostoIPI;
    }

    public double getValorImpostoOutros() {
        return this.valorImpostoOutros;
    }

    public double getValorImpostoST() {
        return this.valorImpostoST;
    }

    public double getValorLucratividade() {
        return this.valorLucratividade;
    }

    public double getValorTitulosRecebidos() {
        return this.valorTitulosRecebidos;
    }

    public double getValorVendaBloqueada() {
        return this.valorVendaBloqueada;
    }

    public double getValorVendaCusto() {
        return this.valorVendaCusto;
    }

    public double getValorVendaFaturada() {
        return this.valorVendaFaturada;
    }

    /**
     * Billed sales minus the three taxes. For example, 1000 billed with ST 50, IPI 30 and others
     * 20 gives 900; returns are not taken off here.
     */
    public double getValorVendaFaturadaSemImpostos() {
        double vfsi = this.valorVendaFaturada - this.valorImpostoST - this.valorImpostoIPI - this.valorImpostoOutros;
        return vfsi;
    }

    /**
     * Billed sales minus returns: 1000 billed with 100 returned gives 900. Taxes stay included.
     */
    public double getValorVendaLiquida() {
        return this.valorVendaFaturada - this.valorDevolucao;
    }

    /**
     * Combines both deductions. With the figures above, 1000 - 100 - 50 - 30 - 20 = 800, which
     * equals getValorVendaLiquida minus the same three taxes.
     */
    public double getValorVendaLiquidaSemImpostos() {
        double vfsi = this.valorVendaFaturada;
        double vl = vfsi - this.valorDevolucao;
        double vlsi = vl - this.valorImpostoST - this.valorImpostoIPI - this.valorImpostoOutros;
        return vlsi;
    }

    public double getValorVendaNaoFaturada() {
        return this.valorVendaNaoFaturada;
    }

    public double getValorVendaTabela() {
        return this.valorVendaTabela;
    }

    public double getValorVendaTransmitida() {
        return this.valorVendaTransmitida;
    }


    public double getValorVendaTransmitidaCallCenter() {
        return this.valorVendaTransmitidaCallCenter;
    }

    /**
     * Transmitted sales without the call-center part: 500 transmitted with 120 by call center
     * gives 380. The result goes negative if the call-center value is larger.
     */
    public double getValorVendaTransmitidaIONVendas() { return this.getValorVendaTransmitida() - this.getValorVendaTransmitidaCallCenter(); }

    public Vendedor getVendedor() {
        return this.vendedor;
    }

    public void setClientesPositivados(double clientesPositivados) {
        this.clientesPositivados = clientesPositivados;
    }

    public void setClientesPositivadosDelta(double clientesPositivadosDelta) {
        this.clientesPositivadosDelta = clientesPositivadosDelta;
    }


    public void setCodFilial(final String codFilial) {
        this.codFilial = codFilial;
    }

    public void setCodVendedor(final int codVendedor) {
        this.codVendedor = codVendedor;
    }

    public void setCountClientes(final int countClientes) {
        this.countClientes = countClientes;
    }

    public void setCountProdutos(final int countProdutos) {
        this.countProdutos = countProdutos;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show through
     * getData.
     */
    public void setData(final Date data) {
        this.data = data;
    }

    public void setMixPositivado(double mixPositivado) {
        this.mixPositivado = mixPositivado;
    }

    public void setMixPositivadoDelta(double mixPositivadoDelta) {
        this.mixPositivadoDelta = mixPositivadoDelta;
    }

    public void setPercLucratividade(double percLucratividade) {
        this.percLucratividade = percLucratividade;
    }
    public void setPeso(double peso) {
        this.peso = peso;
    }

    public void setQuantidadePedidos(double quantidadePedidos) {
        this.quantidadePedidos = quantidadePedidos;
    }

    public void setSupervisor(Supervisor supervisor) {
        this.supervisor = supervisor;
    }

    public void setTotalPrazoPedidos(double totalPrazoPedidos) {
        this.totalPrazoPedidos = totalPrazoPedidos;
    }

    public void setValorComissao(double valorComissao) {
        this.valorComissao = valorComissao;
    }

    public void setValorDevolucao(double valorDevolucao) {
        this.valorDevolucao = valorDevolucao;
    }

    public void setValorImpostoIPI(double valorImpostoIPI) {
        this.valorImpostoIPI = valorImpostoIPI;
    }

    public void setValorImpostoOutros(double valorImpostoOutros) {
        this.valorImpostoOutros = valorImpostoOutros;
    }

    public void setValorImpostoST(double valorImpostoST) {
        this.valorImpostoST = valorImpostoST;
    }

    public void setValorLucratividade(double valorLucratividade) {
        this.valorLucratividade = valorLucratividade;
    }
    public void setValorTitulosRecebidos(double valorTitulosRecebidos) {
        this.valorTitulosRecebidos = valorTitulosRecebidos;
    }

    public void setValorVendaBloqueada(double valorVendaBloqueada) {
        this.valorVendaBloqueada = valorVendaBloqueada;
    }

    public void setValorVendaCusto(double valorVendaCusto) {
        this.valorVendaCusto = valorVendaCusto;
    }

    public void setValorVendaFaturada(double valorVendaFaturada) {
        this.valorVendaFaturada = valorVendaFaturada;
    }

    public void setValorVendaNaoFaturada(double valorVendaNaoFaturada) {
        this.valorVendaNaoFaturada = valorVendaNaoFaturada;
    }

    public void setValorVendaTabela(double valorVendaTabela) {
        this.valorVendaTabela = valorVendaTabela;
    }

    public void setValorVendaTransmitida(double valorVendaTransmitida) {
        this.valorVendaTransmitida = valorVendaTransmitida;
    }

    public void setValorVendaTransmitidaCallCenter(double valorVendaTransmitidaCallCenter) {
        this.valorVendaTransmitidaCallCenter = valorVendaTransmitidaCallCenter;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

}
