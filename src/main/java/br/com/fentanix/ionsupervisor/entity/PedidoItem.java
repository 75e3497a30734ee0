/*
 * Holds one order line: product, packaging, quantity, sequence and two prices, and works out the
 * discount from them. The discount is table price minus sale price. The percentage form divides
 * that by the table price and returns 0 when the table price is zero.
 */
package br.com.fentanix.ionsupervisor.entity;

public class PedidoItem extends EntityBase {

   private String codEmbalagem;
   private int codprod;
   private String descricao;
   private String embalagem;
   private long numpedido;
   /**
    * Boxed, unlike the primitive prices, so it can be null when no profitability figure was set.
    */
   private Double percLucratividade;
   private double precoTabela;
   private double precoVenda;
   private double qtde;
   private int sequencia;

   public String getCodEmbalagem() {
      return codEmbalagem;
   }

   public int getCodprod() {
      return codprod;
   }

   /**
    * Absolute discount per unit price, for example table 10.00 and sale 8.50 give 1.50. A sale
    * price above the table price gives a negative value.
    */
   public double getDesconto() {
      return getPrecoTabela() - getPrecoVenda();
   }

   public String getDescricao() {
      return descricao;
   }

   public String getEmbalagem() {
      return embalagem;
   }

   public long getNumpedido() {
      return numpedido;
   }

   public Double getPercLucratividade() {
      return percLucratividade;
   }

   /**
    * Returns a fraction, not a percent: table 10.00 and sale 8.50 give 1.50 / 10.00 = 0.15. A zero
    * table price returns 0, because double division would give Infinity or NaN.
    */
   public double getPercentualDesconto() {
      if (getPrecoTabela() == 0) {
         return 0;
      }
      return getDesconto() / getPrecoTabela();
   }

   public double getPrecoTabela() {
      return precoTabela;
   }

   public double getPrecoVenda() {
      return precoVenda;
   }

   public double getQtde() {
      return qtde;
   }

   public int getSequencia() {
      return sequencia;
   }

   public void setCodEmbalagem(String codEmbalagem) {
      this.codEmbalagem = codEmbalagem;
   }

   public void setCodprod(int codprod) {
      this.codprod = codprod;
   }

   public void setDescricao(String descricao) {
      this.descricao = descricao;
   }

   public void setEmbalagem(String embalagem) {
      this.embalagem = embalagem;
   }

   public void setNumpedido(long numpedido) {
      this.numpedido = numpedido;
   }

   public void setPercLucratividade(Double percLucratividade) {
      this.percLucratividade = percLucratividade;
   }

   public void setPrecoTabela(double precoTabela) {
      this.precoTabela = precoTabela;
   }

   public void setPrecoVenda(double precoVenda) {
      this.precoVenda = precoVenda;
   }

   public void setQtde(double qtde) {
      this.qtde = qtde;
   }

   public void setSequencia(int sequencia) {
      this.sequencia = sequencia;
   }

}
