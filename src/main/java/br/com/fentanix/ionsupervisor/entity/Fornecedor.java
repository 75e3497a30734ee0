/*
 * Mutable bean whose equality and hash rest on codfornec alone. Its display name is chosen between
 * fornecedor and fantasia by a UI configuration flag that is read on each call rather than cached.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.entity.base.EntityDescription;
import br.com.fentanix.ionsupervisor.entity.base.EntityProperty;
import br.com.fentanix.ionsupervisor.entity.base.EntityProtocol;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;

import org.apache.commons.lang3.StringUtils;

public class Fornecedor extends EntityBase implements EntityProtocol<Integer>, EntityDescription {

	private int codfornec;
	private String fornecedor;
	private String fantasia;
	private String cnpj;

	public Fornecedor() {

	}

	/**
	 * Compares only codfornec, so two objects built with the (fornecedor, fantasia) constructor
	 * both hold 0 and compare equal.
	 */
	@Override
	public boolean equals(Object object) {
		return (object instanceof Fornecedor && ((Fornecedor) object).getCodfornec() == this.getCodfornec());
	}

	@Override
	public int hashCode() {
		return getCodfornec();
	}

	public String getCnpj() {
		return this.cnpj;
	}

	public int getCodfornec() {
		return codfornec;
	}

	/**
	 * When the flag is true, returns fantasia unless it is null, empty or whitespace, and
	 * fornecedor in that case. When the flag is false, returns fornecedor.
	 */
	@Override
	public String getDescription() {
		boolean exibirNomeFantasia = ConfigurationManager.getInstance().getUIConfigurations().ION_EXIBIR_NOME_FANTASIA_FORNECEDORES
				.getValue();
		return exibirNomeFantasia ? StringUtils.defaultIfBlank(fantasia, fornecedor) : fornecedor;
	}

	public String getFantasia() {
		return fantasia;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public void setCodfornec(int codfornec) {
		this.codfornec = codfornec;
	}

	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	@Override
	public String toString() {
		boolean exibirNomeFantasia = ConfigurationManager.getInstance().getUIConfigurations().ION_EXIBIR_NOME_FANTASIA_FORNECEDORES
				.getValue();
		// Left-justifies the code in six columns and adds a space, e.g. 42 gives "42" followed by
		// five spaces, then the name. A code of 0 drops the prefix.
		return (codfornec == 0 ? "" : String.format("%1$-6s", String.valueOf(codfornec)) + " ")
				+ (exibirNomeFantasia ? StringUtils.defaultIfBlank(fantasia, fornecedor) : fornecedor);
	}

	public Fornecedor(String fornecedor, String fantasia) {
		super();
		this.fornecedor = fornecedor;
		this.fantasia = fantasia;
	}

	@Override
	public Integer getProtocolCode() {
		return this.codfornec;
	}

	/**
	 * Always returns null; no property lookup is defined for this type.
	 */
	@Override
	public EntityProperty getProperty(String key) {
		return null;
	}

	public Fornecedor(int codfornec, String fornecedor) {
		this.codfornec = codfornec;
		this.fornecedor = fornecedor;
	}

}
