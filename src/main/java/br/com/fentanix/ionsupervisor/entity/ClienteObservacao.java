/*
 * Holds free-text notes for one client, split into three groups of fixed slots: five general
 * lines, three delivery lines and three management lines. Each slot is an independent string with
 * its own getter and setter, and nothing joins, trims or checks the length of them. Callers that
 * display a group read the slots one by one and must allow any of them to be null.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ClienteObservacao extends EntityBase
{
	private int codcli;
	/**
	 * Slots default to null until set; an empty note and a missing one are both possible and are
	 * not distinguished here.
	 */
	private String obs1;
	private String obs2;
	private String obs3;
	private String obs4;
	private String obs5;
	private String obsentrega1;
	private String obsentrega2;
	private String obsentrega3;
	private String obsgerencial1;
	private String obsgerencial2;
	private String obsgerencial3;

	public int getCodcli()
	{
		return codcli;
	}

	public void setCodcli(int codcli)
	{
		this.codcli = codcli;
	}

	public String getObs1()
	{
		return obs1;
	}

	public void setObs1(String obs1)
	{
		this.obs1 = obs1;
	}

	public String getObs2()
	{
		return obs2;
	}

	public void setObs2(String obs2)
	{
		this.obs2 = obs2;
	}

	public String getObs3()
	{
		return obs3;
	}

	public void setObs3(String obs3)
	{
		this.obs3 = obs3;
	}

	public String getObs4()
	{
		return obs4;
	}

	public void setObs4(String obs4)
	{
		this.obs4 = obs4;
	}

	public String getObs5()
	{
		return obs5;
	}

	public void setObs5(String obs5)
	{
		this.obs5 = obs5;
	}

	public String getObsentrega1()
	{
		return obsentrega1;
	}

	public void setObsentrega1(String obsentrega1)
	{
		this.obsentrega1 = obsentrega1;
	}

	public String getObsentrega2()
	{
		return obsentrega2;
	}

	public void setObsentrega2(String obsentrega2)
	{
		this.obsentrega2 = obsentrega2;
	}

	public String getObsentrega3()
	{
		return obsentrega3;
	}

	public void setObsentrega3(String obsentrega3)
	{
		this.obsentrega3 = obsentrega3;
	}

	public String getObsgerencial1()
	{
		return obsgerencial1;
	}

	public void setObsgerencial1(String obsgerencial1)
	{
		this.obsgerencial1 = obsgerencial1;
	}

	public String getObsgerencial2()
	{
		return obsgerencial2;
	}

	public void setObsgerencial2(String obsgerencial2)
	{
		this.obsgerencial2 = obsgerencial2;
	}

	public String getObsgerencial3()
	{
		return obsgerencial3;
	}

	public void setObsgerencial3(String obsgerencial3)
	{
		this.obsgerencial3 = obsgerencial3;
	}
}
