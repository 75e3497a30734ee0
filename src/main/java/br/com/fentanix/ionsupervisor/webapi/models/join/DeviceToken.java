/*
 * Serializable record of a device token and what it links to: company, customer, product and user
 * ids and names, assignment and token dates, a public key, validity and assignment flags, and
 * several user account strings. Every declared field type is itself Serializable. Each field is a
 * reference type, so any value left unset reads as null, and the getters return the stored objects
 * as they are. The fields through isValid are public and can be read or written directly as well
 * as through the accessors, while the user status, email and password fields are private.
 */
package br.com.fentanix.ionsupervisor.webapi.models.join;

import java.io.Serializable;
import java.util.Date;

public class DeviceToken
    implements Serializable
{
  /**
   * Integer ids may be null, and unboxing one into an int throws NullPointerException.
   */
  public Integer companyID;
  public String  companyName;
  public Integer customerID;
  public String  customerName;
  /**
   * Date objects are mutable and the getters hand back the same instance, so changing a returned
   * Date changes the value stored in this token.
   */
  public Date    deviceAssignDate;
  public String  deviceID;
  /**
   * deviceType is an Integer here, while AssignDeviceModel holds it as a String.
   */
  public Integer deviceType;
  public Integer productID;
  public String  productName;
  public String  publicKey;
  public Date    tokenExpiryDate;
  public Integer tokenID;
  public Date    tokenRequestDate;
  public Integer userID;
  public String  userName;
  /**
   * These are boxed Booleans that may be null. getAssigned and getValid return them without
   * unboxing, so callers must handle null before using them in a condition.
   */
  public Boolean isAssigned;
  public Boolean isValid;
  /**
   * These user fields are private, so code outside this class reaches them only through the
   * accessors below.
   */
  private String userStatus;
  private String userEmail;
  private String userCompanyEmail;
  private String userPassword;
  private String userCompanyStatus;

  public Boolean getAssigned()
  {
    return isAssigned;
  }

  public Integer getCompanyID()
  {
    return companyID;
  }

  public String getCompanyName()
  {
    return companyName;
  }

  public Integer getCustomerID()
  {
    return customerID;
  }

  public String getCustomerName()
  {
    return customerName;
  }

  public Date getDeviceAssignDate()
  {
    return deviceAssignDate;
  }

  public String getDeviceID()
  {
    return deviceID;
  }

  public Integer getDeviceType()
  {
    return deviceType;
  }

  public Integer getProductID()
  {
    return productID;
  }

  public String getProductName()
  {
    return productName;
  }

  public String getPublicKey()
  {
    return publicKey;
  }

  public Date getTokenExpiryDate()
  {
    return tokenExpiryDate;
  }

  public Integer getTokenID()
  {
    return tokenID;
  }

  public Date getTokenRequestDate()
  {
    return tokenRequestDate;
  }

  public String getUserCompanyEmail()
  {
    return userCompanyEmail;
  }

  public String getUserCompanyStatus()
  {
    return userCompanyStatus;
  }

  public String getUserEmail()
  {
    return userEmail;
  }

  public Integer getUserID()
  {
    return userID;
  }

  public String getUserName()
  {
    return userName;
  }

  public String getUserPassword()
  {
    return userPassword;
  }

  public String getUserStatus()
  {
    return userStatus;
  }

  public Boolean getValid()
  {
    return isValid;
  }

  /**
   * Writes the public isAssigned field, the same one that getAssigned reads.
   */
  public void setAssigned(Boolean assigned)
  {
    isAssigned = assigned;
  }

  public void setCompanyID(Integer companyID)
  {
    this.companyID = companyID;
  }

  public void setCompanyName(String companyName)
  {
    this.companyName = companyName;
  }

  public void setCustomerID(Integer customerID)
  {
    this.customerID = customerID;
  }

  public void setCustomerName(String customerName)
  {
    this.customerName = customerName;
  }

  public void setDeviceAssignDate(Date deviceAssignDate)
  {
    this.deviceAssignDate = deviceAssignDate;
  }

  public void setDeviceID(String deviceID)
  {
    this.deviceID = deviceID;
  }

  public void setDeviceType(Integer deviceType)
  {
    this.deviceType = deviceType;
  }

  public void setProductID(Integer productID)
  {
    this.productID = productID;
  }

  public void setProductName(String productName)
  {
    this.productName = productName;
  }

  public void setPublicKey(String publicKey)
  {
    this.publicKey = publicKey;
  }

  public void setTokenExpiryDate(Date tokenExpiryDate)
  {
    this.tokenExpiryDate = tokenExpiryDate;
  }

  public void setTokenID(Integer tokenID)
  {
    this.tokenID = tokenID;
  }

  public void setTokenRequestDate(Date tokenRequestDate)
  {
    this.tokenRequestDate = tokenRequestDate;
  }

  public void setUserCompanyEmail(String userCompanyEmail)
  {
    this.userCompanyEmail = userCompanyEmail;
  }

  public void setUserCompanyStatus(String userCompanyStatus)
  {
    this.userCompanyStatus = userCompanyStatus;
  }

  public void setUserID(Integer userID)
  {
    this.userID = userID;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setUserPassword(String userPassword)
  {
    this.userPassword = userPassword;
  }

  public void setUserStatus(String userStatus)
  {
    this.userStatus = userStatus;
  }

  public void setValid(Boolean valid)
  {
    isValid = valid;
  }
}
