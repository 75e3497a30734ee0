/*
 * Holds a payment plan: code, description, average term, installment terms, minimum order and
 * installment values, due dates and restrictions. Equality compares code, average term and
 * description. The installment count is either set explicitly or counted from the non-null entries
 * of the terms array.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.libraries.ionutilities.ValueUtils;

import java.util.Date;

public class Plpag extends EntityBase {

   private String codfilial;
   private int codplpag;
   private Integer codrestricao;
   private Integer diasmaxparcela;
   private Integer diasminparcela;
   private Date dtVencimento1;
   private Date dtVencimento2;
   private Date dtVencimento3;
   private String formaparcelamento;
   private String descricao;
   private Double margemmin;
   private Integer numitensminimo;
   private int numpr;
   private double percDescontoPlanoVariavel;
   private Double percJuros;
   private double prazoMedioVariavel;
   private short prazomedio;
   /**
    * Installment terms. Entries may be null, and only non-null ones count as installments when no
    * explicit count is set.
    */
   private Integer[] prazos;
   private String tipoVenda;
   private String tipoprazo;
   private String tiporestricao;
   private Double vlminimopedido;
   private Double vlminparcela;
   private String obs;
   private Boolean vendabk;
   /**
    * Explicit installment count; when set, it takes precedence over counting prazos.
    */
   private Integer numParcelas;

   public Plpag() {
      super();
   }

   @Override
   public boolean equals(Object o) {
      if (this == o)
         return true;
      if (!(o instanceof Plpag))
         return false;

      Plpag plpag = (Plpag) o;

      // Equal only when code, average term and description all match. descricao must be non-null
      // on this instance, or the equals call on it throws.
      return !(codplpag != plpag.codplpag || prazomedio != plpag.prazomedio || !descricao.equals(plpag.descricao));

   }

   public String getCodfilial() {
      return codfilial;
   }

   public int getCodplpag() {
      return codplpag;
   }

   public Integer getCodrestricao() {
      return codrestricao;
   }

   public String getDescricao() {
      return descricao;
   }

   public Integer getDiasmaxparcela() {
      return diasmaxparcela;
   }

   public Integer getDiasminparcela() {
      return diasminparcela;
   }

   public Date getDtVencimento1() {
      return dtVencimento1;
   }

   public Date getDtVencimento2() {
      return dtVencimento2;
   }

   public Date getDtVencimento3() {
      return dtVencimento3;
   }

   public String getFormaparcelamento() {
      return formaparcelamento;
   }

   public Double getMargemmin() {
      return margemmin;
   }

   public Integer getNumitensminimo() {
      return numitensminimo;
   }

   /**
    * ValueUtils decides whether the explicit count is usable; when it is, that count is returned
    * as is. Otherwise each non-null term is counted. Example: prazos {30, 60, null} gives 2. The
    * fallback iterates prazos, so prazos must be non-null when numParcelas is empty.
    */
   public Integer getNumparcelas() {
      if (!ValueUtils.isEmpty(numParcelas)) {
         return numParcelas;
      }

      // Without an explicit count, count the filled installment terms
      int result = 0;
      for (Integer prazo : prazos) {
         if (prazo != null) {
            result++;
         }
      }
      // Never below 1: an array that is empty or all null still reports one installment.
      return Math.max(1, result);
   }

   public int getNumpr() {
      return numpr;
   }

   public String getObs() {
      return obs;
   }

   public double getPercDescontoPlanoVariavel() {
      return percDescontoPlanoVariavel;
   }

   public Double getPercJuros() {
      return percJuros;
   }

   public double getPrazoMedioVariavel() {
      return prazoMedioVariavel;
   }

   public short getPrazomedio() {
      return prazomedio;
   }

   public Integer[] getPrazos() {
      return prazos;
   }

   public String getTipoVenda() {
      return tipoVenda;
   }

   public String getTipoprazo() {
      return tipoprazo;
   }

   public String getTiporestricao() {
      return tiporestricao;
   }

   public Double getVlminimopedido() {
      return vlminimopedido;
   }

   public Double getVlminparcela() {
      return vlminparcela;
   }

   @Override
   public int hashCode() {
      // Seeds with codplpag, then mixes in fields that equals compares using the 31 multiplier, so
      // plans that are equal hash equally. descricao must be non-null here too.
      int result = codplpag;
      result = 31 * result + descricao.hashCode();
      result = 31 * result + (int) (prazomedio ^ (prazomedio >>> 32));
      return result;
   }

   public boolean isVendaPrazo() {
      // True only for the exact, case-sensitive code "VP". tipoVenda must be non-null or this
      // throws.
      return tipoVenda.equals("VP");
   }

   /**
    * Boxed return, so callers that unbox must handle null.
    */
   public Boolean isVendabk() {
      return vendabk;
   }

   public void setCodfilial(String codfilial) {
      this.codfilial = codfilial;
   }

   public void setCodplpag(int codplpag) {
      this.codplpag = codplpag;
   }

   public void setCodrestricao(Integer codrestricao) {
      this.codrestricao = codrestricao;
   }

   public void setDescricao(String descricao) {
      this.descricao = descricao;
   }

   public void setDiasmaxparcela(Integer diasmaxparcela) {
      this.diasmaxparcela = diasmaxparcela;
   }

   public void setDiasminparcela(Integer diasminparcela) {
      this.diasminparcela = diasminparcela;
   }

   public void setDtVencimento1(Date dtVencimento1) {
      this.dtVencimento1 = dtVencimento1;
   }

   public void setDtVencimento2(Date dtVencimento2) {
      this.dtVencimento2 = dtVencimento2;
   }

   public void setDtVencimento3(Date dtVencimento3) {
      this.dtVencimento3 = dtVencimento3;
   }

   public void setFormaparcelamento(String formaparcelamento) {
      this.formaparcelamento = formaparcelamento;
   }

   public void setMargemmin(Double margemmin) {
      this.margemmin = margemmin;
   }

   public void setNumitensminimo(Integer numitensminimo) {
      this.numitensminimo = numitensminimo;
   }

   public void setNumparcelas(Integer numParcelas) {
      this.numParcelas = numParcelas;
   }

   public void setNumpr(int numpr) {
      this.numpr = numpr;
   }

   public void setObs(String obs) {
      this.obs = obs;
   }

   public void setPercDescontoPlanoVariavel(double percDescontoPlanoVariavel) {
      this.percDescontoPlanoVariavel = percDescontoPlanoVariavel;
   }

   public void setPercJuros(Double percJuros) {
      this.percJuros = percJuros;
   }

   public void setPrazoMedioVariavel(double prazoMedioVariavel) {
      this.prazoMedioVariavel = prazoMedioVariavel;
   }

   public void setPrazomedio(short prazomedio) {
      this.prazomedio = prazomedio;
   }

   public void setPrazos(Integer[] prazos) {
      this.prazos = prazos;
   }

   public void setTipoVenda(String tipoVenda) {
      this.tipoVenda = tipoVenda;
   }

   public void setTipoprazo(String tipoprazo) {
      this.tipoprazo = tipoprazo;
   }

   public void setTiporestricao(String tiporestricao) {
      this.tiporestricao = tiporestricao;
   }

   public void setVendabk(Boolean vendabk) {
      this.vendabk = vendabk;
   }

   public void setVlminimopedido(Double vlminimopedido) {
      this.vlminimopedido = vlminimopedido;
   }

   public void setVlminparcela(Double vlminparcela) {
      this.vlminparcela = vlminparcela;
   }

   @Override
   public String toString() {
      // Code, two spaces, description, for example codplpag 12 gives "12  " followed by the
      // description.
      return String.format("%s  %s", getCodplpag() + "", getDescricao());
   }

   /**
    * Sets only the code and description. prazos stays null, so getNumparcelas needs numParcelas or
    * prazos set before it is called.
    */
   public Plpag(int codigo, String descricao) {
      this.codplpag = codigo;
      this.descricao = descricao;
   }
}
