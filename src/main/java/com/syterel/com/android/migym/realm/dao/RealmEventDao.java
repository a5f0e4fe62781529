/*
 * Replaces and queries the stored events and keeps in-memory time-filter selections.
 * saveAllEventsData wipes every stored event and inserts the newly parsed ones in a single
 * transaction. The query methods select a gym's events and narrow them by category, instructor,
 * resource or start time. Several of them pass the results to RealmEventController to build lists
 * of names. timeFilterMap lives only in this instance and is never written to Realm.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.realm.controller.RealmEventController;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class RealmEventDao {

    private static final String DB_EVENT_ID = "uniqueId";
    private static final String DB_RESOURCE = "resourceName";
    private static final String DB_INSTRUCTOR = "instructorName";
    private static final String DB_GYM_ID = "gymId";
    private static final String DB_START_DATE = "startDate";
    private static final String DB_START_DATE_IN_MILLIS = "startDateInMillis";
    private static final String DB_CATEGORY = "category";
    private static final String DB_SUB_CATEGORY = "subcategory";
    private static final String DB_START_TIME = "startTime";
    private static final String DB_FAVORITE = "favorite";

    /**
     * Maps a filter title to the start times selected under it. Each accessor creates the map on
     * first use.
     */
    private HashMap<String, List<String>> timeFilterMap;

    void saveAllEventsData(String eventsData, Context context, ArrayList<String> gymIds) {

        // The parsed list is raw-typed, and insertOrUpdate accepts it as a collection of Realm
        // objects.
        ArrayList eventObjectList = RealmEventController.getEventObjectListFromJson(eventsData, context, gymIds);

        try (Realm realm = Realm.getDefaultInstance()) {

            realm.executeTransaction(tempRealm -> {

                // The delete covers events of every gym. Because it runs in the same transaction
                // as the insert, other readers never see the empty state in between.
                RealmResults<RealmEvent> results = tempRealm.where(RealmEvent.class).findAll();
                results.deleteAllFromRealm();

                // An empty parse result still commits the delete, leaving no events stored.
                if (!eventObjectList.isEmpty()) {
                    tempRealm.insertOrUpdate(eventObjectList);
                }

            });

        }

    }

    String getLocationName(RealmEvent realmEvent) {
        return RealmEventController.getEventLocationName(realmEvent);
    }

    List<String> getEventCategoriesByActivity(String gymId) {

        Realm realm = Realm.getDefaultInstance();

        // distinct keeps one event per category value, and the results are then sorted by
        // category.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                .equalTo(DB_GYM_ID, gymId)
                .distinct(DB_CATEGORY).findAll()
                .sort(DB_CATEGORY);

        List<String> categories = RealmEventController.getEventCategoriesByActivity(results);
        // The Realm is closed only after the controller has read the results, because the results
        // become invalid once it is closed.
        realm.close();
        return categories;
    }

    List<String> getEventCategoriesByInstructor(String gymId) {

        Realm realm = Realm.getDefaultInstance();

        // One event per instructor name, sorted by instructor.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                .equalTo(DB_GYM_ID, gymId)
                .distinct(DB_INSTRUCTOR).findAll()
                .sort(DB_INSTRUCTOR);

        List<String> instructors = RealmEventController.getEventCategoriesByInstructor(results);
        realm.close();
        return instructors;
    }

    List<String> getEventCategoriesByResource(String gymId) {

        Realm realm = Realm.getDefaultInstance();

        // One event per resource name, sorted by resource.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                .equalTo(DB_GYM_ID, gymId)
                .distinct(DB_RESOURCE).findAll()
                .sort(DB_RESOURCE);

        List<String> resources = RealmEventController.getEventCategoriesByResource(results);
        realm.close();
        return resources;
    }

    List<String> getEventCategoriesAndSubCategoriesByActivity(String gymId) {

        Realm realm = Realm.getDefaultInstance();

        // There is no distinct here, so every event of the gym reaches the controller, ordered by
        // category.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                .equalTo(DB_GYM_ID, gymId)
                .findAll().sort(DB_CATEGORY);

        List<String> categories = RealmEventController.getEventCategoriesAndSubCategoriesByActivity(results);
        realm.close();
        return categories;
    }

    List<String> getAllTimeFiltersList(String gymId) {

        Realm realm = Realm.getDefaultInstance();

        // One event per start time, ordered by startTime.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                .equalTo(DB_GYM_ID, gymId)
                .distinct(DB_START_TIME)
                .findAll()
                .sort(DB_START_TIME);

        List<String> timeFilters = RealmEventController.getAllTimeFiltersList(results);
        realm.close();
        return timeFilters;
    }

    List<RealmEvent> getEventsByActivityName(String gymId, String name) {

        Realm realm = Realm.getDefaultInstance();

        // The category filter is a case-sensitive substring match, so any event whose category
        // contains name is returned.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                .equalTo(DB_GYM_ID, gymId)
                .and()
                .contains(DB_CATEGORY, name).findAll()
                .sort(DB_START_DATE);

        // The Realm instance is left open, which keeps the managed objects in the returned list
        // readable.
        return new ArrayList<>(results);
    }

    List<RealmEvent> getEventsWithInstructorName(String gymId, String name) {

        Realm realm = Realm.getDefaultInstance();

        // This is a case-sensitive substring match on the instructor, ordered by startDate.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                .equalTo(DB_GYM_ID, gymId)
                .and()
                .contains(DB_INSTRUCTOR, name).findAll()
                .sort(DB_START_DATE);

        return new ArrayList<>(results);
    }

    List<RealmEvent> getEventsWithResourceName(String gymId, String name) {

        Realm realm = Realm.getDefaultInstance();

        // This is a case-sensitive substring match on the resource, ordered by startDate.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                .equalTo(DB_GYM_ID, gymId)
                .and()
                .contains(DB_RESOURCE, name).findAll()
                .sort(DB_START_DATE);

        return new ArrayList<>(results);
    }

    List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String gymId, String name) {

        Realm realm = Realm.getDefaultInstance();

        // Splits on any run of CR/LF characters. For example, "Yoga\nHatha" gives category "Yoga"
        // and subcategory "Hatha", and any further lines are ignored.
        String[] categoryArray = name.split("[\r\n]+");

        // With two or more lines, both category and subcategory must match as substrings.
        if (categoryArray.length > 1) {

            String categoryName = categoryArray[0];
            String subCategoryName = categoryArray[1];

            RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                    .equalTo(DB_GYM_ID, gymId)
                    .and()
                    .contains(DB_CATEGORY, categoryName)
                    .and()
                    .contains(DB_SUB_CATEGORY, subCategoryName)
                    .findAll()
                    .sort(DB_START_DATE);

            return new ArrayList<>(results);

        } else {

            // A single-line name filters by category alone, like getEventsByActivityName.
            String categoryName = categoryArray[0];

            RealmResults<RealmEvent> results = realm.where(RealmEvent.class)
                    .equalTo(DB_GYM_ID, gymId)
                    .and()
                    .contains(DB_CATEGORY, categoryName)
                    .findAll()
                    .sort(DB_START_DATE);

            return new ArrayList<>(results);

        }
    }

    List<RealmEvent> getAllEvents(String gymId) {

        Realm realm = Realm.getDefaultInstance();

        // Every event of the gym, in startDate order.
        RealmResults<RealmEvent> results = realm.where(RealmEvent.class).equalTo(DB_GYM_ID, gymId)
                .findAll().sort(DB_START_DATE);

        return new ArrayList<>(results);
    }

    RealmEvent getSelectedEvent(String eventId) {

        Realm realm = Realm.getDefaultInstance();

        // Exact match on uniqueId, as in saveEventBookingStatus.
        return realm.where(RealmEvent.class).equalTo(DB_EVENT_ID, eventId).findFirst();
    }

    long getAllEventsCount(String gymId) {

        Realm realm = Realm.getDefaultInstance();

        // Counts in the query without loading any events, and closes the Realm since nothing is
        // returned that depends on it.
        long count = realm.where(RealmEvent.class).equalTo(DB_GYM_ID, gymId)
                .count();
        realm.close();
        return count;

    }

    RealmEvent getNextEvent(String gymId) {

        // The current time is the lower bound, and the comparison is strict, so an event starting
        // at exactly this millisecond is excluded.
        long selectedDate = System.currentTimeMillis();

        Realm realm = Realm.getDefaultInstance();

        // Sorted by start time, so the result is the earliest event starting after now.
        RealmResults<RealmEvent> upcoming = realm.where(RealmEvent.class).equalTo(DB_GYM_ID, gymId)
                .and().greaterThan(DB_START_DATE_IN_MILLIS, selectedDate)
                .findAll().sort(DB_START_DATE_IN_MILLIS);
        // Returns null when the gym has no future events.
        return upcoming.isEmpty() ? null : upcoming.get(0);
    }

    /**
     * Does nothing when no event has this uniqueId.
     */
    void saveEventBookingStatus(String eventId, String eventBookingStatus, int slotsAvailable) {

        Realm realm = Realm.getDefaultInstance();

        RealmEvent realmEvent = realm.where(RealmEvent.class).equalTo(DB_EVENT_ID, eventId).findFirst();

        if (realmEvent != null) {

            // The event is managed by this Realm, so its setters must run inside this Realm's
            // write transaction.
            realm.executeTransaction(realm1 -> {
                realmEvent.setEventBookingStatus(eventBookingStatus);
                realmEvent.setSlotsAvailable(slotsAvailable);

            });

        }
    }

    /**
     * When the title has no entry, a fresh empty list is returned but not stored, so changes to it
     * do not reach the map. A stored list is returned by reference.
     */
    List<String> getSelectedTimeFiltersList(String timeFilterTitle) {

        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }

        List<String> selectedTimeFiltersList = timeFilterMap.get(timeFilterTitle);

        if (selectedTimeFiltersList == null) {
            selectedTimeFiltersList = new ArrayList<>();
        }

        return selectedTimeFiltersList;
    }

    /**
     * Stores an empty list under the title instead of removing the key.
     */
    void clearTimeFiltersList(String timeFilterTitle) {

        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }

        List<String> selectedTimeFiltersList = new ArrayList<>();

        timeFilterMap.put(timeFilterTitle, selectedTimeFiltersList);
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up in
     * getSelectedTimeFiltersList.
     */
    void setSelectedTimeFilterList(String timeFilterTitle, List<String> selectedTimeFiltersList) {

        if (timeFilterMap == null) {
            timeFilterMap = new HashMap<>();
        }

        timeFilterMap.put(timeFilterTitle, selectedTimeFiltersList);
    }

}
