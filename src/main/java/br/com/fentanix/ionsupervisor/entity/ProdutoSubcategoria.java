/*
 * Holds one product subcategory row: the category, section and department codes above it and a
 * description, set and read through plain accessors with no checks between the codes.
 * codsubcategoria is a boxed Integer that may be null, while the parent codes are ints that
 * default to 0.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ProdutoSubcategoria extends EntityBase {

    private int codcategoria;
    private int codepto;
    private int codsec;
    private Integer codsubcategoria;
    private String descricao;

    public int getCodcategoria() {
        return codcategoria;
    }

    public int getCodepto() {
        return codepto;
    }

    public int getCodsec() {
        return codsec;
    }

    public Integer getCodsubcategoria() {
        return codsubcategoria;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setCodcategoria(int codcategoria) {
        this.codcategoria = codcategoria;
    }

    public void setCodepto(int codepto) {
        this.codepto = codepto;
    }

    public void setCodsec(int codsec) {
        this.codsec = codsec;
    }

    public void setCodsubcategoria(Integer codsubcategoria) {
        this.codsubcategoria = codsubcategoria;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
