/*
 * Carries one alert: its numeric ids, status text, device id and data payload. Alongside these are
 * fields for tracking delivery to a web service: a notified flag, a retry count, a retry time and
 * a Runnable. Each field is reached only through a plain getter and setter, with no checks or
 * derived values.
 */
package br.com.fentanix.ionsupervisor.webapi.models.alerts;

public class Alert
{
  /**
   * alertID is a long, while the other ids are int.
   */
  private long    alertID;
  private int     serviceID;
  private int     companyID;
  private int     customerID;
  private int     userID;
  private int     productID;
  private String  alertStatus;
  private String  deviceID;
  private String  alertData;

  /**
   * This is a boxed Boolean, so it starts as null rather than false, unlike the primitive retry
   * fields, which start at zero.
   */
  private Boolean webServiceNotified;
  /**
   * The Runnable is only stored and returned here; nothing in this class runs it.
   */
  private Runnable alertProcessSuccessRunnable;
  private int webServiceNotifyRetryCount;
  /**
   * Stored as a raw long; this class fixes no unit or clock for it.
   */
  private long webServiceNotifyRetryTime;

  public String getAlertData()
  {
    return alertData;
  }

  public long getAlertID()
  {
    return alertID;
  }

  public Runnable getAlertProcessSuccessRunnable()
  {
    return alertProcessSuccessRunnable;
  }

  public String getAlertStatus()
  {
    return alertStatus;
  }

  public int getCompanyID()
  {
    return companyID;
  }

  public int getCustomerID()
  {
    return customerID;
  }

  public String getDeviceID()
  {
    return deviceID;
  }

  public int getProductID()
  {
    return productID;
  }

  public int getServiceID()
  {
    return serviceID;
  }

  public int getUserID()
  {
    return userID;
  }

  public int getWebServiceNotifyRetryCount()
  {
    return webServiceNotifyRetryCount;
  }

  public long getWebServiceNotifyRetryTime()
  {
    return webServiceNotifyRetryTime;
  }

  /**
   * Unboxes webServiceNotified, so it must have been set to a non-null value first, or this call
   * throws NullPointerException.
   */
  public boolean isWebServiceNotified()
  {
    return webServiceNotified;
  }

  public void setAlertData(String alertData)
  {
    this.alertData = alertData;
  }

  public void setAlertID(long alertID)
  {
    this.alertID = alertID;
  }

  public void setAlertProcessSuccessRunnable(Runnable alertProcessSuccessRunnable)
  {
    this.alertProcessSuccessRunnable = alertProcessSuccessRunnable;
  }

  public void setAlertStatus(String alertStatus)
  {
    this.alertStatus = alertStatus;
  }

  public void setCompanyID(int companyID)
  {
    this.companyID = companyID;
  }

  public void setCustomerID(int customerID)
  {
    this.customerID = customerID;
  }

  public void setDeviceID(String deviceID)
  {
    this.deviceID = deviceID;
  }

  public void setProductID(int productID)
  {
    this.productID = productID;
  }

  public void setServiceID(int serviceID)
  {
    this.serviceID = serviceID;
  }

  public void setUserID(int userID)
  {
    this.userID = userID;
  }

  /**
   * Accepts null, which isWebServiceNotified cannot unbox.
   */
  public void setWebServiceNotified(Boolean webServiceNotified)
  {
    this.webServiceNotified = webServiceNotified;
  }

  public void setWebServiceNotifyRetryCount(int webServiceNotifyRetryCount)
  {
    this.webServiceNotifyRetryCount = webServiceNotifyRetryCount;
  }

  public void setWebServiceNotifyRetryTime(long webServiceNotifyRetryTime)
  {
    this.webServiceNotifyRetryTime = webServiceNotifyRetryTime;
  }
}
