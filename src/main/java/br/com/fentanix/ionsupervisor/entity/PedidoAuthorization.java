/*
 * Links an authID and authDescription to an optional codProduto and sequencia, plus a nested
 * PedidoAuthData. That nested object holds CodFornecedor, Fornecedor, CodVendedor, the three
 * percentage fields, CodTipoInvestimento and Valor. The outer object and PedidoAuthData each keep
 * their own Transferencia reference through separate setters, and nothing here keeps the two in
 * step.
 */
package br.com.fentanix.ionsupervisor.entity;

public class PedidoAuthorization extends EntityBase {

	private int authID;
	private String authDescription;
	/**
	 * Boxed, so codProduto and sequencia can stay null when absent, while the primitive authID
	 * defaults to 0.
	 */
	private Integer codProduto;
	private Integer sequencia;
	private PedidoAuthData authData;
	private Transferencia transferencia;
	
	public int getAuthID() {
		return authID;
	}
	public String getAuthDescription() {
		return authDescription;
	}
	public Integer getCodProduto() {
		return codProduto;
	}
	public Integer getSequencia() {
		return sequencia;
	}
	public PedidoAuthData getAuthData() {
		return authData;
	}
	public Transferencia getTransferencia() {
		return transferencia;
	}
	public void setAuthData(PedidoAuthData authData) {
		this.authData = authData;
	}
	public void setAuthID(int autorizacao) {
		this.authID = autorizacao;
	}
	public void setAuthDescription(String authDescription) {
		this.authDescription = authDescription;
	}
	public void setCodProduto(Integer codProduto) {
		this.codProduto = codProduto;
	}
	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}
	public void setTransferencia(Transferencia transferencia) {
		this.transferencia = transferencia;
	}

	/**
	 * Static, so it holds no reference to an enclosing PedidoAuthorization and can be built on its
	 * own. Every field is boxed and null until set.
	 */
	public static class PedidoAuthData extends EntityBase{
		/**
		 * Field names start with a capital, so the lowercase setter parameters do not shadow them
		 * and the setters assign without this. For example, setFornecedor(fornecedor) writes
		 * Fornecedor.
		 */
		private Integer CodFornecedor;
		private String Fornecedor;
		private Integer CodVendedor;
		private Double PercMaxAcrescimo;
		private Double PercMaxDesconto;
		private Double PercDescontoInformado;
		private Integer CodTipoInvestimento;
		private Double Valor;
		private Transferencia transferencia;
		
		public Integer getCodFornecedor() {
			return CodFornecedor;
		}
		public Integer getCodTipoInvestimento() {
			return CodTipoInvestimento;
		}
		public Integer getCodVendedor() {
			return CodVendedor;
		}
		public String getFornecedor() {
			return Fornecedor;
		}
		public Double getPercDescontoInformado() {
			return PercDescontoInformado;
		}
		public Double getPercMaxAcrescimo() {
			return PercMaxAcrescimo;
		}
		public Double getPercMaxDesconto() {
			return PercMaxDesconto;
		}
		public Transferencia getTransferencia() {
			return transferencia;
		}
		public Double getValor() {
			return Valor;
		}
		
		public void setCodFornecedor(Integer fornecedor) {
			CodFornecedor = fornecedor;
		}
		public void setCodTipoInvestimento(Integer tipoInvestimento) {
			CodTipoInvestimento = tipoInvestimento;
		}
		public void setCodVendedor(Integer vendedor) {
			CodVendedor = vendedor;
		}
		public void setFornecedor(String fornecedor) {
			Fornecedor = fornecedor;
		}
		public void setPercDescontoInformado(Double percDescontoInformado) {
			PercDescontoInformado = percDescontoInformado;
		}
		public void setPercMaxAcrescimo(Double percMaxAcrescimo) {
			PercMaxAcrescimo = percMaxAcrescimo;
		}
		public void setPercMaxDesconto(Double percMaxDesconto) {
			PercMaxDesconto = percMaxDesconto;
		}
		public void setTransferencia(Transferencia transferencia) {
			this.transferencia = transferencia;
		}
		public void setValor(Double valor) {
			Valor = valor;
		}
	}


}
