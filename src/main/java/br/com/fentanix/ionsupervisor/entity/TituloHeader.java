/*
 * Holds a summary of receivable titles: a count, the list of ClienteTitulo entries, and total,
 * overdue and interest values. Each value is set on its own, and nothing here derives qtde or the
 * totals from the list, so whoever fills the object must keep them in step.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.entity.base.TituloEntity;

import java.util.List;

public class TituloHeader extends TituloEntity {

    private int qtde;
    private List<ClienteTitulo> titulos;
    private double valorJuros;
    private double valorTotal;
    private double valorVencido;

    public int getQtde() {
        return qtde;
    }

    public List<ClienteTitulo> getTitulos() {
        return titulos;
    }

    public double getValorJuros() {
        return valorJuros;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public double getValorVencido() {
        return valorVencido;
    }

    public void setQtde(int qtde) {
        this.qtde = qtde;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getTitulos.
     */
    public void setTitulos(List<ClienteTitulo> titulos) {
        this.titulos = titulos;
    }

    public void setValorJuros(double valorJuros) {
        this.valorJuros = valorJuros;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public void setValorVencido(double valorVencido) {
        this.valorVencido = valorVencido;
    }
}
