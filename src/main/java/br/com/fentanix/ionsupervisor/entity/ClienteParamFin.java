/*
 * Holds a client's financial parameters as a plain mutable record keyed by codcli. Values are read
 * and written only through direct getters and setters, with no validation or cross-field logic.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ClienteParamFin extends EntityBase {	
	
	
    private int codcli;

    /**
     * Bank data comes in two numbered sets, 1 and 2, each split into agency, bank and account
     * fields. Nothing ties a set together, so updating one set means calling all three of its
     * setters.
     */
    private Integer numagencia1;

    private Integer numagencia2;

    private Integer numbanco1;

    private Integer numbanco2;

    /**
     * Account numbers are Strings while agency and bank are Integer, so an account keeps leading
     * zeros and non-digit characters that an Integer would lose.
     */
    private String numconta1;

    private String numconta2;

    private String obscredito;

    private Boolean predioproprio;

    private Integer qtcheckouts;

	public int getCodcli() {
		return codcli;
	}

	public Integer getNumagencia1() {
		return numagencia1;
	}

	public Integer getNumagencia2() {
		return numagencia2;
	}

	public Integer getNumbanco1() {
		return numbanco1;
	}

	public Integer getNumbanco2() {
		return numbanco2;
	}

	public String getNumconta1() {
		return numconta1;
	}

	public String getNumconta2() {
		return numconta2;
	}

	public String getObscredito() {
		return obscredito;
	}

	public Integer getQtcheckouts() {
		return qtcheckouts;
	}

	public Boolean isPredioproprio() {
		return predioproprio;
	}

	public void setCodcli(int codcli) {
		this.codcli = codcli;
	}

	public void setNumagencia1(Integer numagencia1) {
		this.numagencia1 = numagencia1;
	}

	public void setNumagencia2(Integer numagencia2) {
		this.numagencia2 = numagencia2;
	}

	public void setNumbanco1(Integer numbanco1) {
		this.numbanco1 = numbanco1;
	}

	public void setNumbanco2(Integer numbanco2) {
		this.numbanco2 = numbanco2;
	}

	public void setNumconta1(String numconta1) {
		this.numconta1 = numconta1;
	}

	public void setNumconta2(String numconta2) {
		this.numconta2 = numconta2;
	}

	public void setObscredito(String obscredito) {
		this.obscredito = obscredito;
	}

	public void setPredioproprio(Boolean predioproprio) {
		this.predioproprio = predioproprio;
	}

	public void setQtcheckouts(Integer qtcheckouts) {
		this.qtcheckouts = qtcheckouts;
	}


	
}
