package com.syterel.com.android.migym.trp.login.info;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A membership (TRP) sign-in: the details the member enters, and the account the login service
 * returns for them. Stored in preferences as JSON.
 */
public class MembershipLogin implements Serializable
{
  private static final long serialVersionUID = 1L;

  public String memeberShipNumber;
  public String fName;
  public String lName;
  public String email;
  public String mobileNumber;
  public String postalCode;
  public String street;
  public String favoriteResultId;
  public String remoteUserId;
  public String statusCode;
  public String statusMessage;

  public String serialize()
  {
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  /**
   * Returns null for an empty string, i.e. when nothing was saved.
   */
  public static MembershipLogin create(String jsonString)
  {
    Gson gson = new Gson();
    return gson.fromJson(jsonString, MembershipLogin.class);
  }
}
