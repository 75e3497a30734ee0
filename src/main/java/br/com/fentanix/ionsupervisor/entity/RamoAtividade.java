/*
 * Represents a business line keyed by codramoativ, which equals, hashCode and the code-plus-name
 * text all use. percDesconto is a boxed discount value that may be null.
 */
package br.com.fentanix.ionsupervisor.entity;

public class RamoAtividade extends EntityBase {

    private int codramoativ;
    private Double percDesconto;
    private String ramoatividade;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // instanceof is false for null, so comparing with null returns false without a separate
        // null check.
        if (o instanceof RamoAtividade == false) {
            return false;
        }

        return ((RamoAtividade) o).codramoativ == this.codramoativ;
    }

    @Override
    public int hashCode() {
        return codramoativ;
    }

    public int getCodramoativ() {
        return codramoativ;
    }

    public Double getPercDesconto() {
        return percDesconto;
    }

    public String getRamoatividade() {
        return ramoatividade;
    }

    public void setCodramoativ(int codramoativ) {
        this.codramoativ = codramoativ;
    }

    public void setPercDesconto(Double percDesconto) {
        this.percDesconto = percDesconto;
    }

    public void setRamoatividade(String ramoatividade) {
        this.ramoatividade = ramoatividade;
    }

    @Override
    public String toString() {
        // Joins code and name with two spaces, e.g. 4 and "Varejo" give "4  Varejo".
        return String.format("%s  %s", "" + getCodramoativ(), getRamoatividade());
    }
}
