/*
 * Holds one product record as plain mutable state: identification codes, classification codes,
 * packaging and unit data, stock, sale price and quantity figures. Every field is read and written
 * only through its own getter and setter, with no validation or derived values, so the object
 * holds whatever the last setter stored. toString is the only method that combines fields.
 */
package br.com.fentanix.ionsupervisor.entity;

public class Produto extends EntityBase {

    private String codEmbalagem;
    private String codEmbalagemMaster;
    private String codFabrica;
    /**
     * Five codes are boxed Integer and may be null when absent: the category, supplier,
     * main-product and subcategory codes. codigo and mascara are primitives that default to 0 when
     * never set.
     */
    private Integer codcategoria;
    private Integer codfornec;
    private int codigo;
    private Integer codprodprinc;
    private Integer codsubcategoria;
    private String descricao;
    private String embalagem;
    /**
     * The stock, price and quantity fields are primitive doubles, so they are never null and read
     * as 0.0 until a setter assigns them.
     */
    private double estoque;
    private String marca;
    private int mascara;
    private double multiplo;
    private double precoVenda;
    private double qtUnit;
    private double qtUnitCaixa;
    private String unidade;
    private String unidadeMaster;

    public String getCodEmbalagem() {
        return codEmbalagem;
    }

    public String getCodEmbalagemMaster() {
        return codEmbalagemMaster;
    }

    public String getCodFabrica() {
        return codFabrica;
    }

    /**
     * Returns the boxed value as stored; a caller that unboxes it into an int gets a
     * NullPointerException when no category was set.
     */
    public Integer getCodcategoria() {
        return codcategoria;
    }

    public Integer getCodfornec() {
        return codfornec;
    }

    public int getCodigo() {
        return codigo;
    }

    public Integer getCodprodprinc() {
        return codprodprinc;
    }

    public Integer getCodsubcategoria() {
        return codsubcategoria;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getEmbalagem() {
        return embalagem;
    }

    public double getEstoque() {
        return estoque;
    }

    public String getMarca() {
        return marca;
    }

    public int getMascara() {
        return mascara;
    }

    public double getMultiplo() {
        return multiplo;
    }

    public double getPrecoVenda() {
        return precoVenda;
    }

    public double getQtUnit() {
        return qtUnit;
    }

    public double getQtUnitCaixa() {
        return qtUnitCaixa;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getUnidadeMaster() {
        return unidadeMaster;
    }

    public void setCodEmbalagem(String codEmbalagem) {
        this.codEmbalagem = codEmbalagem;
    }

    public void setCodEmbalagemMaster(String codEmbalagemMaster) {
        this.codEmbalagemMaster = codEmbalagemMaster;
    }

    public void setCodFabrica(String codFabrica) {
        this.codFabrica = codFabrica;
    }

    public void setCodcategoria(Integer codcategoria) {
        this.codcategoria = codcategoria;
    }

    public void setCodfornec(Integer codfornec) {
        this.codfornec = codfornec;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setCodprodprinc(Integer codprodprinc) {
        this.codprodprinc = codprodprinc;
    }

    public void setCodsubcategoria(Integer codsubcategoria) {
        this.codsubcategoria = codsubcategoria;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setEmbalagem(String embalagem) {
        this.embalagem = embalagem;
    }

    public void setEstoque(double estoque) {
        this.estoque = estoque;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setMascara(int mascara) {
        this.mascara = mascara;
    }

    public void setMultiplo(double multiplo) {
        this.multiplo = multiplo;
    }

    public void setPrecoVenda(double precoVenda) {
        this.precoVenda = precoVenda;
    }

    public void setQtUnit(double qtUnit) {
        this.qtUnit = qtUnit;
    }

    public void setQtUnitCaixa(double qtUnitCaixa) {
        this.qtUnitCaixa = qtUnitCaixa;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public void setUnidadeMaster(String unidadeMaster) {
        this.unidadeMaster = unidadeMaster;
    }

    @Override
    public String toString() {
        // Joins the code and description with one space, e.g. codigo 1050 with descricao "Arroz
        // 5kg" gives "1050 Arroz 5kg". A null descricao prints as "null", and an unset codigo
        // prints as 0.
        return String.format("%s %s", getCodigo(), getDescricao());
    }
}
