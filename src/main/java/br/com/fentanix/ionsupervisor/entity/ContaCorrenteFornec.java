/*
 * Extends ContaCorrente with an int codFornecedor, keeping its available-balance sum and toString.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ContaCorrenteFornec extends ContaCorrente{

	private int codFornecedor;

	public int getCodFornecedor(){
		return this.codFornecedor;
	}

	public void setCodFornecedor(int codFornecedor){
		this.codFornecedor = codFornecedor;
	}
}
