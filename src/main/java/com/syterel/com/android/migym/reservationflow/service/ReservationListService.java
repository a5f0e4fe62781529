/*
 * Builds the bookings URL from the selected gym's stored token and user id, then sends it with a
 * new MiGymNetworkService on each call. The inner handler parses the reply into a JSONObject,
 * rewrites a transport failure as a time-out, and re-notifies this service's observers. Exceptions
 * while building or starting the request are only logged, so observers hear nothing from that
 * call.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the logged-in member's bookings at the selected gym:
 * GET bookings?gym_id=&lt;gym&gt;&amp;auth_token=&lt;token&gt;[&amp;user_id=&lt;user&gt;].
 * Observers receive the processed reply as a JSONObject ({"sessions":[...]} or a status), or
 * null when the reply is not JSON.
 */
public class ReservationListService extends Observable {

    private static final String STATUS_CODE = "status_code";
    /**
     * A status_code with this value in the reply is replaced by CONNECTION_TIMEOUT before
     * observers see it.
     */
    private static final String TRANSPORT_FAILED = "API_RESPONSE_FAILED";
    private static final String CONNECTION_TIMEOUT = "CONNECTION_TIMOUT";

    private final Context context;
    private final ReservationListServiceHandler reservationListServiceHandler;

    public ReservationListService(Context context) {
        this.context = context;
        reservationListServiceHandler = new ReservationListServiceHandler();
    }

    public void getBookedEventsList() {
        String gymId = Preferences.getSelectedGymIDFromPreference(context);
        // The token and user id are stored per gym, so these are the values saved for the selected
        // gym's login.
        String authToken = Preferences.getAuthToken(context, gymId);
        String userId = Preferences.getEZFacilityUserId(context, gymId);
        try {
            // The %1s width of one adds no padding, and replaceAll removes every whitespace
            // character from the URL. For example, a gym id of " 12 " gives "bookings?gym_id=12",
            // and a null gym id gives "gym_id=null".
            String bookingsUrl = String.format(ApiConstants.MIGYM_API_BASE_URL + "bookings?gym_id=%1s", gymId)
                    .replaceAll("\\s+", "");
            // The token is left out when it is null, empty, or the text "null" in any letter case.
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
                bookingsUrl += "&auth_token=" + authToken;
            }
            // In member-assist mode user_id is always appended, even when the stored id is empty
            // or null, which yields "&user_id=" or "&user_id=null".
            if (Utilities.isMemberAssist(context) || (userId != null && !userId.equals("") && !userId.equalsIgnoreCase("Null"))) {
                bookingsUrl += "&user_id=" + userId;
            }

            MiGymNetworkService networkService = new MiGymNetworkService(bookingsUrl, context, false, false);
            // The instance is new, so this leaves the handler as its only observer.
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(reservationListServiceHandler);
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "ReservationListService getBookedEventsList Exception: " + e);
        }
    }

    class ReservationListServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            JSONObject response = null;
            try {
                // String.valueOf turns a null reply into "null". That text fails to parse, so
                // observers receive null.
                response = new JSONObject(String.valueOf(data));
                // A request that never got an answer is reported as a connection time-out.
                if (TRANSPORT_FAILED.equals(response.optString(STATUS_CODE))) {
                    // put overwrites only status_code, so the other keys of the reply are kept.
                    response.put(STATUS_CODE, CONNECTION_TIMEOUT);
                }
                LogUtil.d(context, "Bookings Response: " + response.toString());
            } catch (JSONException e) {
                LogUtil.d(context, "Bookings Response: " + e.toString());
                // Resetting makes every JSON error end with observers receiving null, even if
                // parsing had already succeeded.
                response = null;
            }
            // notifyObservers does nothing unless the changed flag is set first.
            setChanged();
            notifyObservers(response);
            clearChanged();
        }
    }
}
