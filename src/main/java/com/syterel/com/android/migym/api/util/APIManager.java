/*
 * Builds HTTP and HTTPS connections with fixed timeouts and app headers, reads each response body
 * into one string, and reshapes it so callers can handle every response the same way. The read
 * methods first splice a top-level status_code into the body as text, then parse it and copy that
 * code into the nested result object. processAPIResult later unwraps result, or hands an error
 * object to APIErrorManager for a message and possible auto recovery. The calls must come in this
 * order: get a connection, optionally apply a cache mechanism while headers can still be set, read
 * and process the body, then pass the string to processAPIResult.
 */
package com.syterel.com.android.migym.api.util;

import android.content.Context;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.util.network.CheckConnectivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible to process all type of API response.
 * If an error object exists in the response, the error message is shown as an
 * Alert Dialog and/or Toast depending on showAlertDialogInErrorResponse and
 * showToastInErrorResponse; otherwise the JSON string is returned.
 */
public class APIManager {

    // Texts
    private static final String API_RESULT = "result";
    private static final String API_ERROR = "error";
    private static final String TEXT_CACHE_CONTROL = "Cache-Control";
    /**
     * Body used when no response stream exists. It contains no brace, so both status code steps
     * leave it unchanged, and processAPIResult returns it as-is after its JSON parse fails.
     */
    private static final String TEXT_DID_NOT_WORK = "Did not work!";
    private static final String UTF_8 = "UTF-8";

    // Header
    private static final String HEADER_KEY_OS = "OS";
    private static final String HEADER_KEY_DEVICE_ID = "Device-ID";
    private static final String HEADER_VALUE_ANDROID = "Android";
    private static final String HEADER_KEY_ARN_ENDPOINT_ID = "ARN-Endpoint-ID";

    // Timeout
    private static final int READ_TIMEOUT = (60 * 1000);
    /**
     * Timeouts are in milliseconds: 60 s to read, 90 s to connect.
     */
    private static final int CONNECTION_TIMEOUT = (90 * 1000);

    // HTTP Methods
    static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    static final String METHOD_PUT = "PUT";
    static final String METHOD_DELETE = "DELETE";

    public static final String STATUS_CODE = "status_code";
    public static final String STATUS_CODE_TWO_ZERO_ZERO = "200";
    public static final String STATUS_CODE_TWO_ZERO_ONE = "201";
    /**
     * A response whose status_code is 402 skips the error branch of processAPIResult even if it
     * carries an error object. It reaches the caller as an unwrapped result, or as the full body.
     */
    private static final String STATUS_CODE_FOUR_ZERO_TWO = "402";

    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private APIManager() {
    }

