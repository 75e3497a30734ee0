/*
 * Holds the fields for an alert status update, namely an alert id, an alert type, a service id and
 * a status string, each with plain accessors.
 */
package br.com.fentanix.ionsupervisor.webapi.models.alerts;

public class UpdateAlertStatusModel
{
  /**
   * This is a boxed Long, so an unset id is null, whereas the int serviceID defaults to zero.
   */
  private Long alertID;
  private String alertType;
  private int serviceID;
  private String status;

  public Long getAlertID()
  {
    return alertID;
  }

  public String getAlertType()
  {
    return alertType;
  }

  public int getServiceID()
  {
    return serviceID;
  }

  public String getStatus()
  {
    return status;
  }

  public void setAlertID(Long alertID)
  {
    this.alertID = alertID;
  }

  public void setAlertType(String alertType)
  {
    this.alertType = alertType;
  }

  public void setServiceID(int serviceID)
  {
    this.serviceID = serviceID;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }
}
