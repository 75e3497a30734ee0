/*
 * Holds a device id and token id for a device assignment, plus a device type and product id with
 * fixed values.
 */
package br.com.fentanix.ionsupervisor.webapi.models.join;

public class AssignDeviceModel
{
  private String deviceID;
  private int    tokenID;
  /**
   * No setters exist for these two, so every instance keeps these initial values.
   */
  private String deviceType = "SmartDevice";
  private int    productID  = 2;

  public String getDeviceID()
  {
    return deviceID;
  }

  public String getDeviceType()
  {
    return deviceType;
  }

  public int getProductID()
  {
    return productID;
  }

  public int getTokenID()
  {
    return tokenID;
  }

  public void setDeviceID(String deviceID)
  {
    this.deviceID = deviceID;
  }

  public void setTokenID(int tokenID)
  {
    this.tokenID = tokenID;
  }
}
