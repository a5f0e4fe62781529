/*
 * Holds a fixed table from API error codes to the titles shown in error dialogs, filled once in a
 * static block and read by APIErrorManager.processAPIErrorResponse; the private constructor means
 * the class is only used through this static map.
 */
package com.syterel.com.android.migym.api.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The type APIErrorUtil.
 */
public class APIErrorUtil {

    static Map<String, String> apiErrorTitleMap;

    static {
        apiErrorTitleMap = new HashMap<String, String>();
        // The empty key catches responses with no code and gives them Server Error; codes not
        // listed here get null from the map, and the caller then uses the mg_forbidden_request
        // entry, Whoops.
        apiErrorTitleMap.put("", "Server Error");
        apiErrorTitleMap.put("mg_server_error", "Server Error");
        apiErrorTitleMap.put("mg_service_not_implemented", "Service Not Implemented");
        apiErrorTitleMap.put("mg_invalid_login_service", "Invalid Login Service");
        apiErrorTitleMap.put("mg_invalid_booking_service", "Invalid Booking Service");
        apiErrorTitleMap.put("mg_empty_credentials", "Empty Credentials");
        apiErrorTitleMap.put("mg_invalid_login", "Invalid Login");
        apiErrorTitleMap.put("mg_invalid_auth_token", "Invalid Auth Token");
        apiErrorTitleMap.put("mg_empty_gym_id", "Empty Gym ID");
        apiErrorTitleMap.put("mg_empty_chain_name", "Empty Chain Name");
        apiErrorTitleMap.put("mg_empty_event_id", "Empty Event ID");
        apiErrorTitleMap.put("mg_not_found_gym", "Gym Not Found");
        apiErrorTitleMap.put("mg_not_found_chain", "Chain Not Found");
        apiErrorTitleMap.put("mg_not_found_event", "Event Not Found");
        apiErrorTitleMap.put("mg_empty_auth_token", "Empty Auth Token");
        apiErrorTitleMap.put("mg_forbidden_request", "Whoops");
    }

    private APIErrorUtil() {
    }
}
