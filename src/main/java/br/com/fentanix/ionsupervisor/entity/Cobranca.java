/*
 * Holds a Cobranca record as a mutable bean whose value equality covers only codcob, codfilial,
 * descricao and nivelvenda. Boleto, cartao, the restriction flag and vlminpedido take no part in
 * equals, hashCode or toString, so objects that differ only in those fields compare equal.
 */
package br.com.fentanix.ionsupervisor.entity;

public class Cobranca extends EntityBase  {
	private String codcob;
	private String descricao;
	private Boolean boleto;
	private Boolean cartao;
	private Integer nivelvenda;
	private String codfilial;
	//Tipo de cobrança restrito a um RCA
	private boolean possuiRestricaoPlanoPagto;
	private Double vlminpedido;
	
	public Cobranca() {
	}
	
	/**
	 * Sets codcob and descricao, the two fields that equals and hashCode dereference without a
	 * null check. Objects built with the no-argument constructor need both set before they are
	 * compared or hashed.
	 */
	public Cobranca(String codcob, String descricao) {
		super();
		this.codcob = codcob;
		this.descricao = descricao;
	}
	//Tipo de cobrança restrito a um RCA
	public boolean isPossuiRestricaoPlanoPagto() {
		return possuiRestricaoPlanoPagto;
	}

	public void setPossuiRestricaoPlanoPagto(boolean possuiBloqueioPlanoPagto) {
		this.possuiRestricaoPlanoPagto = possuiBloqueioPlanoPagto;
	}

	public Double getVlminpedido() {
		return vlminpedido;
	}

	public void setVlminpedido(Double vlminpedido) {
		this.vlminpedido = vlminpedido;
	}

	public String getCodcob() {
		return codcob;
	}

	public String getCodfilial() {
		return codfilial;
	}

	public String getDescricao() {
		return descricao;
	}

	public Integer getNivelvenda() {
		return nivelvenda;
	}
	
	public Boolean isBoleto() {
		return boleto;
	}

	public Boolean isCartao() {
		return cartao;
	}

	public void setBoleto(Boolean boleto) {
		this.boleto = boleto;
	}
	
	public void setCartao(Boolean cartao) {
		this.cartao = cartao;
	}

	public void setCodcob(String codcob) {
		this.codcob = codcob;
	}

	public void setCodfilial(String codfilial) {
		this.codfilial = codfilial;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setNivelvenda(Integer nivelvenda) {
		this.nivelvenda = nivelvenda;
	}
	
	/**
	 * Compares codcob and descricao directly. Codfilial and nivelvenda count as equal when both
	 * are null.
	 */
	@Override	
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof Cobranca)) {
			return false;
		} else {
			Cobranca cobranca = (Cobranca) object;
			return codcob.equals(cobranca.codcob) && 
					(codfilial == null ? cobranca.codfilial == null : codfilial.equals(cobranca.codfilial)) &&
					descricao.equals(cobranca.descricao) &&
					(nivelvenda == null ? cobranca.nivelvenda == null : nivelvenda.equals(cobranca.nivelvenda));
		}
	}
	
	/**
	 * Uses the same four fields as equals with the 31-multiplier pattern, mapping a null codfilial
	 * or nivelvenda to 0, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		int hashcode = descricao.hashCode();
		hashcode = 31*hashcode + codcob.hashCode();
		hashcode = 31*hashcode + (nivelvenda == null ? 0 : nivelvenda.hashCode());
		hashcode = 31*hashcode + (codfilial == null ? 0 : codfilial.hashCode());
		return hashcode;
	}
	
	
	/**
	 * Puts two spaces between the values, e.g. codcob "A1" and descricao "Teste" give "A1  Teste".
	 */
	@Override
	public String toString() {
		return String.format("%s  %s", getCodcob(),getDescricao());
	}
	
}
