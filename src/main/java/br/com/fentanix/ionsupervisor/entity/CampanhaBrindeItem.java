/*
 * Holds one campaign gift item as plain mutable fields (product code, campaign code, description,
 * packaging, quantity and unit). Its toString gives the code and description for display.
 */
package br.com.fentanix.ionsupervisor.entity;

public class CampanhaBrindeItem extends EntityBase {

    private int codProd;
    private int codigoCampanha;
    private String descricao;
    private String embalagem;
    private double qt;
    private String unidade;

    /**
     * Returns codProd; this getter and setCodigo are the only way in or out of that field, despite
     * the different name.
     */
    public int getCodigo() {
        return codProd;
    }

    public int getCodigoCampanha() {
        return codigoCampanha;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getEmbalagem() {
        return embalagem;
    }

    public double getQt() {
        return qt;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setCodigo(int codigo) {
        this.codProd = codigo;
    }

    public void setCodigoCampanha(int codigoCampanha) {
        this.codigoCampanha = codigoCampanha;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setEmbalagem(String embalagem) {
        this.embalagem = embalagem;
    }

    public void setQt(double qt) {
        this.qt = qt;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    /**
     * Renders as "code - description": code 42 with description "Caneta" gives "42 - Caneta", and
     * a null description prints as "null".
     */
    @Override
    public String toString() {
        return getCodigo() + " - " + getDescricao();
    }
}
