/*
 * Converts the "notifications" array of a JSON response into RealmNotifications records, one per
 * element. Each setter runs only when its key is present, so absent keys leave the model's own
 * default instead of an empty string. A missing array gives an empty list. A JSONException returns
 * the records built before the failing element.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmNotifications;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmNotificationsController {

    private static final String API_NOTIFICATIONS = "notifications";
    private static final String API_NOTIFICATION_ID = "notification_id";
    private static final String API_GYM_ID = "gym_id";
    private static final String API_MESSAGE = "message";
    private static final String API_SEND_DATE = "send_date";
    private static final String API_CHAIN_ID = "chain_id";


    /**
     * Package-private constructor. The constants and the method are all static.
     */
    RealmNotificationsController() {
    }

    /**
     * There is no length check on the array; an empty array simply skips the loop and returns an
     * empty list.
     */
    public static ArrayList<RealmObject> getNotificationObjectList(String jsonString) {

        ArrayList<RealmObject> notificationListObject = new ArrayList<>();

        try {

            JSONObject rootObject = new JSONObject(jsonString);
            if (rootObject.has(API_NOTIFICATIONS)) {

                JSONArray notificationJsonArray = rootObject.getJSONArray(API_NOTIFICATIONS);

                for (int i = 0; i < notificationJsonArray.length(); i++) {

                    JSONObject eachNotificationObject = notificationJsonArray.getJSONObject(i);
                    RealmNotifications notificationObject = new RealmNotifications();

                    // getInt throws on a non-numeric notification_id, which ends the loop with
                    // only the earlier notifications kept.
                    if (eachNotificationObject.has(API_NOTIFICATION_ID)) {
                        notificationObject.setId(eachNotificationObject.getInt(API_NOTIFICATION_ID));
                    }
                    if (eachNotificationObject.has(API_CHAIN_ID)) {
                        notificationObject.setChainId(eachNotificationObject.getString(API_CHAIN_ID));
                    }
                    if (eachNotificationObject.has(API_MESSAGE)) {
                        notificationObject.setMessage(eachNotificationObject.getString(API_MESSAGE));
                    }
                    if (eachNotificationObject.has(API_SEND_DATE)) {
                        notificationObject.setSendDate(eachNotificationObject.getString(API_SEND_DATE));
                    }
                    if (eachNotificationObject.has(API_GYM_ID)) {
                        notificationObject.setGymId(eachNotificationObject.getString(API_GYM_ID));
                    }

                    // The record is added even if none of the keys were present.
                    notificationListObject.add(notificationObject);

                }

            }

        } catch (JSONException e) {
            // The error is printed and swallowed, so the caller cannot tell a failed parse from an
            // empty one.
            e.printStackTrace();
        }

        return notificationListObject;
    }
}
