/*
 * Turns stored events into display values for a favorites view: an instructor label and a category
 * label per event, a location name for one event, and the indices where the start date changes.
 * The two list builders return exactly one entry per input event, in input order, so their results
 * line up by index with the events. The date-separator method also writes each new date into the
 * shared GymConstants.dateDefault field, which keeps the last date seen after it returns.
 */
package com.syterel.com.android.migym.realm.controller;

import android.text.TextUtils;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmFavoritesController {

    public static List<String> getAllFavoriteInstructorList(RealmResults<RealmEvent> localEvents) {

        List<String> instructorList = new ArrayList<>();

        for (RealmEvent realmEvent : localEvents) {
            String apiInstructor = realmEvent.getInstructorName();
            // A null, empty or "Null" (any case) instructor becomes the single label "Others".
            if (apiInstructor == null ||
                    TextUtils.isEmpty(apiInstructor) ||
                    apiInstructor.equalsIgnoreCase("Null")) {
                apiInstructor = "Others";
            }
            instructorList.add(apiInstructor);
        }

        return instructorList;
    }

    public static List<String> getAllFavoriteCategorySubcategoryList(RealmResults<RealmEvent> localEvents) {

        List<String> itemArrayList = new ArrayList<>();

        for (RealmEvent realmEvent : localEvents) {
            String categoryAndSubcategoryString = "";
            String apiCategory = realmEvent.getCategory();
            // Only the subcategory is trimmed; the category is used as is. The subcategory must be
            // non-null, since trim runs before any check.
            String apiSubCategory = realmEvent.getSubcategory().trim();
            if (TextUtils.isEmpty(apiSubCategory) || apiSubCategory.equalsIgnoreCase("Null")) {
                categoryAndSubcategoryString = apiCategory;
            } else {
                // Example: category "Yoga" with subcategory " Flow " gives "Yoga\nFlow"; an empty
                // or "Null" subcategory gives just "Yoga".
                categoryAndSubcategoryString = apiCategory + "\n" + apiSubCategory;
            }
            itemArrayList.add(categoryAndSubcategoryString);
        }

        return itemArrayList;
    }

    public static String getFavoriteEventLocationName(RealmEvent realmEvent) {
        String locationName;

        // Tries the short name, then the site name, then the full name; if all are empty the empty
        // site name is returned. All three getters must return non-null values.
        if (!realmEvent.getLocationShortName().isEmpty()) {
            locationName = realmEvent.getLocationShortName();
        } else if (!realmEvent.getSiteName().isEmpty()) {
            locationName = realmEvent.getSiteName();
        } else if (!realmEvent.getLocationFullName().isEmpty()) {
            locationName = realmEvent.getLocationFullName();
        } else {
            locationName = realmEvent.getSiteName();
        }

        return locationName;
    }

    /**
     * Compares the first 10 characters of each start date, ignoring case, and records the index
     * where each new value begins, then appends the last index. Example: dates A, A, B give [0, 2,
     * 2]. An empty list gives [-1].
     */
    public static ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> alEvent) {
        ArrayList<Integer> alSeperator = new ArrayList<>();
        int eventListNumber = 0;
        for (RealmEvent event : alEvent) {
            eventListNumber++;
            // Compares against and overwrites the shared GymConstants.dateDefault; the first
            // index is always added, whatever an earlier call left there.
            if (eventListNumber == 1 || !GymConstants.dateDefault.equalsIgnoreCase(event.getStartDate().substring(0, 10))) {
                GymConstants.dateDefault = event.getStartDate().substring(0, 10);
                alSeperator.add(eventListNumber - 1);
            }
        }
        // This closing entry is the index of the last event, or -1 when there are none.
        alSeperator.add(eventListNumber - 1);
        return alSeperator;
    }
}
