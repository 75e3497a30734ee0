/*
 * Carries optional filters for a commercial policy query. It has no constructor, and every field
 * is a boxed Integer, a String or a Date, so a new instance starts with every filter null. Null
 * therefore tells an unset filter apart from a code of 0. Each field has a plain getter and
 * setter, and nothing here checks values against each other.
 */
package br.com.fentanix.ionsupervisor.entity.container;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import java.util.Date;

public class PoliticaComercialSearch extends EntityBase {

    /**
     * Product-side codes; each one is null until set.
     */
    private Integer codFornec;
    private Integer codDepto;
    private Integer codSecao;
    private Integer codCategoria;
    private Integer codSubCategoria;
    private Integer codGrupo;
    private Integer codProd;
    private Integer codProdPrincipal;
    /**
     * Both dates are set independently; nothing here checks their order.
     */
    private Date dataIni;
    private Date dataFim;
    /**
     * Text filters. codFilial is a String, unlike the numeric codes, which matches the String
     * codigoFilial in ConfigurationFilial.
     */
    private String tipoCarga;
    /**
     * Sales-side codes, null when that filter is unset.
     */
    private Integer codSupervisor;
    private Integer codVendedor;
    private String uf;
    private String codFilial;
    /**
     * Payment plan and region, null when unset.
     */
    private Integer planoPagto;
    private Integer numRegiao;

    /**
     * The getters return Integer, so assigning an unset filter to an int unboxes null and throws
     * NullPointerException.
     */
    public Integer getCodCategoria() {
        return codCategoria;
    }

    public Integer getCodDepto() {
        return codDepto;
    }

    public String getCodFilial() {
        return codFilial;
    }

    public Integer getCodFornec() {
        return codFornec;
    }

    public Integer getCodGrupo() {
        return codGrupo;
    }

    public Integer getCodProd() {
        return codProd;
    }

    public Integer getCodProdPrincipal() {
        return codProdPrincipal;
    }

    public Integer getCodSecao() {
        return codSecao;
    }

    public Integer getCodSubCategoria() {
        return codSubCategoria;
    }

    public Integer getCodSupervisor() {
        return codSupervisor;
    }

    public Integer getCodVendedor() {
        return codVendedor;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public Date getDataIni() {
        return dataIni;
    }

    public Integer getNumRegiao() {
        return numRegiao;
    }

    public Integer getPlanoPagto() {
        return planoPagto;
    }

    public String getTipoCarga() {
        return tipoCarga;
    }

    public String getUf() {
        return uf;
    }

    /**
     * Setters take boxed values, so passing null clears the filter.
     */
    public void setCodCategoria(Integer codCategoria) {
        this.codCategoria = codCategoria;
    }

    public void setCodDepto(Integer codDepto) {
        this.codDepto = codDepto;
    }

    public void setCodFilial(String codFilial) {
        this.codFilial = codFilial;
    }

    public void setCodFornec(Integer codFornec) {
        this.codFornec = codFornec;
    }

    public void setCodGrupo(Integer codGrupo) {
        this.codGrupo = codGrupo;
    }

    public void setCodProd(Integer codProd) {
        this.codProd = codProd;
    }

    public void setCodProdPrincipal(Integer codProdPrincipal) {
        this.codProdPrincipal = codProdPrincipal;
    }

    public void setCodSecao(Integer codSecao) {
        this.codSecao = codSecao;
    }

    public void setCodSubCategoria(Integer codSubCategoria) {
        this.codSubCategoria = codSubCategoria;
    }

    public void setCodSupervisor(Integer codSupervisor) {
        this.codSupervisor = codSupervisor;
    }

    public void setCodVendedor(Integer codVendedor) {
        this.codVendedor = codVendedor;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public void setDataIni(Date dataIni) {
        this.dataIni = dataIni;
    }

    public void setNumRegiao(Integer numRegiao) {
        this.numRegiao = numRegiao;
    }

    public void setPlanoPagto(Integer planoPagto) {
        this.planoPagto = planoPagto;
    }

    public void setTipoCarga(String tipoCarga) {
        this.tipoCarga = tipoCarga;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
