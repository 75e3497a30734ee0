/*
 * Holds the criteria for a commercial policy lookup. Branch, payment plan and region are given to
 * the constructor, while department, section, supplier, validity dates and a text value are set
 * later and stay null until then. Four booleans choose which kinds of policy to look for, and
 * getCodMask folds them into a single int built from PoliticaFlag masks.
 */
package br.com.fentanix.ionsupervisor.entity.container;

import br.com.fentanix.ionsupervisor.entity.EntityBase;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.entity.Regiao;
import br.com.fentanix.ionsupervisor.flags.PoliticaFlag;

import java.io.Serializable;
import java.util.Date;

public class ConsultaPoliticaSearch extends EntityBase implements Serializable {

    private Filial filial;
    private Plpag plpag;
    private Regiao regiao;
    private ProdutoDepartamento produtoDepartamento;
    private ProdutoSecao produtoSecao;
    private Fornecedor fornecedor;

    /**
     * All four start false, so getCodMask returns 0 until a setter turns one on.
     */
    private boolean buscarBrinde;
    private boolean buscarPoliticaDesc;
    private boolean buscarPrecoFixo;
    private boolean buscarDescQuant;

    /**
     * The two dates are set and kept independently; nothing here checks that the start comes
     * before the end.
     */
    private Date inicioVigencia;
    private Date fimVigencia;

    /**
     * Free-text value, null until set.
     */
    private String value;



    /**
     * Only these three references are set here; the constructor does not check them for null.
     */
    public ConsultaPoliticaSearch(Filial filial, Plpag plpag, Regiao regiao) {

        this.filial = filial;
        this.plpag = plpag;
        this.regiao = regiao;
    }

    /**
     * Each selected flag adds its mask once and each unselected one adds 0. With brinde and preco
     * fixo on, the result is BRINDE.getMask() + PRECO_FIXO.getMask(), and with none on it is 0.
     * The sum acts as a bitwise OR only when the four masks share no bits, which the PoliticaFlag
     * values decide. This mask covers four flags, fewer than the one in ProdutoSearch.
     */
    public int getCodMask() {

        int mask = (isBuscarBrinde() ? PoliticaFlag.BRINDE.getMask() : 0) +
                (isBuscarPoliticaDesc() ? PoliticaFlag.POLITICA_DESCONTO.getMask() : 0) +
                (isBuscarPrecoFixo() ? PoliticaFlag.PRECO_FIXO.getMask() : 0) +
                (isBuscarDescQuant() ? PoliticaFlag.DESCONTO_QUANTIDADE.getMask() : 0);

        return mask;
    }


    public Filial getFilial() {
        return filial;
    }

    public Date getFimVigencia() {
        return fimVigencia;
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public Date getInicioVigencia() {
        return inicioVigencia;
    }

    public Plpag getPlpag() {
        return plpag;
    }

    public ProdutoDepartamento getProdutoDepartamento() {
        return produtoDepartamento;
    }

    public ProdutoSecao getProdutoSecao() {
        return produtoSecao;
    }

    public Regiao getRegiao() {
        return regiao;
    }

    public String getValue() {
        return value;
    }

    public boolean isBuscarBrinde() {
        return buscarBrinde;
    }

    public boolean isBuscarDescQuant() {
        return buscarDescQuant;
    }

    public boolean isBuscarPoliticaDesc() {
        return buscarPoliticaDesc;
    }

    public boolean isBuscarPrecoFixo() {
        return buscarPrecoFixo;
    }




    /**
     * These four setters are the only inputs to getCodMask, so each one changes its result.
     */
    public void setBuscarBrinde(boolean buscarBrinde) {
        this.buscarBrinde = buscarBrinde;
    }

    public void setBuscarDescQuant(boolean buscarDescQuant) {
        this.buscarDescQuant = buscarDescQuant;
    }

    public void setBuscarPoliticaDesc(boolean buscarPoliticaDesc) {
        this.buscarPoliticaDesc = buscarPoliticaDesc;
    }

    public void setBuscarPrecoFixo(boolean buscarPrecoFixo) {
        this.buscarPrecoFixo = buscarPrecoFixo;
    }

    /**
     * Setters replace the references given to the constructor, including with null.
     */
    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public void setFimVigencia(Date fimVigencia) {
        this.fimVigencia = fimVigencia;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public void setInicioVigencia(Date inicioVigencia) {
        this.inicioVigencia = inicioVigencia;
    }

    public void setPlpag(Plpag plpag) {
        this.plpag = plpag;
    }

    public void setProdutoDepartamento(ProdutoDepartamento produtoDepartamento) {
        this.produtoDepartamento = produtoDepartamento;
    }

    public void setProdutoSecao(ProdutoSecao produtoSecao) {
        this.produtoSecao = produtoSecao;
    }

    public void setRegiao(Regiao regiao) {
        this.regiao = regiao;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
