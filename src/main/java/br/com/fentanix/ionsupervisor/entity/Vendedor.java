/*
 * Holds a salesperson: code, name, e-mail, two phone numbers, type, and the supervisor both as a
 * code and name and as a Supervisor object. getIdentifier supplies the seller code to EntityBase,
 * and toString formats code and name for display.
 */
package br.com.fentanix.ionsupervisor.entity;

public class Vendedor extends EntityBase<Integer> {
    private int codSupervisor;
    /**
     * Read and written by both the getCodVendedor/getCodvendedor and setCodVendedor/setCodvendedor
     * pairs, so either spelling reaches the same value.
     */
    private int codvendedor;
    private String email;
    private String nome;
    private String nomeSupervisor;
    /**
     * Kept beside codSupervisor and nomeSupervisor; nothing here keeps the object and the flat
     * fields consistent.
     */
    private Supervisor supervisor;
    private String telefone1;
    private String telefone2;
    private String tipoVendedor;

    public int getCodSupervisor() {
        return codSupervisor;
    }

    public int getCodVendedor() {
        return codvendedor;
    }

    public int getCodvendedor() {
        return codvendedor;
    }

    public String getEmail() {
        return email;
    }

    public String getNome() {
        return nome;
    }

    public String getNomeSupervisor() {
        return nomeSupervisor;
    }

    public Supervisor getSupervisor() {
        return supervisor;
    }

    public String getTelefone1() {
        return telefone1;
    }

    public String getTelefone2() {
        return telefone2;
    }

    public String getTipoVendedor() {
        return tipoVendedor;
    }

    public void setCodSupervisor(int codSupervisor) {
        this.codSupervisor = codSupervisor;
    }

    public void setCodVendedor(int codVendedor) {
        this.codvendedor = codVendedor;
    }

    public void setCodvendedor(int codVendedor) {
        this.codvendedor = codVendedor;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNomeSupervisor(String nomeSupervisor) {
        this.nomeSupervisor = nomeSupervisor;
    }

    public void setSupervisor(Supervisor supervisor) {
        this.supervisor = supervisor;
    }

    public void setTelefone1(String telefone1) {
        this.telefone1 = telefone1;
    }

    public void setTelefone2(String telefone2) {
        this.telefone2 = telefone2;
    }

    public void setTipoVendedor(String tipoVendedor) {
        this.tipoVendedor = tipoVendedor;
    }

    @Override
    public String toString() {
        // Gives the code, two spaces, then the name: code 42 and name "Norte" give "42  Norte"; a
        // null name prints as "null".
        return String.format("%s  %s", getCodVendedor() + "", getNome());
    }

    @Override
    public Integer getIdentifier() {
        // Boxes the int code; a seller whose code was never set reports 0, the int default.
        return getCodVendedor();
    }
}
