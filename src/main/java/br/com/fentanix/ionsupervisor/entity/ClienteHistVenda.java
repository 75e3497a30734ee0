/*
 * Holds one client's sales history for a given month, year and seller: sale and return totals,
 * average discount and average term.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ClienteHistVenda extends EntityBase
{
	private long ano;
	private int  codcli;
	private int  codvendedor;
	/**
	 * The Double fields are boxed and can be null when a figure is absent, while ano, mes, codcli
	 * and codvendedor are primitives that default to 0.
	 */
	private Double descontomedio;
	private long mes;
	private Double prazomedio;
	private Double valordevolucao;
	private Double valorvenda;

	public ClienteHistVenda()
	{
	}

	public long getAno()
	{
		return ano;
	}

	public void setAno(long ano)
	{
		this.ano = ano;
	}

	public int getCodcli()
	{
		return codcli;
	}

	public void setCodcli(int codcli)
	{
		this.codcli = codcli;
	}

	public int getCodvendedor()
	{
		return codvendedor;
	}

	public void setCodvendedor(int codvendedor)
	{
		this.codvendedor = codvendedor;
	}

	public Double getDescontomedio()
	{
		return descontomedio;
	}

	public void setDescontomedio(Double descontomedio)
	{
		this.descontomedio = descontomedio;
	}

	public long getMes()
	{
		return mes;
	}

	public void setMes(long mes)
	{
		this.mes = mes;
	}

	public Double getPrazomedio()
	{
		return prazomedio;
	}

	public void setPrazomedio(Double prazomedio)
	{
		this.prazomedio = prazomedio;
	}

	public Double getValordevolucao()
	{
		return valordevolucao;
	}

	public void setValordevolucao(Double valordevolucao)
	{
		this.valordevolucao = valordevolucao;
	}

	public Double getValorvenda()
	{
		return valorvenda;
	}

	public void setValorvenda(Double valorvenda)
	{
		this.valorvenda = valorvenda;
	}
}
