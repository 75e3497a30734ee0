/*
 * Holds a geographic point collected for a client address, with its collection date, and measures
 * the distance from that point to another one.
 */
package br.com.fentanix.ionsupervisor.entity;

import android.location.Location;

import java.util.Date;

public class ClienteGeoRef extends EntityBase
{
	private int  codcli;
	private long codendereco;
	private Date datacoleta;
	/**
	 * Boxed so that a missing coordinate is null, which distanceTo checks, rather than 0.
	 */
	private Double latitude;
	private Double longitude;
	private String tipoendereco;

	/**
	 * Returns the distance in meters computed by Android's Location.distanceTo, widened from
	 * float. If either coordinate of this point is null it returns 0, the same value as a
	 * destination at the point itself. The provider names are only labels.
	 */
	public double distanceTo(double destLatitude, double destLongitude)
	{
		if (this.getLongitude() == null || this.getLatitude() == null) return 0;

		Location clientPoint = new Location("client point");
		clientPoint.setLatitude(this.getLatitude());
		clientPoint.setLongitude(this.getLongitude());

		Location pointB = new Location("point B");
		pointB.setLatitude(destLatitude);
		pointB.setLongitude(destLongitude);

		return clientPoint.distanceTo(pointB);
	}

	public int getCodcli()
	{
		return codcli;
	}

	public void setCodcli(int codcli)
	{
		this.codcli = codcli;
	}

	public long getCodendereco()
	{
		return codendereco;
	}

	public void setCodendereco(long codendereco)
	{
		this.codendereco = codendereco;
	}

	public Date getDatacoleta()
	{
		return datacoleta;
	}

	public void setDatacoleta(Date datacoleta)
	{
		this.datacoleta = datacoleta;
	}

	public Double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}

	public String getTipoendereco()
	{
		return tipoendereco;
	}

	public void setTipoendereco(String tipoendereco)
	{
		this.tipoendereco = tipoendereco;
	}
}
