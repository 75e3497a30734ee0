/*
 * Carries the extended detail of one product: the codes for product, category, section,
 * department, subcategory, supplier, brand and active ingredient, their descriptive texts, and
 * packaging, technical-data and image fields. Most members are plain getters and setters over
 * these fields. getFornecedorApresentacao and getMarcaApresentacao build display text by pairing a
 * code with its name. When the name is missing, both fall back to the localized string resource
 * R.string.indisponivel. The class is marked Serializable, and all of its own fields are Strings,
 * Integers or ints.
 */
package br.com.fentanix.ionsupervisor.entity;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;

import java.io.Serializable;

public class ProdutoDadosAdic extends EntityBase implements Serializable {

    private String categoria;
    private String classe;
    private int codCategoria;
    private int codDepartamento;
    private String codEmbalagem;
    private String codEmbalagemMaster;
    private String codFabrica;
    /**
     * The supplier, product-line, brand and active-ingredient codes are boxed Integer and may be
     * null. The category, department, product, section and subcategory codes are int and default
     * to 0.
     */
    private Integer codFornecedor;
    private Integer codLinhaProd;
    private Integer codMarca;
    private Integer codPrincipioAtivo;
    /**
     * codProd is read and written by two accessor pairs, getCodProd/setCodProd and
     * getCodprod/setCodprod, which all touch this one field. A value set through either setter is
     * therefore seen by both getters.
     */
    private int codProd;
    private int codSecao;
    private int codSubcategoria;
    private String dadosTecnicos;
    private String departamento;
    private String descricao;
    private String embalagem;
    private String fantasia;
    private String fornecedor;
    private String imagemPrincipal;
    private String informacoesTecnicas;
    private String marca;
    private String nbm;
    private String numOriginal;
    private String principioAtivo;
    private String secao;
    private String subCategoria;

    public String getCategoria() {
        return categoria;
    }

    public String getClasse() {
        return classe;
    }

    public int getCodCategoria() {
        return codCategoria;
    }

    public int getCodDepartamento() {
        return codDepartamento;
    }

    public String getCodEmbalagem() {
        return codEmbalagem;
    }

    public String getCodEmbalagemMaster() {
        return codEmbalagemMaster;
    }

    public String getCodFabrica() {
        return codFabrica;
    }

    public Integer getCodFornecedor() {
        return codFornecedor;
    }

    public Integer getCodLinhaProd() {
        return codLinhaProd;
    }

    public Integer getCodMarca() {
        return codMarca;
    }

    public Integer getCodPrincipioAtivo() {
        return codPrincipioAtivo;
    }

    public int getCodProd() {
        return codProd;
    }

    public int getCodSecao() {
        return codSecao;
    }

    public int getCodSubcategoria() {
        return codSubcategoria;
    }

    public int getCodprod() {
        return codProd;
    }

    public String getDadosTecnicos() {
        return dadosTecnicos;
    }

    public String getDepartamento() {
        return departamento;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getEmbalagem() {
        return embalagem;
    }

    public String getFantasia() {
        return fantasia;
    }

    public String getFornecedor() {
        return fornecedor;
    }

    /**
     * Builds supplier display text. When fornecedor is null or empty (TextUtils.isEmpty), it
     * returns the text of R.string.indisponivel, looked up through IonApplication.getInstance() at
     * call time. Otherwise it joins code and name with one space, e.g. codFornecedor 27 and
     * fornecedor "Distribuidora Sul" give "27 Distribuidora Sul". Only the name is checked, so a
     * null codFornecedor with a name present prints as "null Distribuidora Sul".
     */
    public String getFornecedorApresentacao() {
        return TextUtils.isEmpty(fornecedor) ? IonApplication.getInstance().getString(R.string.indisponivel) : String.format("%s %s", codFornecedor, fornecedor);
    }

    public String getImagemPrincipal() {
        return imagemPrincipal;
    }

    public String getInformacoesTecnicas() {
        return informacoesTecnicas;
    }

    public String getMarca() {
        return marca;
    }

    /**
     * Applies the same rule as getFornecedorApresentacao to the brand. An empty or null marca
     * yields R.string.indisponivel; otherwise code and name are joined, e.g. codMarca 8 and marca
     * "Nativa" give "8 Nativa". A null codMarca prints as "null".
     */
    public String getMarcaApresentacao() {
        return TextUtils.isEmpty(marca) ? IonApplication.getInstance().getString(R.string.indisponivel) : String.format("%s %s", codMarca, marca);
    }

    public String getNbm() {
        return nbm;
    }

    public String getNumOriginal() {
        return numOriginal;
    }

    public String getPrincipioAtivo() {
        return principioAtivo;
    }

    public String getSecao() {
        return secao;
    }

    public String getSubCategoria() {
        return subCategoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public void setCodCategoria(int codCategoria) {
        this.codCategoria = codCategoria;
    }

    public void setCodDepartamento(int codDepartamento) {
        this.codDepartamento = codDepartamento;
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

    public void setCodFornecedor(Integer codFornecedor) {
        this.codFornecedor = codFornecedor;
    }

    public void setCodLinhaProd(Integer codLinhaProd) {
        this.codLinhaProd = codLinhaProd;
    }

    public void setCodMarca(Integer codMarca) {
        this.codMarca = codMarca;
    }

    public void setCodPrincipioAtivo(Integer codPrincipioAtivo) {
        this.codPrincipioAtivo = codPrincipioAtivo;
    }

    public void setCodProd(int codProd) {
        this.codProd = codProd;
    }

    public void setCodSecao(int codSecao) {
        this.codSecao = codSecao;
    }

    public void setCodSubcategoria(int codSubcategoria) {
        this.codSubcategoria = codSubcategoria;
    }

    /**
     * Writes codProd, the same field setCodProd writes, so whichever of the two setters runs last
     * wins.
     */
    public void setCodprod(int codProd) {
        this.codProd = codProd;
    }

    public void setDadosTecnicos(String dadosTecnicos) {
        this.dadosTecnicos = dadosTecnicos;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setEmbalagem(String embalagem) {
        this.embalagem = embalagem;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public void setFornecedor(String fornecedor) {
        this.fornecedor = fornecedor;
    }

    public void setImagemPrincipal(String imagemPrincipal) {
        this.imagemPrincipal = imagemPrincipal;
    }

    public void setInformacoesTecnicas(String informacoesTecnicas) {
        this.informacoesTecnicas = informacoesTecnicas;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setNbm(String nbm) {
        this.nbm = nbm;
    }

    public void setNumOriginal(String numOriginal) {
        this.numOriginal = numOriginal;
    }

    public void setPrincipioAtivo(String principioAtivo) {
        this.principioAtivo = principioAtivo;
    }

    public void setSecao(String secao) {
        this.secao = secao;
    }

    public void setSubCategoria(String subCategoria) {
        this.subCategoria = subCategoria;
    }
}
