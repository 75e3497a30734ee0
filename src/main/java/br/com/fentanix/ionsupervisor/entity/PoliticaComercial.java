/*
 * Commercial pricing policy built on Politica. It adds scope filters (client, branch, payment
 * plan, supervisor, seller, packaging), discount and commission percentages, a fixed price,
 * quantity and value bounds, and priority flags. Most Boolean flags are exposed through both a get
 * and an is accessor that read the same field, and every Boolean and Double field may be null.
 * Quantity-based discount is recognised only when both quantity bounds are present, and the
 * effective discount falls back to the plain discount.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.flags.PoliticaTipo;

import java.util.List;

public class PoliticaComercial extends Politica {

   /**
    * The boxed Boolean flags from here on start null, so callers that unbox them must check for
    * null first.
    */
   private Boolean alteraPrecoTabela;
   private Boolean apenasPlPagMax;
   private Boolean aplicaDesconto;
   /**
    * Separate from the parent's primitive aplicaDescSimplesNacional; each field has its own
    * accessors, and setting one leaves the other unchanged.
    */
   private Boolean aplicaDescontoSimples;
   private Boolean baseDebCreditoRca;
   private String cliente;
   private Integer codCli;
   private Integer codEscalonamento;
   private String codFilial;
   private Integer codPlPag;
   private Integer codSupervisor;
   private Integer codVendedor;
   private String codigoEmbalagem;
   private Boolean creditaSobrePolitica;
   private String descricao;
   /**
    * Stores whatever list reference setItems receives, so changes made to that list by the caller
    * show up here.
    */
   private List<CampanhaBrindeItem> items;
   private Integer numDiasPlPag;
   private String observacao;
   private Double percComExt;
   private Double percComInt;
   private Double percComRep;
   private Double percDesc;
   /**
    * Optional override: when null, getPercDescEfetivo falls back to percDesc.
    */
   private Double percDescEfetivo;
   private Double percDescFin;
   private Double percDescMax;
   private Double precoFixo;
   private Boolean prioritaria;
   private Boolean prioritariaGeral;
   private Double qt;
   private Double qtFim;
   /**
    * qtIni and qtFim together bound a quantity range; see isDescontoPorQuantidade.
    */
   private Double qtIni;
   private Boolean questionaUsoPrioritaria;
   private String supervisor;
   private String tipo;
   private String tipoPolitica;
   private Boolean utilizaDescRede;
   private Double valorMaximo;
   private Double valorMinimo;
   private String vendedor;

   public Boolean getAlteraPrecoTabela() {
      return alteraPrecoTabela;
   }

   public Boolean getApenasPlPagMax() {
      return apenasPlPagMax;
   }

   public Boolean getAplicaDesconto() {
      return aplicaDesconto;
   }

   public Boolean getAplicaDescontoSimples() {
      return aplicaDescontoSimples;
   }

   public Boolean getBaseDebCreditoRca() {
      return baseDebCreditoRca;
   }

   public String getCliente() {
      return cliente;
   }

   public Integer getCodCli() {
      return codCli;
   }

   public Integer getCodEscalonamento() {
      return codEscalonamento;
   }

   public String getCodFilial() {
      return codFilial;
   }

   public Integer getCodPlPag() {
      return codPlPag;
   }

   public Integer getCodSupervisor() {
      return codSupervisor;
   }

   public Integer getCodVendedor() {
      return codVendedor;
   }

   public String getCodigoEmbalagem() {
      return codigoEmbalagem;
   }

   public Boolean getCreditaSobrePolitica() {
      return creditaSobrePolitica;
   }

   public String getDescricao() {
      return descricao;
   }

   public List<CampanhaBrindeItem> getItems() {
      return items;
   }

   public Integer getNumDiasPlPag() {
      return numDiasPlPag;
   }

   public String getObservacao() {
      return observacao;
   }

   public Double getPercComExt() {
      return percComExt;
   }

   public Double getPercComInt() {
      return percComInt;
   }

   public Double getPercComRep() {
      return percComRep;
   }

   public Double getPercDesc() {
      return percDesc;
   }

   public Double getPercDescEfetivo() {
      // Null override falls back to percDesc: percDescEfetivo null with percDesc 5.0 gives 5.0.
      // When both are null the result is null.
      if (percDescEfetivo == null) {
         return percDesc;
      }
      return percDescEfetivo;
   }

   public Double getPercDescFin() {
      return percDescFin;
   }

   public Double getPercDescMax() {
      return percDescMax;
   }

   public Double getPrecoFixo() {
      return precoFixo;
   }

   public Boolean getPrioritaria() {
      return prioritaria;
   }

   public Boolean getPrioritariaGeral() {
      return prioritariaGeral;
   }

   public Double getQt() {
      return qt;
   }

   public Double getQtFim() {
      return qtFim;
   }

   public Double getQtIni() {
      return qtIni;
   }

   public Boolean getQuestionaUsoPrioritaria() {
      return questionaUsoPrioritaria;
   }

   public String getSupervisor() {
      return supervisor;
   }

   public String getTipo() {
      return tipo;
   }

   public String getTipoPolitica() {
      return tipoPolitica;
   }

   public Boolean getUtilizaDescRede() {
      return utilizaDescRede;
   }

   public Double getValorMaximo() {
      return valorMaximo;
   }

   public Double getValorMinimo() {
      return valorMinimo;
   }

   public String getVendedor() {
      return vendedor;
   }

   /**
    * Reads the same field as getAlteraPrecoTabela. The is/get pairs that follow all share fields,
    * so a value set through either setter appears in both.
    */
   public Boolean isAlteraPrecoTabela() {
      return alteraPrecoTabela;
   }

   /**
    * Reads apenasPlPagMax despite the lowercase name; it matches getApenasPlPagMax.
    */
   public Boolean isApenasplpagmax() {
      return apenasPlPagMax;
   }

   public Boolean isAplicaDesconto() {
      return aplicaDesconto;
   }

   /**
    * Reads baseDebCreditoRca, the same field as getBaseDebCreditoRca.
    */
   public Boolean isBaseDebCredRca() {
      return baseDebCreditoRca;
   }

   public Boolean isCreditaSobrePolitica() {
      return creditaSobrePolitica;
   }

   public boolean isDescontoPorQuantidade() {
      // Primitive result: true only when both bounds are non-null. A policy with just qtIni or
      // just qtFim reports false.
      return ((getQtIni() != null) && (getQtFim() != null));
   }

   public Boolean isPrioritaria() {
      return prioritaria;
   }

   public Boolean isPrioritariaGeral() {
      return prioritariaGeral;
   }

   /**
    * Reads questionaUsoPrioritaria, the same field as getQuestionaUsoPrioritaria.
    */
   public Boolean isQuestionausoprioritaria() {
      return questionaUsoPrioritaria;
   }

   /**
    * Reads utilizaDescRede, the same field as getUtilizaDescRede.
    */
   public Boolean isUtilizadescrede() {
      return utilizaDescRede;
   }

   public void setAlteraPrecoTabela(Boolean alteraPrecoTabela) {
      this.alteraPrecoTabela = alteraPrecoTabela;
   }

   /**
    * The lowercase parameter name still stores into apenasPlPagMax.
    */
   public void setApenasPlPagMax(Boolean apenasplpagmax) {
      this.apenasPlPagMax = apenasplpagmax;
   }

   public void setAplicaDesconto(Boolean aplicaDesconto) {
      this.aplicaDesconto = aplicaDesconto;
   }

   public void setAplicaDescontoSimples(Boolean aplicaDescontoSimples) {
      this.aplicaDescontoSimples = aplicaDescontoSimples;
   }

   public void setBaseDebCreditoRca(Boolean baseDebCredRca) {
      this.baseDebCreditoRca = baseDebCredRca;
   }

   public void setCliente(String cliente) {
      this.cliente = cliente;
   }

   public void setCodCli(Integer codCli) {
      this.codCli = codCli;
   }

   public void setCodEscalonamento(Integer codescalonamento) {
      this.codEscalonamento = codescalonamento;
   }

   public void setCodFilial(String codfilial) {
      this.codFilial = codfilial;
   }

   public void setCodPlPag(Integer codPlPag) {
      this.codPlPag = codPlPag;
   }

   public void setCodSupervisor(Integer codsupervisor) {
      this.codSupervisor = codsupervisor;
   }

   public void setCodVendedor(Integer codVendedor) {
      this.codVendedor = codVendedor;
   }

   public void setCodigoEmbalagem(String codigoEmbalagem) {
      this.codigoEmbalagem = codigoEmbalagem;
   }

   /**
    * The parameter sobrepolitica is stored into creditaSobrePolitica.
    */
   public void setCreditaSobrePolitica(Boolean sobrepolitica) {
      this.creditaSobrePolitica = sobrepolitica;
   }

   public void setDescricao(String descricao) {
      this.descricao = descricao;
   }

   public void setItems(List<CampanhaBrindeItem> items) {
      this.items = items;
   }

   public void setNumDiasPlPag(Integer diasplpag) {
      this.numDiasPlPag = diasplpag;
   }

   public void setObservacao(String observacao) {
      this.observacao = observacao;
   }

   /**
    * The three commission setters take parameters named as proportions, but each stores into the
    * matching percCom field.
    */
   public void setPercComExt(Double proporcaoExterna) {
      this.percComExt = proporcaoExterna;
   }

   public void setPercComInt(Double proporcaoInterna) {
      this.percComInt = proporcaoInterna;
   }

   public void setPercComRep(Double proporcaoRepresentacao) {
      this.percComRep = proporcaoRepresentacao;
   }

   public void setPercDesc(Double percDesc) {
      this.percDesc = percDesc;
   }

   public void setPercDescEfetivo(Double percDescEfetivo) {
      this.percDescEfetivo = percDescEfetivo;
   }

   public void setPercDescFin(Double percDescFin) {
      this.percDescFin = percDescFin;
   }

   /**
    * The parameter named aplicaDesc is stored into percDescMax, not into aplicaDesconto.
    */
   public void setPercDescMax(Double aplicaDesc) {
      this.percDescMax = aplicaDesc;
   }

   /**
    * The parameter pvenda becomes precoFixo.
    */
   public void setPrecoFixo(Double pvenda) {
      this.precoFixo = pvenda;
   }

   public void setPrioritaria(Boolean prioritaria) {
      this.prioritaria = prioritaria;
   }

   public void setPrioritariaGeral(Boolean prioritariaGeral) {
      this.prioritariaGeral = prioritariaGeral;
   }

   public void setQt(Double qt) {
      this.qt = qt;
   }

   public void setQtFim(Double qtFim) {
      this.qtFim = qtFim;
   }

   public void setQtIni(Double qtIni) {
      this.qtIni = qtIni;
   }

   public void setQuestionaUsoPrioritaria(Boolean questPrioritaria) {
      this.questionaUsoPrioritaria = questPrioritaria;
   }

   public void setSupervisor(String supervisor) {
      this.supervisor = supervisor;
   }

   public void setTipo(String tipo) {
      this.tipo = tipo;
   }

   public void setTipoPolitica(String tipoPolitica) {
      this.tipoPolitica = tipoPolitica;
   }

   /**
    * The long parameter name is stored into utilizaDescRede.
    */
   public void setUtilizaDescRede(Boolean permiteUsarDescRedeOutrasFilias) {
      this.utilizaDescRede = permiteUsarDescRedeOutrasFilias;
   }

   public void setValorMaximo(Double valorMaximo) {
      this.valorMaximo = valorMaximo;
   }

   public void setValorMinimo(Double valormin) {
      this.valorMinimo = valormin;
   }

   public void setVendedor(String vendedor) {
      this.vendedor = vendedor;
   }

   public PoliticaTipo getTipoPoliticaEnum() {
      // Always returns null here, and the tipoPolitica string is never converted, so callers must
      // handle a null enum.
      return null;
   }
}
