/*
 * Abstract base for pricing policies. It holds a code, optional product, validity dates and two
 * application flags, and renders the validity range as display text using the application's date
 * format.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import java.util.Date;

public abstract class Politica extends EntityBase {

   private int codigo;
   private Integer codigoProduto;
   private Date dataFim;
   private Date dataInicio;
   private String descricaoProduto;

   /**
    * Starts as FALSE in the constructor, but stays boxed, so the setter can still store null.
    */
   private Boolean aplicada;
   /**
    * Primitive, so it defaults to false and is never null.
    */
   private boolean aplicaDescSimplesNacional;

   public Politica() {
      this.aplicada = Boolean.FALSE;
   }

   public int getCodigo() {
      return codigo;
   }

   public Integer getCodigoProduto() {
      return codigoProduto;
   }

   public Date getDataFim() {
      return dataFim;
   }

   public Date getDataInicio() {
      return dataInicio;
   }

   public String getDescricaoProduto() {
      return descricaoProduto;
   }

   /**
    * Returns "" when either date is missing. Otherwise both dates are formatted in the Date style
    * from the running IonApplication instance and joined, giving "start até end".
    * IonApplication.getInstance() must be available when this is called.
    */
   public String getIntervalDate() {
      if ((getDataInicio() == null) || (getDataFim() == null)) {
         return "";
      }

      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(DateFormatter.format(IonApplication.getInstance(), DateFormatter.DateFormatStyle.Date, getDataInicio()));
      // The escape produces "é", so the separator reads " até ".
      stringBuilder.append(" at\u00e9 ");
      stringBuilder.append(DateFormatter.format(IonApplication.getInstance(), DateFormatter.DateFormatStyle.Date, getDataFim()));
      return stringBuilder.toString();
   }

   public Boolean isAplicada() {
      return aplicada;
   }

   public boolean isAplicaDescSimplesNacional() {
      return aplicaDescSimplesNacional;
   }

   public void setAplicada(Boolean aplicada) {
      this.aplicada = aplicada;
   }

   public void setCodigo(int codigo) {
      this.codigo = codigo;
   }

   public void setCodigoProduto(Integer codigoProduto) {
      this.codigoProduto = codigoProduto;
   }

   public void setDataFim(Date dataFim) {
      this.dataFim = dataFim;
   }

   public void setDataInicio(Date dataInicio) {
      this.dataInicio = dataInicio;
   }

   public void setDescricaoProduto(String descricaoProduto) {
      this.descricaoProduto = descricaoProduto;
   }

   public void setAplicaDescSimplesNacional(boolean aplicaDescSimplesNacional) {
      this.aplicaDescSimplesNacional = aplicaDescSimplesNacional;
   }

}
