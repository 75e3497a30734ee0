/*
 * Holds one past sale line for a client. It records the product, packaging, branch, charge and
 * payment plan codes, the transaction number and the sale date. It also holds the quantity and
 * both the table price and the actual sale price. All fields are plain values read and written
 * through getters and setters.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

public class ClienteMix extends EntityBase
{
	private int    codcli;
	private String codcob;
	private String codembalagem;
	private String codfilial;
	private int    codplpag;
	private int    codprod;
	private Date   dtvenda;
	private long   numtransacao;
	/**
	 * Primitive prices and quantity default to 0.0, so an unset value cannot be told apart from a
	 * real zero. Comparing ptabela with pvenda gives the price difference of the sale.
	 */
	private double ptabela;
	private double pvenda;
	private double qt;

	public ClienteMix()
	{
	}

	public int getCodcli()
	{
		return codcli;
	}

	public void setCodcli(int codcli)
	{
		this.codcli = codcli;
	}

	public String getCodcob()
	{
		return codcob;
	}

	public void setCodcob(String codcob)
	{
		this.codcob = codcob;
	}

	public String getCodembalagem()
	{
		return codembalagem;
	}

	public void setCodembalagem(String codembalagem)
	{
		this.codembalagem = codembalagem;
	}

	public String getCodfilial()
	{
		return codfilial;
	}

	public void setCodfilial(String codfilial)
	{
		this.codfilial = codfilial;
	}

	public int getCodplpag()
	{
		return codplpag;
	}

	public void setCodplpag(int codplpag)
	{
		this.codplpag = codplpag;
	}

	public int getCodprod()
	{
		return codprod;
	}

	public void setCodprod(int codprod)
	{
		this.codprod = codprod;
	}

	public Date getDtvenda()
	{
		return dtvenda;
	}

	public void setDtvenda(Date dtvenda)
	{
		this.dtvenda = dtvenda;
	}

	public long getNumtransacao()
	{
		return numtransacao;
	}

	public void setNumtransacao(long numtransacao)
	{
		this.numtransacao = numtransacao;
	}

	public double getPtabela()
	{
		return ptabela;
	}

	public void setPtabela(double ptabela)
	{
		this.ptabela = ptabela;
	}

	public double getPvenda()
	{
		return pvenda;
	}

	public void setPvenda(double pvenda)
	{
		this.pvenda = pvenda;
	}

	public double getQt()
	{
		return qt;
	}

	public void setQt(double qt)
	{
		this.qt = qt;
	}
}
