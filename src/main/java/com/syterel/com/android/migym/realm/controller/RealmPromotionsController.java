/*
 * Parses promotion announcements from JSON and filters them by their date window.
 * getPromotionsObjectListFromJson builds one RealmPromotions per announcement. It turns the start
 * and end date strings into epoch milliseconds through DateTimeUtility and uses 0 where no date is
 * given. filterValidPromotions is a separate step that keeps the promotions whose window contains
 * the current time. It relies on isValidPromotionObject, which treats a 0 date as an open end of
 * the window.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.util.datetime.DateTimeUtility;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmPromotionsController {

    private static final String JSON_ARRAY_ANNOUNCEMENTS = "announcements";
    private static final String API_ANNOUNCEMENT_ID = "id";
    private static final String API_URL = "url";
    private static final String API_TARGET = "target";
    private static final String API_TEXT = "text";
    private static final String API_SOCIAL_SHARE_URL = "social_share_url";
    private static final String API_GYM_RESULT_ID = "gym_id";
    private static final String API_CHAIN_ID = "chain_id";
    private static final String API_POSITION = "position";
    private static final String API_START_DATE = "start_date";
    private static final String API_END_DATE = "end_date";

    public static ArrayList<RealmObject> getPromotionsObjectListFromJson(String jsonString) {

        ArrayList<RealmObject> promotionsList = new ArrayList<>();

        try {

            JSONObject rootObject = new JSONObject(jsonString);

            // getJSONArray throws when "announcements" is absent, and the catch below turns that
            // into an empty list.
            JSONArray announcementsArray = rootObject.getJSONArray(JSON_ARRAY_ANNOUNCEMENTS);

            if (announcementsArray != null && announcementsArray.length() > 0) {

                for (int i = 0; i < announcementsArray.length(); i++) {

                    JSONObject announcementObject = announcementsArray.getJSONObject(i);

                    RealmPromotions promotionsObject = new RealmPromotions();

                    // Any absent text key becomes "".
                    String promotionUrl = announcementObject.has(API_URL) && announcementObject.getString(API_URL) != null ? announcementObject.getString(API_URL) : "";
                    String promotionTarget = announcementObject.has(API_TARGET) && announcementObject.getString(API_TARGET) != null ? announcementObject.getString(API_TARGET) : "";
                    String promotionText = announcementObject.has(API_TEXT) && announcementObject.getString(API_TEXT) != null ? announcementObject.getString(API_TEXT) : "";
                    String promotionSocialShareUrl = announcementObject.has(API_SOCIAL_SHARE_URL) && announcementObject.getString(API_SOCIAL_SHARE_URL) != null ? announcementObject.getString(API_SOCIAL_SHARE_URL) : "";
                    String promotionAPIGymId = announcementObject.has(API_GYM_RESULT_ID) && announcementObject.getString(API_GYM_RESULT_ID) != null ? announcementObject.getString(API_GYM_RESULT_ID) : "";
                    String promotionChainId = announcementObject.has(API_CHAIN_ID) && announcementObject.getString(API_CHAIN_ID) != null ? announcementObject.getString(API_CHAIN_ID) : "";
                    // An absent id or position becomes 0. A non-numeric value throws and stops the
                    // loop.
                    int promotionId = announcementObject.has(API_ANNOUNCEMENT_ID) ? announcementObject.getInt(API_ANNOUNCEMENT_ID) : 0;
                    int promotionPosition = announcementObject.has(API_POSITION) ? announcementObject.getInt(API_POSITION) : 0;

                    // An absent end_date, or the text "null" in any case, gives 0, which the
                    // filter reads as no end limit. Other values are converted by DateTimeUtility.
                    long endDate = announcementObject.has(API_END_DATE) && announcementObject.getString(API_END_DATE) != null && !announcementObject.getString(API_END_DATE).equalsIgnoreCase("Null") ?
                            DateTimeUtility.getMillisecondsFromDateTimeString(announcementObject.getString(API_END_DATE)) : 0;

                    // The start date follows the same rule as the end date, and 0 means no start
                    // limit.
                    long startDate = announcementObject.has(API_START_DATE) && announcementObject.getString(API_START_DATE) != null && !announcementObject.getString(API_START_DATE).equalsIgnoreCase("Null") ?
                            DateTimeUtility.getMillisecondsFromDateTimeString(announcementObject.getString(API_START_DATE)) : 0;

                    promotionsObject.setUrl(promotionUrl);
                    promotionsObject.setTarget(promotionTarget);
                    promotionsObject.setText(promotionText);
                    promotionsObject.setSocialShareUrl(promotionSocialShareUrl);
                    promotionsObject.setGymId(promotionAPIGymId);
                    promotionsObject.setChainId(promotionChainId);
                    promotionsObject.setId(promotionId);
                    promotionsObject.setPosition(promotionPosition);
                    promotionsObject.setEndDate(endDate);
                    promotionsObject.setStartDate(startDate);

                    promotionsList.add(promotionsObject);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return promotionsList;
    }

    /**
     * Reads the clock once, so every promotion is judged against the same instant. The result
     * keeps the input order and is a new list; the input is left untouched.
     */
    public static ArrayList<RealmPromotions> filterValidPromotions(ArrayList<RealmPromotions> promotionsArrayList) {

        long currentDate = System.currentTimeMillis();

        ArrayList<RealmPromotions> filteredPromotionsList = new ArrayList<>();

        for (RealmPromotions promotionsObject : promotionsArrayList) {

            boolean shouldInclude = isValidPromotionObject(promotionsObject, currentDate);

            if (shouldInclude) {
                filteredPromotionsList.add(promotionsObject);
            }
        }

        return filteredPromotionsList;
    }

    /**
     * Returns true when currentDate falls inside the promotion's window, with 0 standing for an
     * open bound. For example, with start 1000 and end 2000, now = 2000 is included because the
     * bounds are inclusive, while now = 2001 is not.
     */
    private static boolean isValidPromotionObject(RealmPromotions realmPromotions, long currentDate) {

        boolean shouldInclude = true;

        long startDate = realmPromotions.getStartDate();
        long endDate = realmPromotions.getEndDate();

        // With no dates at all, the promotion is always shown.
        if (startDate == 0 && endDate == 0) {
            return shouldInclude;
        }

        if (startDate != 0 && endDate != 0) {

            // Both bounds are set: a current time of 999 or 2001 misses the window 1000..2000 and
            // falls through to false.
            if (currentDate >= startDate && currentDate <= endDate) {
                return shouldInclude;
            }

        } else {

            // Only a start is set: the promotion is valid from the start onward, with no end.
            if (startDate != 0 && endDate == 0) {
                if (currentDate >= startDate) {
                    return shouldInclude;
                }
            } else {
                // Only an end is set: the promotion is valid until the end, inclusive.
                if (startDate == 0) {
                    if (currentDate <= endDate) {
                        return shouldInclude;
                    }
                }
            }

        }

        // Reached only when the applicable window check failed.
        return false;
    }

}
