/*
 * Stand-in for the gym API backend (not part of the app): one answer of the stand-in server.
 */
package com.syterel.stubs.gymapi;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer in the API's envelope: {"result":{...}} for success, {"error":{"code":...,
 * "message":{"en":...}}} for a failure, or raw bytes (images).
 */
public final class GymApiResponse {

    final int status;
    final String contentType;
    final byte[] body;

    private GymApiResponse(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static GymApiResponse result(JSONObject result) {
        return json(200, wrap("result", result));
    }

    public static GymApiResponse result(int status, JSONObject result) {
        return json(status, wrap("result", result));
    }

    public static GymApiResponse error(int status, String code, String message) {
        try {
            JSONObject error = new JSONObject()
                    .put("code", code)
                    .put("message", new JSONObject().put("en", message));
            return json(status, wrap("error", error));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GymApiResponse bytes(String contentType, byte[] body) {
        return new GymApiResponse(200, contentType, body);
    }

    public static ApiException badRequest(String code, String message) {
        return new ApiException(400, code, message);
    }

    private static GymApiResponse json(int status, JSONObject body) {
        return new GymApiResponse(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject wrap(String key, JSONObject value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Thrown by a handler to answer with the error envelope.
     */
    public static final class ApiException extends Exception {
        final int status;
        final String code;

        public ApiException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        GymApiResponse toResponse() {
            return error(status, code, getMessage());
        }
    }
}
