/*
 * Reads favorited events, plus distinct instructor names and category/subcategory pairs, from the
 * default Realm, and hands the raw results to RealmFavoritesController to build display lists and
 * date separators. Favorites are the RealmEvent rows whose favorite field is true, ordered by
 * startDateInMillis. The instructor and class list methods close their Realm instance once the
 * controller has turned the results into plain strings. The event methods return RealmEvent
 * objects read from their query. deleteAllFavoriteEvents removes the favorited rows in one
 * transaction.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.realm.controller.RealmFavoritesController;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RealmFavoritesDao {

    /**
     * Field names as declared on RealmEvent. Realm resolves them when a query runs, so renaming a
     * model field without renaming the matching constant here makes that query throw.
     */
    private static final String DB_INSTRUCTOR_NAME = "instructorName";
    private static final String DB_CATEGORY = "category";
    private static final String DB_SUB_CATEGORY = "subcategory";
    private static final String DB_FAVORITE = "favorite";
    private static final String DB_START_DATE_IN_MILLIS = "startDateInMillis";

    List<String> getAllFavoriteInstructorList() {
        Realm realm = Realm.getDefaultInstance();
        // distinct keeps one event per instructorName, and the sort puts those events in name
        // order. The controller must finish reading the results before realm.close(), because
        // results from a closed instance can no longer be read.
        RealmResults<RealmEvent> realmEvents = realm.where(RealmEvent.class).distinct(DB_INSTRUCTOR_NAME).findAll().sort(DB_INSTRUCTOR_NAME);
        List<String> instructors = RealmFavoritesController.getAllFavoriteInstructorList(realmEvents);
        realm.close();
        return instructors;
    }

    List<String> getAllFavoriteCategorySubcategoryList() {
        Realm realm = Realm.getDefaultInstance();
        // distinct works on the category and subcategory pair, so two rows that share a category
        // but differ in subcategory are both kept. Sorting is by category only, so rows within one
        // category stay in Realm's order.
        RealmResults<RealmEvent> realmEvents = realm.where(RealmEvent.class).distinct(DB_CATEGORY, DB_SUB_CATEGORY).findAll().sort
                (DB_CATEGORY);
        List<String> classes = RealmFavoritesController.getAllFavoriteCategorySubcategoryList(realmEvents);
        realm.close();
        return classes;
    }

    String getFavoriteEventLocationName(RealmEvent realmEvent) {
        return RealmFavoritesController.getFavoriteEventLocationName(realmEvent);
    }

    ArrayList<RealmEvent> getUserFavoritedEvents(Context context) {
        ArrayList<RealmEvent> eventsList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Only favorited events are selected, in ascending start time.
        RealmResults<RealmEvent> favoritedRealmEventGymIds = realm.where(RealmEvent.class).equalTo(DB_FAVORITE, true).findAll().sort(DB_START_DATE_IN_MILLIS);
        eventsList.addAll(new ArrayList<>(favoritedRealmEventGymIds));
        Collections.sort(eventsList, (realmEvent1, realmEvent2) -> ("" + realmEvent1.getStartDateInMillis()).compareTo("" + realmEvent2.getStartDateInMillis()));
        return eventsList;
    }

    RealmEvent getNextFavoritedEvent(Context context) {
        long currentTimeInMillis = System.currentTimeMillis();
        Realm realm = Realm.getDefaultInstance();
        // Only favorites that start strictly after the current time count, soonest first; null when
        // none match.
        RealmResults<RealmEvent> upcomingFavorites = realm.where(RealmEvent.class).equalTo(DB_FAVORITE, true).greaterThan(DB_START_DATE_IN_MILLIS, currentTimeInMillis).findAll().sort(DB_START_DATE_IN_MILLIS);
        return upcomingFavorites.isEmpty() ? null : upcomingFavorites.get(0);
    }

    List<RealmEvent> getAllFavoritedEvents() {
        RealmResults<RealmEvent> favoritedEventsSorted = Realm.getDefaultInstance().where(RealmEvent.class).equalTo(DB_FAVORITE, true).findAll().sort
                (DB_START_DATE_IN_MILLIS);
        return new ArrayList<>(favoritedEventsSorted);
    }

    void deleteAllFavoriteEvents() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> {
                // The query runs inside the transaction on the transaction's own Realm.
                // try-with-resources closes the outer instance after the commit.
                RealmResults results = transactionRealm.where(RealmEvent.class).equalTo(DB_FAVORITE, true).findAll();
                results.deleteAllFromRealm();
            });
        }
    }

    ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> realmEvents) {
        return RealmFavoritesController.getFavoriteDateSeperators(realmEvents);
    }

}
