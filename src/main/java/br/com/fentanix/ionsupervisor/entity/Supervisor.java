/*
 * Represents a supervisor by numeric code and name. getIdentifier exposes the code as the Integer
 * identifier, and toString prints the code followed by two spaces and the name; code 7, for
 * example, starts the text with "7  ".
 */
package br.com.fentanix.ionsupervisor.entity;

public class Supervisor extends EntityBase<Integer> {

    private int codsupervisor;
    private String nome;

    public int getCodsupervisor() {
        return codsupervisor;
    }

    public String getNome() {
        return nome;
    }

    public void setCodsupervisor(int codsupervisor) {
        this.codsupervisor = codsupervisor;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        return String.format("%s  %s", "" + getCodsupervisor(), getNome());
    }

    @Override
    public Integer getIdentifier() {
        return codsupervisor;
    }
}
