/*
 * Holds one product category row: its own code, the section and department codes it belongs to,
 * and a description, all set and read through plain accessors. codepto is a boxed Integer and may
 * be null, while codcategoria and codsec default to 0.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ProdutoCategoria extends EntityBase {

    private int codcategoria;
    private Integer codepto;
    private int codsec;
    private String descricao;

    public int getCodcategoria() {
        return codcategoria;
    }

    public Integer getCodepto() {
        return codepto;
    }

    public int getCodsec() {
        return codsec;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setCodcategoria(int codcategoria) {
        this.codcategoria = codcategoria;
    }

    public void setCodepto(Integer codepto) {
        this.codepto = codepto;
    }

    public void setCodsec(int codsec) {
        this.codsec = codsec;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
