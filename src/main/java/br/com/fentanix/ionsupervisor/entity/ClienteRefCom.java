/*
 * Holds one commercial reference of a client as a plain mutable record carrying codcli and
 * codrefcom plus contact data, with direct getters and setters.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ClienteRefCom extends EntityBase {

	
	
    private int codcli;

    private int codrefcom;

    private String contato;

    private String empresa;

    private String telefone;

    /**
     * Starts true, so a newly built instance counts as synchronized until setSincronizado(false)
     * is called explicitly.
     */
    private boolean sincronizado = true;

	public int getCodcli() {
		return codcli;
	}

	public int getCodrefcom() {
		return codrefcom;
	}

	public String getContato() {
		return contato;
	}

	public String getEmpresa() {
		return empresa;
	}

	public String getTelefone() {
		return telefone;
	}

	public boolean isSincronizado() {
		return sincronizado;
	}

	public void setCodcli(int codcli) {
		this.codcli = codcli;
	}

	public void setCodrefcom(int codrefcom) {
		this.codrefcom = codrefcom;
	}

	public void setContato(String contato) {
		this.contato = contato;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public void setSincronizado(boolean sincronizado) {
		this.sincronizado = sincronizado;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
}
