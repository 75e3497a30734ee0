/*
 * Holds a sales square and its region, with identity given by codpraca alone. equals and hashCode
 * both use only that code, so two objects with the same code but different names are equal.
 */
package br.com.fentanix.ionsupervisor.entity;

public class Praca extends EntityBase {

   private int codpraca;
   private int numregiao;
   private String praca;
   private String regiao;

   @Override
   public boolean equals(Object o) {
      // False for null or any non-Praca; otherwise only codpraca is compared, and names and region
      // are ignored.
      return !((o == null) || !(o instanceof Praca)) && (((Praca) o).codpraca == codpraca);
   }

   @Override
   public int hashCode() {
      // The code itself serves as the hash, which stays consistent with equals.
      return codpraca;
   }

   public int getCodpraca() {
      return codpraca;
   }

   public int getNumregiao() {
      return numregiao;
   }

   public String getPraca() {
      return praca;
   }

   public String getRegiao() {
      return regiao;
   }

   public void setCodpraca(int codPraca) {
      this.codpraca = codPraca;
   }

   public void setNumregiao(int numRegiao) {
      this.numregiao = numRegiao;
   }

   public void setPraca(String praca) {
      this.praca = praca;
   }

   public void setRegiao(String regiao) {
      this.regiao = regiao;
   }

   @Override
   public String toString() {
      // Code, a space, then the name, for example codpraca 7 gives "7 " followed by praca.
      return getCodpraca() + " " + getPraca();
   }

}
