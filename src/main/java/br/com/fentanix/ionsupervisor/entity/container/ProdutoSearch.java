/*
 * Holds the criteria for a product search. Branch, payment plan and region are given to the
 * constructor; department, section, supplier and a text value are set later. Nine booleans choose
 * product markers, and getCodMask folds them into one int of PoliticaFlag masks. mostrarForaLinha
 * is kept apart from the mask, and buildFilterParameters returns its FilterCriteria without adding
 * any field from this search.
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

import app.db.filter.FilterCriteria;

import java.io.Serializable;

public class ProdutoSearch extends EntityBase implements Serializable {

    private Filial filial;
    private Plpag plpag;
    private Regiao regiao;
    private ProdutoDepartamento produtoDepartamento;
    private ProdutoSecao produtoSecao;
    private Fornecedor fornecedor;
    /**
     * buscarForaLinha enters the mask; mostrarForaLinha is a separate flag that getCodMask does
     * not read.
     */
    private boolean buscarForaLinha;
    private boolean mostrarForaLinha;
    /**
     * All of these start false, so getCodMask returns 0 until a setter turns one on.
     */
    private boolean buscarBrinde;
    private boolean buscarPoliticaDesc;
    private boolean buscarPrecoFixo;
    private boolean buscarDescQuant;
    private boolean buscarMonitorado;
    private boolean buscarPositivado;
    private boolean buscarPositivadoDia;
    private boolean buscarLancamento;
    /**
     * Free-text value, null until set.
     */
    private String value;

    /**
     * Only these three references are set here; the other references start null.
     */
    public ProdutoSearch(Filial filial, Plpag plpag, Regiao regiao) {
        this.filial = filial;
        this.plpag = plpag;
        this.regiao = regiao;
    }

    /**
     * Starts from a new FilterCriteria. The overload below adds none of this search's fields, so the result
     * carries no filter from here.
     */
    public FilterCriteria buildFilterParameters() {
        return buildFilterParameters(new FilterCriteria());
    }

    // Returns the given parameters unchanged
    public FilterCriteria buildFilterParameters(FilterCriteria filterParameters) {
        return filterParameters;
    }

    /**
     * Each selected flag adds its mask and each unselected one adds 0. buscarPositivado adds
     * POSITIVACAO_MES and buscarPositivadoDia adds POSITIVACAO_DIA. With monitorado and lancamento
     * on, the result is MONITORACAO.getMask() + LANCAMENTO.getMask(). The sum acts as a bitwise OR
     * only when the nine masks share no bits. Addition does not depend on order, so this can be
     * compared with the mask from ConsultaPoliticaSearch, whose four terms are listed in a
     * different order.
     */
    public int getCodMask() {

        int mask = (isBuscarBrinde() ? PoliticaFlag.BRINDE.getMask() : 0) +
                (isBuscarDescQuant() ? PoliticaFlag.DESCONTO_QUANTIDADE.getMask(): 0) +
                (isBuscarMonitorado() ? PoliticaFlag.MONITORACAO.getMask() : 0) +
                (isBuscarPoliticaDesc() ? PoliticaFlag.POLITICA_DESCONTO.getMask() : 0) +
                (isBuscarPrecoFixo() ? PoliticaFlag.PRECO_FIXO.getMask(): 0) +
                (isBuscarPositivadoDia() ? PoliticaFlag.POSITIVACAO_DIA.getMask(): 0) +
                (isBuscarPositivado() ? PoliticaFlag.POSITIVACAO_MES.getMask(): 0) +
                (isBuscarLancamento() ? PoliticaFlag.LANCAMENTO.getMask(): 0) +
                (isBuscarForaLinha() ? PoliticaFlag.FORA_LINHA.getMask(): 0);

        return mask;
    }

    public Filial getFilial() {
        return filial;
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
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

    /**
     * Reports the flag that takes part in the mask, as opposed to isMostrarForaLinha.
     */
    public boolean isBuscarForaLinha() {
        return buscarForaLinha;
    }

    public boolean isBuscarLancamento() {
        return buscarLancamento;
    }

    public boolean isBuscarMonitorado() {
        return buscarMonitorado;
    }

    public boolean isBuscarPoliticaDesc() {
        return buscarPoliticaDesc;
    }

    public boolean isBuscarPositivado() {
        return buscarPositivado;
    }

    public boolean isBuscarPositivadoDia() {
        return buscarPositivadoDia;
    }

    public boolean isBuscarPrecoFixo() {
        return buscarPrecoFixo;
    }

    /**
     * getCodMask ignores this flag, so changing it never changes the mask.
     */
    public boolean isMostrarForaLinha() {
        return mostrarForaLinha;
    }

    /**
     * Each buscar setter changes what getCodMask returns.
     */
    public void setBuscarBrinde(boolean buscarBrinde) {
        this.buscarBrinde = buscarBrinde;
    }

    public void setBuscarDescQuant(boolean buscarDescQuant) {
        this.buscarDescQuant = buscarDescQuant;
    }

    public void setBuscarForaLinha(boolean buscarForaLinha) {
        this.buscarForaLinha = buscarForaLinha;
    }

    public void setBuscarLancamento(boolean buscarLancamento) {
        this.buscarLancamento = buscarLancamento;
    }

    public void setBuscarMonitorado(boolean buscarMonitorado) {
        this.buscarMonitorado = buscarMonitorado;
    }

    public void setBuscarPoliticaDesc(boolean buscarPoliticaDesc) {
        this.buscarPoliticaDesc = buscarPoliticaDesc;
    }

    public void setBuscarPositivado(boolean buscarPositivado) {
        this.buscarPositivado = buscarPositivado;
    }

    public void setBuscarPositivadoDia(boolean buscarPositivadoDia) {
        this.buscarPositivadoDia = buscarPositivadoDia;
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

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public void setMostrarForaLinha(boolean mostrarForaLinha) {
        this.mostrarForaLinha = mostrarForaLinha;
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
