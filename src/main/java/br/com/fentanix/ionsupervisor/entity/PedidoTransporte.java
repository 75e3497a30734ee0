/*
 * Carries an order's transport data: the issuing branch held as a Fornecedor, the driver, and
 * boxed load and invoice numbers that stay null until set.
 */
package br.com.fentanix.ionsupervisor.entity;

public class PedidoTransporte extends EntityBase {

   private Fornecedor filialNF;
   private String motorista;
   private Integer numcarga;
   private Integer numnota;

   /**
    * Reads filialNF, although the matching setter is setFilialNF, so the getter and setter go by
    * different property names.
    */
   public Fornecedor getFornecedor() {
      return filialNF;
   }

   public String getMotorista() {
      return motorista;
   }

   public Integer getNumcarga() {
      return numcarga;
   }

   public Integer getNumnota() {
      return numnota;
   }

   public void setFilialNF(Fornecedor filialNF) {
      this.filialNF = filialNF;
   }

   public void setMotorista(String motorista) {
      this.motorista = motorista;
   }

   public void setNumcarga(Integer numcarga) {
      this.numcarga = numcarga;
   }

   public void setNumnota(Integer numnota) {
      this.numnota = numnota;
   }

}
