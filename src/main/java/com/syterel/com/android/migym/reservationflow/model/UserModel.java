/*
 * Serializable user record with status, name, auth token, ids and error fields, converted to and
 * from JSON by Gson.
 */
package com.syterel.com.android.migym.reservationflow.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserModel implements Serializable
{
  // Constants
  private static final long serialVersionUID = 1L;

  // Member variables.
  public String statusCode;
  public String statusMessage;
  public String firstName;
  public String lastName;
  public String user_auth_token;
  public String remotUserId;
  public String favoriteResultId;
  /**
   * isErrorResponse starts false, and errorMessage and errorTitle stay null until they are set.
   */
  public boolean isErrorResponse = false;
  public String errorMessage;
  public String errorTitle;

  public String serialize()
  {
    Gson gson = new Gson();
    // Field names become the JSON keys, so renaming a field changes the JSON that create can read
    // back.
    return gson.toJson(this);
  }

  public static UserModel create(String jsonString)
  {
    Gson gson = new Gson();
    // Malformed JSON makes Gson throw a JsonSyntaxException, which this method does not catch.
    return gson.fromJson(jsonString, UserModel.class);
  }
}
