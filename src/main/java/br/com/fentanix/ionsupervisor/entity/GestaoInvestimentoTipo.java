/*
 * Pairs an int codigo with a tipoInvestimento label and identifies objects by codigo alone in
 * equals and hashCode.
 */
package br.com.fentanix.ionsupervisor.entity;

public class GestaoInvestimentoTipo extends EntityBase {
	private int codigo;
	private String tipoInvestimento;
	
	@Override
	public boolean equals(Object obj) {
		return obj != null && obj instanceof GestaoInvestimentoTipo && getCodigo() == ((GestaoInvestimentoTipo)obj).getCodigo();
	}

	@Override
	public int hashCode() {
		return getCodigo();
	}
	public int getCodigo() {
		return codigo;
	}
	public String getTipoInvestimento() {
		return tipoInvestimento;
	}
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}
	public void setTipoInvestimento(String tipoInvestimento) {
		this.tipoInvestimento = tipoInvestimento;
	}
	
	/**
	 * Returns the label itself, so a null tipoInvestimento makes toString return null.
	 */
	@Override
	public String toString() {
		return tipoInvestimento;
	}
}
