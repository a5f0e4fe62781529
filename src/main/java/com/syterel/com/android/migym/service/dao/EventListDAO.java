/*
 * Builds one events request that covers every favourite gym plus the selected gym, sends it, and
 * passes the reply to a save task while relaying it to this object's observers.
 * getAllEventsfromAPI appends query parameters for each gym through generateEventsApiUrl, which
 * chooses between the auth token, the gym id, or username and password. The inner handler saves
 * against the favourite list given to the constructor, not the list given to the request. After
 * one notification all observers are removed, so subscribers must register again for each request.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class EventListDAO extends Observable {

    private Context context;
    private MiGymNetworkService mindbodyNetworkService;
    private EventDetailsDAOHandler eventDetailsDAOHandler;

    public EventListDAO(Context context, ArrayList<String> favoriteGymIds) {
        this.context = context;
        eventDetailsDAOHandler = new EventDetailsDAOHandler(favoriteGymIds);
    }

    public void getAllEventsfromAPI(ArrayList<String> favoriteGymIds) {
        try {
            String eventApi_URL = ApiConstants.MIGYM_API_BASE_URL + "events?";
            // Parameters are appended in list order, one group per favourite gym.
            for (int i = 0; i < favoriteGymIds.size(); i++) {
                String gymId = favoriteGymIds.get(i);
                String auth_token = Preferences.getAuthToken(context, gymId);
                String ez_username = Preferences.getEZFacilityUserName(context, gymId);
                String ez_password = Preferences.getEZFacilityUserPassword(context, gymId);
                eventApi_URL = generateEventsApiUrl(eventApi_URL, gymId, auth_token, ez_username, ez_password);
            }
            String gymId = Preferences.getSelectedGymIDFromPreference(context);
            // The selected gym is appended only when it is not already a favourite, so it never
            // appears twice.
            if (!favoriteGymIds.contains(gymId)) {
                String auth_token = Preferences.getAuthToken(context, gymId);
                String ez_username = Preferences.getEZFacilityUserName(context, gymId);
                String ez_password = Preferences.getEZFacilityUserPassword(context, gymId);
                eventApi_URL = generateEventsApiUrl(eventApi_URL, gymId, auth_token, ez_username, ez_password);
            }
            mindbodyNetworkService = new MiGymNetworkService(eventApi_URL, context, false, false);
            if(mindbodyNetworkService.countObservers()>0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(eventDetailsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(" Exception", ""+e);
        }
    }
    /**
     * Appends one gym's parameters to the URL. The URL still equals the bare base plus "events?"
     * only before the first append, and that decides whether a leading "&" is needed. For example,
     * a first gym with token "abc" gives "events?auth_token=abc", and a next gym with an empty
     * token and id 7 then adds "&gym_id=7".
     */
    private String generateEventsApiUrl(String eventApi_URL, String gymId, String auth_token,
            String ez_username, String ez_password) {
        // A usable token is non-null, non-empty and not the text "null" in any case.
        if (auth_token != null && !auth_token.equals("") && !auth_token.equalsIgnoreCase("Null")) {
            if(eventApi_URL.equals(ApiConstants.MIGYM_API_BASE_URL + "events?")) {
                eventApi_URL = eventApi_URL + "auth_token=" + auth_token;
            } else {
                eventApi_URL = eventApi_URL + "&auth_token=" + auth_token;
            }
        } else if (auth_token != null && !auth_token.equalsIgnoreCase("Null")) {
            if(eventApi_URL.equals(ApiConstants.MIGYM_API_BASE_URL + "events?")) {
                eventApi_URL = eventApi_URL + "gym_id=" + gymId;
            } else {
                eventApi_URL = eventApi_URL + "&gym_id=" + gymId;
            }
        } else {
            // Token is null or "null": credentials are sent only when both are present. Otherwise
            // nothing is added for this gym and the URL is returned unchanged.
            if (!ez_username.equals("") && !ez_username.equalsIgnoreCase("Null")
                    && !ez_password.equals("") && !ez_password.equalsIgnoreCase("Null")) {
                if(eventApi_URL.equals(ApiConstants.MIGYM_API_BASE_URL + "events?")) {
                    eventApi_URL = eventApi_URL + "gym_id=" + gymId + "&username=" +
                            UTFEncoding.encode(ez_username) + "&password=" + UTFEncoding.encode(ez_password);
                } else {
                    eventApi_URL = eventApi_URL + "&username=" + UTFEncoding.encode(ez_username) + "&password=" +
                            UTFEncoding.encode(ez_password) + "&gym_id=" + gymId;
                }
            }
        }
        return eventApi_URL;
    }

    class EventDetailsDAOHandler implements Observer {

        /**
         * Fixed at construction and handed to every save, whatever list a later request was built
         * from.
         */
        private final ArrayList<String> currentFavoritedGymIds;

        public EventDetailsDAOHandler(ArrayList<String> favoriteGymIds) {
            currentFavoritedGymIds = favoriteGymIds;
        }

        @Override
        public void update(Observable observable, Object data) {
            try {
                // Parsing checks the reply is JSON; the stored string is the re-serialised object,
                // not the raw reply.
                JSONObject jsonObject = new JSONObject(data.toString());
                RealmGymManager.getInstance().saveEventsDataAsynchronously(context,
                        jsonObject.toString(), currentFavoritedGymIds);

                // Observers receive the raw reply, not the parsed object.
                setChanged();
                notifyObservers(data);
                clearChanged();
                deleteObservers();
            } catch (JSONException e) {
                LogUtil.d("Booking Details Error", e.toString());
                // The save task ends the schedules' wait (flag and broadcast) for an unreadable reply too.
                RealmGymManager.getInstance().saveEventsDataAsynchronously(context,
                        String.valueOf(data), currentFavoritedGymIds);
                // Observers are notified on both paths, so a subscriber hears back even when the
                // reply is not JSON.
                setChanged();
                notifyObservers(data);
                clearChanged();
                deleteObservers();
            }
        }
    }
}
