/*
 * Holds the parameters of a pending-alerts request: an alert type string, a starting alert id, a
 * limit, an offset and a service id, each with a plain getter and setter.
 */
package br.com.fentanix.ionsupervisor.webapi.models.alerts;

public class RequestPendingAlertsModel
{
  private String alertType;
  private long   initialAlertID;
  /**
   * Numeric fields left unset stay zero and alertType stays null; nothing here checks them.
   */
  private int    limit;
  private int    offset;
  private int    serviceID;

  public String getAlertType()
  {
    return alertType;
  }

  public long getInitialAlertID()
  {
    return initialAlertID;
  }

  public int getLimit()
  {
    return limit;
  }

  public int getOffset()
  {
    return offset;
  }

  public int getServiceID()
  {
    return serviceID;
  }

  public void setAlertType(String alertType)
  {
    this.alertType = alertType;
  }

  public void setInitialAlertID(long initialAlertID)
  {
    this.initialAlertID = initialAlertID;
  }

  public void setLimit(int limit)
  {
    this.limit = limit;
  }

  public void setOffset(int offset)
  {
    this.offset = offset;
  }

  public void setServiceID(int serviceID)
  {
    this.serviceID = serviceID;
  }
}
