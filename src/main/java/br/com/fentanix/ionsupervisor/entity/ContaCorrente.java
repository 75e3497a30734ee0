/*
 * Holds codvendedor, nome, a balance and a credit limit, and derives the available amount from the
 * last two.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ContaCorrente extends EntityBase {
	private int codvendedor;
	private String nome;
	private double vllimcredito;
	private double vlsaldo;
	
	public int getCodvendedor() {
		return codvendedor;
	}
	public String getNome() {
		return nome;
	}
	
	/**
	 * Adds the credit limit to the balance, e.g. vlsaldo -30 with vllimcredito 100 gives 70, and a
	 * balance of 100 with a limit of 50 gives 150.
	 */
	public double getSaldoDisponivel() {
		return vlsaldo + vllimcredito;
	}
	
	public double getVllimcredito() {
		return vllimcredito;
	}
	public double getVlsaldo() {
		return vlsaldo;
	}
	public void setCodvendedor(int codvendedor) {
		this.codvendedor = codvendedor;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setVllimcredito(double vllimcredito) {
		this.vllimcredito = vllimcredito;
	}
	public void setVlsaldo(double vlsaldo) {
		this.vlsaldo = vlsaldo;
	}
	
	@Override
	public String toString() {
		return String.format("%s %s", getCodvendedor(), getNome());
	}
}
