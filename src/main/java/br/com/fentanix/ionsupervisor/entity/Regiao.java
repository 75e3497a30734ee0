/*
 * Represents a sales region keyed by numregiao, carrying a branch code, a name, freight
 * percentages, a freight value per kilogram and a Boolean flag. The no-argument constructor lets
 * the object be filled field by field, and the two-argument constructor sets just the number and
 * the name. equals and hashCode depend only on numregiao, and most numeric fields are boxed, so
 * they may be null.
 */
package br.com.fentanix.ionsupervisor.entity;

public class Regiao extends EntityBase {

    private String codFilial;
    private Integer numregiao;
    private String regiao;
    private Double percFrete;
    private Double percfreteespecial;
    private Double percfreteterceiros;
    private Boolean pertencezfm;
    private Double vlfretekgvenda;

    public Regiao() {
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o instanceof Regiao == false) {
            return false;
        }

        Regiao regiao = (Regiao) o;

        // When this object's numregiao is null the result is false unless the object is compared
        // with itself. A null numregiao on the other side just gives false.
        return numregiao != null && numregiao.equals(regiao.numregiao);
    }

    @Override
    public int hashCode() {
        // A null numregiao hashes to 0, so regions without a number share one hash value while
        // equals still treats them as different.
        return numregiao != null ? numregiao.hashCode() : 0;
    }

    public String getCodFilial() {
        return codFilial;
    }

    /**
     * Unboxes numregiao into an int, so numregiao must be set before this is called; a null value
     * throws NullPointerException here.
     */
    public int getNumregiao() {
        return numregiao;
    }

    public Double getPercFrete() {
        return percFrete;
    }

    public Double getPercfreteespecial() {
        return percfreteespecial;
    }

    public Double getPercfreteterceiros() {
        return percfreteterceiros;
    }

    public String getRegiao() {
        return regiao;
    }

    public Double getVlfretekgvenda() {
        return vlfretekgvenda;
    }

    /**
     * Returns the boxed flag as stored, which is null until a setter or constructor assigns it.
     */
    public Boolean isPertencezfm() {
        return pertencezfm;
    }

    public void setCodFilial(String codFilial) {
        this.codFilial = codFilial;
    }

    public void setNumregiao(Integer numregiao) {
        this.numregiao = numregiao;
    }

    public void setPercFrete(Double percFrete) {
        this.percFrete = percFrete;
    }

    public void setPercfreteespecial(Double percfreteespecial) {
        this.percfreteespecial = percfreteespecial;
    }

    public void setPercfreteterceiros(Double percfreteterceiros) {
        this.percfreteterceiros = percfreteterceiros;
    }

    public void setPertencezfm(Boolean pertencezfm) {
        this.pertencezfm = pertencezfm;
    }

    public void setRegiao(String regiao) {
        this.regiao = regiao;
    }

    public void setVlfretekgvenda(Double vlfretekgvenda) {
        this.vlfretekgvenda = vlfretekgvenda;
    }

    @Override
    public String toString() {
        // Concatenates number and name with one space, e.g. 5 and "Norte" give "5 Norte"; a null
        // numregiao prints as "null".
        return numregiao + " " + regiao;
    }

    public Regiao(Integer numregiao, String regiao) {
        this.numregiao = numregiao;
        this.regiao = regiao;
    }
}
