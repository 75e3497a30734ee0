/*
 * Describes a sale type identified by condVenda, with a description and two flags for bonus and
 * exchange sales. The single constructor sets all four values together, and setters can change
 * them afterwards.
 */
package br.com.fentanix.ionsupervisor.entity;

public class TipoVenda extends EntityBase {

    private int condVenda;

    private String descricao;
    private boolean bonificacao;
    private boolean troca;

    public TipoVenda(int condVenda, String descricao, boolean bonificacao, boolean troca) {
        this.condVenda = condVenda;
        this.descricao = descricao;
        this.bonificacao = bonificacao;
        this.troca = troca;
    }

    @Override
    public boolean equals(Object o) {
        // Only condVenda is compared, so two types with the same code but a different description
        // or flags are equal. A null argument fails the instanceof test and gives false.
        return o instanceof TipoVenda && getCondVenda() == (((TipoVenda) o).getCondVenda());
    }

    @Override
    public int hashCode() {
        return getCondVenda();
    }

    public int getCondVenda() {
        return condVenda;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isBonificacao() {
        return bonificacao;
    }

    public boolean isTroca() {
        return troca;
    }

    public void setBonificacao(boolean bonificacao) {
        this.bonificacao = bonificacao;
    }

    public void setCondVenda(int condVenda) {
        this.condVenda = condVenda;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setTroca(boolean troca) {
        this.troca = troca;
    }

    @Override
    public String toString() {
        // Joins code and description with one space, e.g. 1 and "Venda normal" give "1 Venda
        // normal".
        return String.format("%s %s", getCondVenda(), getDescricao());
    }
}