    /**
     * Turns a processed response string into what observers receive. With
     * returnStatusCodeInResponse set, the string is returned untouched. Otherwise an error object
     * (status not 402) is replaced by the message from processAPIErrorResponse, which either
     * starts auto recovery or is shown as a dialog or toast. A result object is unwrapped and
     * returned as its own JSON. Anything else, including text that is not JSON, is returned as
     * given. checkAutoRecoverySuccess runs whenever no error object is handled and no recovery is
     * started, and also when parsing fails.
     */
    public static String processAPIResult(String str, Context context,
                                          boolean showAlertDialogInErrorResponse, boolean showToastInErrorResponse,
                                          boolean returnStatusCodeInResponse, boolean autoRecoveryEnabled) {
        if (returnStatusCodeInResponse) {
            APIErrorManager.checkAutoRecoverySuccess(context);
            return str;
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            // A missing status_code becomes an empty string, so the 402 comparison below is simply
            // false.
            String statusCode = (jsonObject.has(STATUS_CODE) && jsonObject.getString(STATUS_CODE) != null) ? jsonObject.getString(STATUS_CODE) : "";

            if (jsonObject.has(API_ERROR) && !statusCode.equalsIgnoreCase(STATUS_CODE_FOUR_ZERO_TWO)) {
                jsonObject = jsonObject.getJSONObject(API_ERROR);
                // From here on str is the error message text, not JSON, and that text is what the
                // caller gets. If the error value is not a JSON object, getJSONObject throws first
                // and str stays the raw body.
                str = APIErrorManager.processAPIErrorResponse(jsonObject);

                if (APIErrorManager.haveToProcessAutoRecovery(context, autoRecoveryEnabled, jsonObject)) {
                    APIErrorManager.processAutoRecoveryMode(context, str);
                } else if (showAlertDialogInErrorResponse || showToastInErrorResponse) {
                    APIErrorManager.showAPIErrorMessage(context, str, showAlertDialogInErrorResponse, showToastInErrorResponse);
                }
            } else {
                if (jsonObject.has(API_RESULT)) {

                    jsonObject = jsonObject.getJSONObject(API_RESULT);

                    if (APIErrorManager.haveToProcessAutoRecovery(context, autoRecoveryEnabled, jsonObject)) {
                        // Here str is still the full response, not the unwrapped result, because
                        // it is only reassigned below.
                        APIErrorManager.processAutoRecoveryMode(context, str);
                    } else {
                        APIErrorManager.checkAutoRecoverySuccess(context);
                    }

                    // Callers get only the result object, which by now carries the status_code
                    // copied in by addStatusCodeInsideResult. For example,
                    // {"status_code":"200","result":{"id":5,"status_code":"200"}} yields
                    // {"id":5,"status_code":"200"}.
                    str = jsonObject.toString();

                } else {
                    APIErrorManager.checkAutoRecoverySuccess(context);
                }
            }
        } catch (JSONException e) {
            // Non-JSON input, such as the "Did not work!" body, lands here and is returned
            // unchanged.
            APIErrorManager.checkAutoRecoverySuccess(context);
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Opens an HTTPS connection without connecting it; because of the cast, urlStr must be an
     * https URL. Headers and method are set before any network use, since request properties
     * cannot change once the connection is made. When context is null, the device token and ARN
     * endpoint headers are left out. Callers may still add headers, as setHTTPSCacheMechanism
     * does, until the response is read.
     */
    public static HttpsURLConnection getHTTPSURLConnection(String urlStr, String requestMethod, Context context) throws IOException {

        URL url = new URL(urlStr);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setConnectTimeout(CONNECTION_TIMEOUT);

        conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Accept", "application/json");

        // Pass the OS header for android
        conn.setRequestProperty(HEADER_KEY_OS, HEADER_VALUE_ANDROID);

        if (null != context) {
            conn.setRequestProperty(HEADER_KEY_DEVICE_ID, PushNotificationPreference.getDeviceToken(context));
            conn.setRequestProperty(HEADER_KEY_ARN_ENDPOINT_ID, PushNotificationPreference.getARNEndpointID(context));

        }
        conn.setRequestMethod(requestMethod);
        return conn;
    }

    public static HttpURLConnection getHTTPURLConnection(String urlStr, String requestMethod, Context context) throws IOException {

        URL url = new URL(urlStr);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setReadTimeout(READ_TIMEOUT);
        conn.setConnectTimeout(CONNECTION_TIMEOUT);

        conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Accept", "application/json");

        // Pass the OS header for android
        conn.setRequestProperty(HEADER_KEY_OS, HEADER_VALUE_ANDROID);

        if (null != context) {
            conn.setRequestProperty(HEADER_KEY_DEVICE_ID, PushNotificationPreference.getDeviceToken(context));
            conn.setRequestProperty(HEADER_KEY_ARN_ENDPOINT_ID, PushNotificationPreference.getARNEndpointID(context));
        }
        conn.setRequestMethod(requestMethod);
        return conn;
    }

	/*
	 * AsyncTasks use this function to process an InputStream received by the
	 * previous function.
	 */

    public static String getHTTPSInputStreamAndProcess(HttpsURLConnection conn) throws IOException {

        StringBuilder data = new StringBuilder();

        // getResponseCode performs the request. Bodies for 2xx and 3xx come from the input stream
        // and any other status from the error stream, which is null when the server sent no error
        // body.
        int status = conn.getResponseCode();

        InputStream in;
        if ((status >= 200) && (status < 400)) {
            in = conn.getInputStream();
        } else {
            in = conn.getErrorStream();
        }
        if (in != null) {
            try {
                // Lines are appended without separators, so a multi-line body arrives as a single
                // line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String str;
                while ((str = reader.readLine()) != null) {
                    data.append(str);
                }
            } finally {
                in.close();
            }

        } else {
            data = new StringBuilder(TEXT_DID_NOT_WORK);
        }
        // Two passes. First status_code is inserted as text at the top level, then the result
        // object, if any, is parsed and given the same code. For status 200 and
        // {"result":{"id":5}}, the first pass gives {"status_code":"200","result":{"id":5}} and
        // the second adds "status_code":"200" inside result.
        StringBuilder sb = new StringBuilder(addStatusCodeObject(status, data.toString()));
        // Include status code inside result object to be processed uniformly.
        sb = new StringBuilder(addStatusCodeInsideResult(status, sb.toString()));
        return sb.toString();
    }

    /**
     * Same as getHTTPSInputStreamAndProcess, but for a plain HttpURLConnection.
     */
    public static String getHTTPInputStreamAndProcess(HttpURLConnection conn) throws IOException {

        StringBuilder data = new StringBuilder();
        int status = conn.getResponseCode();
        InputStream in;
        if ((status >= 200) && (status < 400)) {
            in = conn.getInputStream();
        } else {
            in = conn.getErrorStream();
        }
        if (in != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String str;
                while ((str = reader.readLine()) != null) {
                    data.append(str);
                }
            } finally {
                in.close();
            }

        } else {
            data = new StringBuilder(TEXT_DID_NOT_WORK);
        }
        // Same two-step status code injection as the HTTPS reader.
        StringBuilder sb = new StringBuilder(addStatusCodeObject(status, data.toString()));
        // Include status code inside result object to be processed uniformly.
        sb = new StringBuilder(addStatusCodeInsideResult(status, sb.toString()));
        return sb.toString();
    }

    // Include status code inside result object for processing API result.
    private static String addStatusCodeInsideResult(int statusCode, String resStr) {
        // Stays null unless parsing succeeds, which is how non-JSON input is detected and returned
        // untouched. A status_code already inside result is kept. If result exists but is not an
        // object, the exception is logged and the parsed top-level object is still returned
        // re-serialised.
        JSONObject mainResultObject = null;
        try {
            if (null != resStr && !resStr.isEmpty()) {
                mainResultObject = new JSONObject(resStr);
                if (mainResultObject.has(API_RESULT) && (null != mainResultObject.getJSONObject(API_RESULT))) {
                    JSONObject apiResult = mainResultObject.getJSONObject(API_RESULT);
                    if (!apiResult.has(STATUS_CODE)) {
                        apiResult.put(STATUS_CODE, "" + statusCode);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mainResultObject) {
            return resStr;
        }
        return mainResultObject.toString();
    }

    /**
     * Adds status_code as the first member by splicing text, without parsing. Null, empty and
     * "null" bodies pass through. A 404 discards the body and returns a fixed error object, so
     * processAPIResult takes its error branch with a "Service Not Implemented" message.
     */
    private static String addStatusCodeObject(int statusCode, String res) {
        String result;
        if (res == null || res.equals("") || res.equalsIgnoreCase("Null")) {
            result = res;
        } else {
            String statusCodeStr = "{\"" + STATUS_CODE + "\":\"" + statusCode + "\",";

            // Return service not implemented error message with status code if any error(eg-404)
            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                statusCodeStr = "{\"error\": {\"code\": \"" + statusCode + "\",\"message\": {\"en\": \"Service Not Implemented\"}}}";
                return statusCodeStr;
            }

            // An empty object must lose the trailing comma, so {} becomes {"status_code":"200"}.
            // Otherwise the first brace anywhere in the text is replaced, so {"a":1} becomes
            // {"status_code":"200","a":1}. Text with no brace comes back unchanged.
            if (res.matches("\\s*\\{\\s*}\\s*")) {
                result = statusCodeStr.substring(0, statusCodeStr.length() - 1) + "}";
            } else {
                result = res.replaceFirst("\\{", statusCodeStr);
            }
        }
        return result;
    }

    /**
     * Splices ,"status_code":"<code>" into response at insertPosition, so the position must follow
     * an existing member. For example, {"a":1} with position 6 and code 200 gives
     * {"a":1,"status_code":"200"}. A position outside the string throws
     * StringIndexOutOfBoundsException.
     */
    static String includeStatusCodeWithResponse(String response, int insertPosition, String statusCode) {
        String stringToInsert = ",\"" + STATUS_CODE + "\":\"" + statusCode + "\"";
        return response.substring(0, insertPosition) + stringToInsert +
                response.substring(insertPosition);
    }

    /**
     * Reads the whole stream into one string without line breaks, then closes it. A null stream
     * yields "Did not work!".
     */
    public static String convertInputStreamToData(InputStream in) throws IOException {

        StringBuilder data = new StringBuilder();
        if (in != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String str;
            while ((str = reader.readLine()) != null) {
                data.append(str);
            }
            in.close();
        } else {
            data = new StringBuilder(TEXT_DID_NOT_WORK);
        }

        return data.toString();
    }

    /**
     * Chooses the stream by status, as the readers above do, but leaves reading and closing to the
     * caller. The returned error stream may be null.
     */
    public static InputStream getInputStreamData(HttpsURLConnection conn) throws IOException {
        int status = conn.getResponseCode();

        if ((status >= 200) && (status < 400)) {
            return conn.getInputStream();
        } else {
            return conn.getErrorStream();
        }
    }

    /**
     * Used to get the http status code of an established connection.
     *
     * @param conn : The connection object
     * @return : (int) The status code.
     * @throws IOException : If the connection is not properly opened.
     */

    public static int getHttpStatusCode(HttpsURLConnection conn) throws IOException {
        return conn.getResponseCode();
    }

    /*
     * Used to get a query string of key-value pairs sent in a POST request. The
     * map passed in argument should contain all the key-value pairs to be sent
     * in the request. The returned String can directly be passed to an
     * outputstream.
     */
    public static String getQuery(Map<String, String> params) throws UnsupportedEncodingException {
        // Joins URL-encoded key=value pairs with & in the map's iteration order; an empty map
        // gives an empty string. For example, a→"x y" and b→"1&2" give a=x+y&b=1%262.
        StringBuilder result = new StringBuilder();
        // Ensures & appears only between pairs, never before the first one.
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(entry.getKey(), UTF_8));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), UTF_8));
        }

        return result.toString();
    }

    /**
     * Must run before the response is read, because it adds request headers. When loadFromCache is
     * set or checkNow returns false, cached responses up to 86400 s (one day) stale are allowed
     * and caching is enabled. Otherwise max-age=0 asks for a fresh response. Returns the same
     * connection so calls can be chained.
     */
    public static HttpsURLConnection setHTTPSCacheMechanism(HttpsURLConnection conn, Context c, boolean loadFromCache) {

        CheckConnectivity noConnectivity = new CheckConnectivity();

        if (loadFromCache || !noConnectivity.checkNow(c)) {
            conn.addRequestProperty(TEXT_CACHE_CONTROL, "max-stale=" + (60 * 60 * 24));

            conn.setUseCaches(true);
        } else {
            conn.addRequestProperty(TEXT_CACHE_CONTROL, "max-age=" + 0);
        }
        return conn;
    }

    /**
     * Same cache rule, applied to plain HTTP connections.
     */
    public static HttpURLConnection setHTTPCacheMechanism(HttpURLConnection conn, Context c, boolean loadFromCache) {
        CheckConnectivity noConnectivity = new CheckConnectivity();
        if (loadFromCache || !noConnectivity.checkNow(c)) {
            conn.addRequestProperty(TEXT_CACHE_CONTROL, "max-stale=" + (60 * 60 * 24));
            conn.setUseCaches(true);
        } else {
            conn.addRequestProperty(TEXT_CACHE_CONTROL, "max-age=" + 0);
        }
        return conn;
    }

}
