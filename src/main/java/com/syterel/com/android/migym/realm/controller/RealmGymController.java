/*
 * Converts gym JSON from the API into RealmGym objects, fills in distances from a reference point,
 * looks up a stored gym's display name and filters gyms by result id. getGymObjectListFromJson is
 * lenient and defaults missing keys. getChainGymObjectListFromJson requires its keys and measures
 * every distance from the first gym's coordinates through setGymDistnace. setGymDistnace writes
 * each distance in its own transaction on the default Realm instance. It uses miles for country
 * codes in Utilities.getLocalCodeArray, except when the current chain name is City_Of_Edmonton.
 * Both parsers catch JSONException and return whatever gyms they had already added.
 */
package com.syterel.com.android.migym.realm.controller;

import android.location.Location;
import android.text.TextUtils;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmGymController {

    /**
     * JSON keys read from API responses; DB_ID is instead the Realm field that getSelectedGymName
     * queries.
     */
    private static final String JSON_GYMS = "gyms";
    private static final String JSON_GYM = "gym";
    private static final String DB_ID = "id";
    private static final String API_NAME = "name";
    private static final String API_ADDRESS = "address";
    private static final String API_CITY = "city";
    private static final String API_EMAIL = "email";
    private static final String API_LATITUDE = "latitude";
    private static final String API_LONGITUDE = "longitude";
    private static final String API_STATE = "state";
    private static final String API_ZIP = "zip";
    private static final String API_HOURS = "hours";
    private static final String API_WEBSITE_URL = "website_url";
    private static final String API_RESULT_ID = "result_id";

    private static final String API_CHAIN = "chain";
    private static final String API_CHAIN_ID = "chain_id";
    private static final String API_CHAIN_NAME = "chain_name";

    private static final String API_SHORT_NAME = "short_name";
    private static final String API_TRIAL_PASS_EMAIL_ADDRESS = "trial_pass_email_address";
    private static final String API_FACEBOOK_URL = "facebook_url";
    private static final String API_TERMS_AND_CONDITIONS = "terms_and_conditions";
    private static final String API_FEEDBACK_EMAIL_ADDRESS = "feedback_email_address";
    private static final String API_TWITTER_URL = "twitter_url";
    private static final String API_YOUTUBE_URL = "youtube_url";
    private static final String API_TELL_A_FRIEND_DESCRIPTION = "tell_a_friend_description";
    private static final String API_CUSTOM_ICON_URL = "custom_icon_url";
    private static final String API_INSTAGRAM_URL = "instagram_url";

    /**
     * Returns one RealmGym per element of the top-level "gyms" array. Null input or a missing
     * array gives an empty list, and a JSON error keeps the gyms added before it.
     */
    public static ArrayList<RealmObject> getGymObjectListFromJson(String jsonResponse) {
        ArrayList<RealmObject> gymList = new ArrayList<>();
        if (jsonResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if (jsonObject.has(JSON_GYMS)) {
                    JSONArray gymArray = jsonObject.getJSONArray(JSON_GYMS);
                    if (gymArray != null && gymArray.length() > 0) {
                        for (int i = 0; i < gymArray.length(); i++) {
                            // Elements are read as gyms directly; unlike the chain parser, a
                            // wrapping "gym" object is not unpacked.
                            gymList.add(getGymDataFromJsonObject(gymArray.getJSONObject(i)));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return gymList;
    }

    /**
     * String fields fall back to "" only when their key is missing; only the feedback email and
     * the custom icon URL also map the text "Null" (any case) to "". A JSONException from any
     * field aborts this gym and the rest of the list.
     */
    private static RealmGym getGymDataFromJsonObject(JSONObject gymObject) throws JSONException {
        RealmGym gym = new RealmGym();

        // The id comes from result_id, which is the value getFilteredGymsForResultIds matches
        // against.
        gym.setId(gymObject.has(API_RESULT_ID) &&
                gymObject.getString(API_RESULT_ID) != null ? gymObject.getString(API_RESULT_ID) : "");
        gym.setName(gymObject.has(API_NAME) && gymObject.getString(API_NAME) != null ? gymObject.getString(API_NAME) : "");
        gym.setAddress(gymObject.has(API_ADDRESS) && gymObject.getString(API_ADDRESS) != null ? gymObject.getString(API_ADDRESS) : "");
        gym.setShortName(gymObject.has(API_SHORT_NAME) && gymObject.getString(API_SHORT_NAME) != null ? gymObject.getString(API_SHORT_NAME) : "");
        gym.setCity(gymObject.has(API_CITY) && gymObject.getString(API_CITY) != null ? gymObject.getString(API_CITY) : "");
        gym.setEmail(gymObject.has(API_EMAIL) && gymObject.getString(API_EMAIL) != null ? gymObject.getString(API_EMAIL) : "");
        gym.setFacebookUrl(gymObject.has(API_FACEBOOK_URL) && gymObject.getString(API_FACEBOOK_URL) != null ? gymObject.getString(API_FACEBOOK_URL) : "");

        gym.setFeedbackEmailAddress(
                gymObject.has(API_FEEDBACK_EMAIL_ADDRESS) &&
                gymObject.getString(API_FEEDBACK_EMAIL_ADDRESS) != null &&
                !gymObject.getString(API_FEEDBACK_EMAIL_ADDRESS).equalsIgnoreCase("Null") &&
                gymObject.getString(API_FEEDBACK_EMAIL_ADDRESS) != null ? gymObject.getString(API_FEEDBACK_EMAIL_ADDRESS) : "");

        // A missing coordinate becomes 0.0, which setGymDistnace treats as having no location. A
        // present value that isn't numeric makes getDouble throw.
        gym.setLatitude(gymObject.has(API_LATITUDE) && gymObject.getString(API_LATITUDE) != null ?
                gymObject.getDouble(API_LATITUDE) : 0.0);
        gym.setLongitude(gymObject.has(API_LONGITUDE) && gymObject.getString(API_LONGITUDE) != null ? gymObject.getDouble(API_LONGITUDE) : 0.0);
        gym.setState(gymObject.has(API_STATE) && gymObject.getString(API_STATE) != null ? gymObject.getString(API_STATE) : "");

        gym.setTermsAndConditions(gymObject.has(API_TERMS_AND_CONDITIONS) && gymObject.getString(API_TERMS_AND_CONDITIONS) != null ? gymObject.getString(API_TERMS_AND_CONDITIONS) : "");
        gym.setTwitterUrl(gymObject.has(API_TWITTER_URL) && gymObject.getString(API_TWITTER_URL) != null ? gymObject.getString(API_TWITTER_URL) : "");
        gym.setTrialPassEmailAddress(gymObject.has(API_TRIAL_PASS_EMAIL_ADDRESS) && gymObject.getString(API_TRIAL_PASS_EMAIL_ADDRESS) != null ? gymObject.getString(API_TRIAL_PASS_EMAIL_ADDRESS) : "");

        gym.setWebsiteUrl(gymObject.has(API_WEBSITE_URL) && gymObject.getString(API_WEBSITE_URL) != null ? gymObject.getString(API_WEBSITE_URL) : "");
        gym.setZip(gymObject.has(API_ZIP) && gymObject.getString(API_ZIP) != null ? gymObject.getString(API_ZIP) : "");
        gym.setHours(gymObject.has(API_HOURS) && gymObject.getString(API_HOURS) != null ? gymObject.getString(API_HOURS) : "");
        gym.setYoutubeUrl(gymObject.has(API_YOUTUBE_URL) && gymObject.getString(API_YOUTUBE_URL) != null ? gymObject.getString(API_YOUTUBE_URL) : "");

        gym.setTellAFriendDescription(gymObject.has(API_TELL_A_FRIEND_DESCRIPTION) && gymObject.getString(API_TELL_A_FRIEND_DESCRIPTION) != null ? gymObject.getString(API_TELL_A_FRIEND_DESCRIPTION) : "");

        gym.setCustomIconUrl(gymObject.has(API_CUSTOM_ICON_URL) &&
                gymObject.getString(API_CUSTOM_ICON_URL) != null &&
                !gymObject.getString(API_CUSTOM_ICON_URL).equalsIgnoreCase("Null")
                ? gymObject.getString(API_CUSTOM_ICON_URL) : "");

        gym.setInstagramUrl(gymObject.has(API_INSTAGRAM_URL) && gymObject.getString(API_INSTAGRAM_URL) != null ? gymObject.getString(API_INSTAGRAM_URL) : "");

        // The chain id and name are set only when a chain object is present; getJSONObject throws
        // if "chain" holds anything other than an object.
        if (gymObject.has(API_CHAIN) && gymObject.getJSONObject(API_CHAIN) != null) {
            JSONObject chainObject = gymObject.getJSONObject(API_CHAIN);
            gym.setChainId(chainObject.has(API_CHAIN_ID) && chainObject.getString(API_CHAIN_ID) != null ? chainObject.getString(API_CHAIN_ID) : "");
            gym.setChainName(chainObject.has(API_CHAIN_NAME) && chainObject.getString(API_CHAIN_NAME) != null ? chainObject.getString(API_CHAIN_NAME) : "");
        }

        return gym;
    }

    /**
     * Writes a distance into each gym and returns the same list. A gym is skipped, keeping its
     * earlier distance, when lat or lng is null or either of its own coordinates is exactly 0.
     * Example: a 10 km distance with a local country code outside City_Of_Edmonton is stored as 10
     * * GymConstants.MILES_PER_KILOMETER.
     */
    public static List<RealmGym> setGymDistnace(final List<RealmGym> localGyms, Double lat, Double lng, final String countryCode) {
        for (RealmGym realmGym : localGyms) {
            double latVal = realmGym.getLatitude();
            double lngVal = realmGym.getLongitude();
            // The chain name is read from the GymConfig singleton for each gym rather than once
            // per call.
            final String chainName = GymConfig.getInstance().getCurrentChainName();
            if (lat != null && lng != null && latVal != 0 && lngVal != 0) {
                final double distance = RealmGymController.getDistance(lat,lng,latVal,lngVal);
                // When this branch is taken, every gym with coordinates gets its distance in
                // kilometers.
                if (chainName != null && chainName.equalsIgnoreCase("City_Of_Edmonton")) {
                    // Distance stays in kilometers
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(realm1 -> realmGym.setDistance(distance));

                    }
                    continue;
                } else {
                    // Kilometers are converted to miles only for country codes in the local code
                    // list; others keep kilometers.
                    if (Utilities.getLocalCodeArray().contains(countryCode)) {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            realm.executeTransaction(realm1 -> realmGym.setDistance(distance * GymConstants.MILES_PER_KILOMETER));
                        }
                    } else {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            realm.executeTransaction(realm1 -> realmGym.setDistance(distance));
                        }
                    }
                }
            }
        }
        return localGyms;
    }

    /**
     * Location.distanceTo gives meters, so multiplying by 0.001 yields kilometers; for example,
     * 2500 m becomes 2.5.
     */
    private static double getDistance(double deviceLat, double deviceLon, double gymLat, double gymLon){
        Location currentLocation = new Location("Current Location");
        currentLocation.setLatitude(deviceLat);
        currentLocation.setLongitude(deviceLon);
        Location gymLocation = new Location("Gym Location");
        gymLocation.setLatitude(gymLat);
        gymLocation.setLongitude(gymLon);
        return currentLocation.distanceTo(gymLocation)*0.001;
    }

    /**
     * Finds the gym whose Realm "id" equals gymDbId. Its name falls back to the readable name,
     * then the short name, then "", and no match also gives "". The Realm instance is closed
     * before the return, so only a String leaves the method.
     */
    public static String getSelectedGymName(String gymDbId) {
        String gymName = "";
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmGym myGym = realm.where(RealmGym.class).equalTo(DB_ID, gymDbId).findFirst();
            if (myGym != null) {
                gymName = myGym.getName();
                if (gymName == null || TextUtils.isEmpty(gymName)) {
                    gymName = myGym.getReadableName();
                }
                if (gymName == null || TextUtils.isEmpty(gymName)) {
                    gymName = myGym.getShortName();
                }
                if (gymName == null || TextUtils.isEmpty(gymName)) {
                    gymName = "";
                }
            }
        }
        return gymName;
    }

    /**
     * Strict parser: a missing "gyms" array or a missing required key throws, which ends the loop.
     * Each element is either wrapped under "gym" or is the gym itself; the two forms read the same
     * keys.
     */
    public static List<RealmGym> getChainGymObjectListFromJson(String jsonResponse, String countryCode) {
        List<RealmGym> gymList = new ArrayList<>();
        if (jsonResponse != null) {
            double currentLatitude = 0.0;
            double currentLongitude = 0.0;
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                JSONArray gymArray = jsonObject.getJSONArray(JSON_GYMS);
                if (gymArray != null && gymArray.length() > 0) {
                    for (int i = 0; i < gymArray.length(); i++) {
                        RealmGym gym = new RealmGym();
                        JSONObject singleObject = gymArray.getJSONObject(i);
                        if (singleObject.has(JSON_GYM)) {
                            JSONObject gymObject = singleObject.getJSONObject(JSON_GYM);
                            JSONObject chainObject = gymObject.getJSONObject(API_CHAIN);
                            String chainName = chainObject.getString(API_CHAIN_NAME);
                            gym.setName(gymObject.getString(API_NAME));
                            gym.setAddress(gymObject.getString(API_ADDRESS));
                            gym.setCity(gymObject.getString(API_CITY));
                            gym.setState(gymObject.getString(API_STATE));
                            gym.setId(gymObject.getString(API_RESULT_ID));
                            gym.setChainName(chainName);
                            gym.setLatitude(gymObject.getDouble(API_LATITUDE));
                            gym.setLongitude(gymObject.getDouble(API_LONGITUDE));
                            // In the wrapped form the chain id is read from the chain object, but
                            // in the flat form below it is read from the element itself.
                            if (chainObject.has(API_CHAIN_ID)) {
                                gym.setChainId(chainObject.getString(API_CHAIN_ID));
                            }
                        } else {
                            JSONObject chainObject = singleObject.getJSONObject(API_CHAIN);
                            String chainName = chainObject.getString(API_CHAIN_NAME);
                            gym.setName(singleObject.getString(API_NAME));
                            gym.setAddress(singleObject.getString(API_ADDRESS));
                            gym.setCity(singleObject.getString(API_CITY));
                            gym.setState(singleObject.getString(API_STATE));
                            gym.setId(singleObject.getString(API_RESULT_ID));
                            gym.setChainName(chainName);
                            gym.setLatitude(singleObject.getDouble(API_LATITUDE));
                            gym.setLongitude(singleObject.getDouble(API_LONGITUDE));
                            if (singleObject.has(API_CHAIN_ID)) {
                                gym.setChainId(singleObject.getString(API_CHAIN_ID));
                            }
                        }

                        // The first gym's coordinates become the reference point, so that gym's
                        // distance is 0. Other gyms are measured from it, except those with a zero
                        // coordinate.
                        if (i == 0) {
                            currentLatitude = gym.getLatitude();
                            currentLongitude = gym.getLongitude();
                        }

                        gymList.add(gym);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Gyms parsed before a failure still get their distances
            if (!gymList.isEmpty()) {
                gymList = setGymDistnace(gymList, currentLatitude, currentLongitude, countryCode);
            }
        }
        return gymList;
    }

    /**
     * Keeps the gyms whose id is in allowedGymResultIds, in the order of allGyms. A null or empty
     * list on either side gives an empty result, so an empty allow-list means no gyms rather than
     * all of them.
     */
    public static List<RealmGym> getFilteredGymsForResultIds(List<RealmGym> allGyms, List<String> allowedGymResultIds) {
        List<RealmGym> filteredGyms = new ArrayList<>();
        if (allowedGymResultIds != null && !allowedGymResultIds.isEmpty() && allGyms != null && !allGyms.isEmpty()) {
            for (RealmGym gym : allGyms) {
                if (allowedGymResultIds.contains(gym.getId())) {
                    filteredGyms.add(gym);
                }
            }
        }
        return filteredGyms;
    }
}
