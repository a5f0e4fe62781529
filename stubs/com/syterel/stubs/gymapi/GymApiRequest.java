/*
 * Stand-in for the gym API backend (not part of the app): one request to the stand-in server.
 */
package com.syterel.stubs.gymapi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the handlers see it: the method, the path below the API version ("events" for
 * ".../v2.5/events?..."), the host the app addressed and the query parameters (every value of a
 * repeated name is kept, in order).
 */
public final class GymApiRequest {

    private final String method;
    private final String path;
    private final String host;
    private final Map<String, List<String>> parameters;
    private final String body;

    GymApiRequest(String method, String path, String host, String rawQuery, String body) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.parameters = parseQuery(rawQuery);
        this.body = body;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /**
     * The host name (and port, when the client gave one) that the request was addressed to.
     */
    public String host() {
        return host;
    }

    /**
     * The request body as text ("" when there is none).
     */
    public String body() {
        return body;
    }

    /**
     * The fields of a form-encoded body (name=value&amp;...), every value of a name kept in order.
     */
    public Map<String, List<String>> formFields() {
        return parseQuery(body);
    }

    /**
     * The first value of the parameter, trimmed, or null when the request has none.
     */
    public String param(String name) {
        List<String> values = parameters.get(name);
        return values == null || values.isEmpty() ? null : values.get(0).trim();
    }

    /**
     * Every non-empty value of the parameter, trimmed, in request order.
     */
    public List<String> params(String name) {
        List<String> values = new ArrayList<>();
        for (String value : parameters.getOrDefault(name, Collections.emptyList())) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /**
     * The parameter's value; a missing or empty one is answered with the given error code.
     */
    public String requireParam(String name, String errorCode) throws GymApiResponse.ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw GymApiResponse.badRequest(errorCode, "The parameter " + name + " is required.");
        }
        return value;
    }

    /**
     * Accepts only the given methods; any other is answered with an error.
     */
    public void allowMethods(String... methods) throws GymApiResponse.ApiException {
        for (String allowed : methods) {
            if (allowed.equalsIgnoreCase(method)) {
                return;
            }
        }
        throw new GymApiResponse.ApiException(405, "mg_forbidden_request", "The method " + method + " is not allowed on " + path + ".");
    }

    /**
     * A decimal parameter, or null when absent; anything that is not a number is an error.
     */
    public Double doubleParam(String name) throws GymApiResponse.ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw GymApiResponse.badRequest("mg_invalid_parameter", "The parameter " + name + " must be a number.");
        }
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = decode(equals < 0 ? pair : pair.substring(0, equals));
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
            result.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }
        return result;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
