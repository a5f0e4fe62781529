package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmBookIt;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parser that turns the bookable services response into RealmBookIt button objects.
 */
public class RealmBookItController {
    /**
     * Constant for key bookable services in JSON
     */
    private static final String API_BOOKABLE_SERVICES = "bookable_services";
    /**
     * JSON key constant for the ID of the buttons.
     */
    private static final String API_ID = "id";
    /**
     * JSON key constant for the gym ID of the buttons.
     */
    private static final String API_GYM_ID = "gym_id";
    /**
     * JSON key constant for the Name of the buttons.
     */
    private static final String API_NAME = "name";
    /**
     * json key constant for the email
     */
    private static final String API_EMAIL = "email";
    /**
     * json key constant for the phone
     */
    private static final String API_PHONE = "phone";
    /**
     * json key constant for url
     */
    private static final String API_URL = "url";

    /**
     * Builds the list of book it buttons from the JSON response
     *
     * @return [ArrayList] of [RealmObject]
     */
    public static ArrayList<RealmObject> getBookitObjectListFromJson(String json, String gymId) {
        ArrayList<RealmObject> realmObjectList = new ArrayList<>();
        try {
            JSONObject jsonObjects = new JSONObject(json);
            if (jsonObjects.has(API_BOOKABLE_SERVICES)) {
                JSONArray bookableServices = jsonObjects.getJSONArray(API_BOOKABLE_SERVICES);
                if (bookableServices != null && bookableServices.length() > 0) {
                    for (int i = 0; i < bookableServices.length(); i++) {
                        RealmBookIt realmBookIt = new RealmBookIt();
                        JSONObject bookitObject = bookableServices.getJSONObject(i);
                        // An id that is absent or 0 is replaced by the array index, e.g. the third
                        // entry gets 2. Such an index can equal a real id from another entry.
                        realmBookIt.setId((bookitObject.has(API_ID) && bookitObject.getInt(API_ID) != 0) ? bookitObject.getInt(API_ID) : i);
                        // The gym id falls back to the gymId argument when it is absent, empty, or
                        // the text "null" in any letter case.
                        realmBookIt.setGymId((bookitObject.has(API_GYM_ID) && bookitObject.getString(API_GYM_ID) != null && !bookitObject.getString(API_GYM_ID).equalsIgnoreCase("Null") && !bookitObject.getString(API_GYM_ID).equals("")) ? bookitObject.getString(API_GYM_ID) : gymId);
                        realmBookIt.setButtonName(bookitObject.has(API_NAME) ? bookitObject.getString(API_NAME) : "");
                        realmBookIt.setButtonEmail(bookitObject.has(API_EMAIL) ? bookitObject.getString(API_EMAIL) : "");
                        realmBookIt.setButtonPhone(bookitObject.has(API_PHONE) ? bookitObject.getString(API_PHONE) : "");
                        realmBookIt.setButtonWeb(bookitObject.has(API_URL) ? bookitObject.getString(API_URL) : "");
                        realmObjectList.add(realmBookIt);
                    }
                }

            }
        } catch (JSONException e) {
            // On a JSON error, the buttons built so far are returned.
            e.printStackTrace();
        }
        return realmObjectList;
    }
}
