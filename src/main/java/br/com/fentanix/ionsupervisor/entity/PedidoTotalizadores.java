/*
 * Holds order-level figures: table price, sale price, total weight, volumes and an optional
 * profitability. It derives the discount the same way an order line does, as table minus sale and
 * as a fraction of table.
 */
package br.com.fentanix.ionsupervisor.entity;

public class PedidoTotalizadores extends EntityBase {

   private Double percLucratividade;
   private double pesoTotal;
   private double precoTabela;
   private double precoVenda;
   private double volumes;

   /**
    * Table minus sale, for example 200.00 - 180.00 = 20.00. It is negative when the sale exceeds
    * the table value.
    */
   public double getDesconto() {
      return getPrecoTabela() - getPrecoVenda();
   }

   /**
    * Fraction of the table value, 20.00 / 200.00 = 0.10. It returns 0 for a zero table value so no
    * Infinity or NaN reaches callers.
    */
   public double getPercDesconto() {
      if (getPrecoTabela() == 0) {
         return 0;
      }
      return getDesconto() / getPrecoTabela();
   }

   public Double getPercLucratividade() {
      return percLucratividade;
   }

   public double getPesoTotal() {
      return pesoTotal;
   }

   public double getPrecoTabela() {
      return precoTabela;
   }

   public double getPrecoVenda() {
      return precoVenda;
   }

   public double getVolumes() {
      return volumes;
   }

   public void setPercLucratividade(Double percLucratividade) {
      this.percLucratividade = percLucratividade;
   }

   public void setPesoTotal(double pesoTotal) {
      this.pesoTotal = pesoTotal;
   }

   public void setPrecoTabela(double precoTabela) {
      this.precoTabela = precoTabela;
   }

   public void setPrecoVenda(double precoVenda) {
      this.precoVenda = precoVenda;
   }

   public void setVolumes(double volumes) {
      this.volumes = volumes;
   }

}
