/*
 * Holds a client's freight parameters as a plain mutable record keyed by codcli, with direct
 * getters and setters and no validation.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ClienteParamFrete extends EntityBase {

	
	
    private int codcli;

    private Integer codfornecFrete;

    private String freteDespacho;

    /**
     * Both amounts are nullable Doubles stored as given. An unset value is null rather than 0, so
     * any arithmetic or comparison on them must check for null first.
     */
    private Double vlMaxPedCobFrete;

    private Double vlfrete;

	public int getCodcli() {
		return codcli;
	}

	public Integer getCodfornecFrete() {
		return codfornecFrete;
	}

	public String getFreteDespacho() {
		return freteDespacho;
	}

	public Double getVlMaxPedCobFrete() {
		return vlMaxPedCobFrete;
	}

	public Double getVlfrete() {
		return vlfrete;
	}

	public void setCodcli(int codcli) {
		this.codcli = codcli;
	}

	public void setCodfornecFrete(Integer codfornecFrete) {
		this.codfornecFrete = codfornecFrete;
	}

	public void setFreteDespacho(String freteDespacho) {
		this.freteDespacho = freteDespacho;
	}

	public void setVlMaxPedCobFrete(Double vlMaxPedCobFrete) {
		this.vlMaxPedCobFrete = vlMaxPedCobFrete;
	}

	public void setVlfrete(Double vlfrete) {
		this.vlfrete = vlfrete;
	}

    
}
