/*
 * Holds a client's credit figures and derives from them the credit still available.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ClienteCredDisp extends EntityBase
{
	private int codcli;

	/**
	 * A fraction, not a percent: it multiplies vllimite as (percExcedenteCredito + 1), so 0.1
	 * raises the limit by 10%. It has no getter.
	 */
	private double percExcedenteCredito;

	private double vlcheques;

	private double vlcredito;

	/**
	 * Valor limite de crédito
	 */
	private double vllimite;

	private double vlpedidos;

	private double vlsazonal;

	private double vltitulos;

	public int getCodcli()
	{
		return codcli;
	}

	/**
	 * Available credit is the limit raised by the excess fraction, plus seasonal and extra credit,
	 * minus open orders, titles and cheques. Example: limit 1000 with fraction 0.1, sazonal 200
	 * and credito 50 gives 1350; pedidos 300, titulos 400 and cheques 100 give 800; the result is
	 * 550. The result can be negative.
	 */
	public double getCreditoDisponivel()
	{
		double vlLimiteTotal = vllimite * (percExcedenteCredito + 1);

		double vlBruto = vlLimiteTotal + vlsazonal + vlcredito;
		double vlGasto = vlpedidos + vltitulos + vlcheques;
		double vlLiquido = vlBruto - vlGasto;
		return vlLiquido;
	}

	public double getVlcheques()
	{
		return vlcheques;
	}

	public double getVlcredito()
	{
		return vlcredito;
	}

	public double getVllimite()
	{
		return vllimite;
	}

	public double getVlpedidos()
	{
		return vlpedidos;
	}

	public double getVlsazonal()
	{
		return vlsazonal;
	}

	public double getVltitulos()
	{
		return vltitulos;
	}

	public void setCodcli(int codcli)
	{
		this.codcli = codcli;
	}

	public void setPercExcedenteCredito(double percExcedenteCredito)
	{
		this.percExcedenteCredito = percExcedenteCredito;
	}

	public void setVlcheques(double vlcheques)
	{
		this.vlcheques = vlcheques;
	}

	public void setVlcredito(double vlcredito)
	{
		this.vlcredito = vlcredito;
	}

	public void setVllimite(double vllimite)
	{
		this.vllimite = vllimite;
	}

	public void setVlpedidos(double vlpedidos)
	{
		this.vlpedidos = vlpedidos;
	}

	public void setVlsazonal(double vlsazonal)
	{
		this.vlsazonal = vlsazonal;
	}

	public void setVltitulos(double vltitulos)
	{
		this.vltitulos = vltitulos;
	}
}
