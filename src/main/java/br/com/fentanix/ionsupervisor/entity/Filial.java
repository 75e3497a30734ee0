package br.com.fentanix.ionsupervisor.entity;

/**
 * A branch of the company, read by FilialDao. Two branches are equal when their codFilial values
 * are equal, so a branch restored from preferences matches the one listed in a spinner.
 */
public class Filial extends EntityBase<String> {

    private String codFilial;
    private String razaosocial;
    private String cnpj;
    private String ie;
    private String endereco;
    private String complemento;
    private String bairro;
    private String cidade;
    private String estado;
    private String cep;
    private String telefone;
    private String fax;
    private int numregiao;

    public String getCodFilial() {
        return codFilial;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setCodFilial(String codFilial) {
        this.codFilial = codFilial;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public void setNumregiao(int numregiao) {
        this.numregiao = numregiao;
    }

    public void setRazaosocial(String razaosocial) {
        this.razaosocial = razaosocial;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    @Override
    public String getIdentifier() {
        return codFilial;
    }

    @Override
    public String toString() {
        // Code and company name separated by two spaces: "1" and "X" give "1  X".
        return String.format("%s  %s", getCodFilial(), razaosocial);
    }
}
