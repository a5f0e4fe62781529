/*
 * Holds one token reply: either the token with its status code and message, or, when
 * isErrorResponse is true, an error title and message. serialize and create convert it to and from
 * Gson JSON.
 */
package com.syterel.com.android.migym.google.pay.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class JWTModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String generatedJwt, statusCode, statusMessage, errorMessage, errorTitle;
    public boolean isErrorResponse = false;

    public String serialize(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static JWTModel create(String serializedMemberCard){
        Gson gson = new Gson();
        return gson.fromJson(serializedMemberCard, JWTModel.class);
    }

}
