/*
 * Replaces and reads gym promotions in Realm. Each save first wipes every promotion row, then
 * inserts the ones parsed from JSON. Reads return one promotion per url for a gym, after the
 * controller's validity filter.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmPromotionsController;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Persists and causes data to be fetched from the promotions DB table.
 */
class RealmPromotionsDao {

    private static final String DB_GYM_ID = "gymId";
    private static final String DB_URL = "url";

    void saveAllPromotionsData(String jsonData) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The delete runs and commits in its own transaction before parsing. If parsing or the
            // insert later fails, the table stays empty. The delete also clears the promotions of
            // all gyms, not just one.
            realm.executeTransaction(realm1 -> realm1.where(RealmPromotions.class).findAll().deleteAllFromRealm());
        } finally {
            if(realm != null) realm.close();
        }
        // A null jsonData therefore acts as a pure clear of the table.
        if (jsonData != null) {
            ArrayList<RealmObject> promotionsRealmObjectList = RealmPromotionsController.getPromotionsObjectListFromJson(jsonData);
            if (!promotionsRealmObjectList.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(promotionsRealmObjectList);
            }
        }
    }

    /**
     * Removes every RealmPromotions row in one transaction; RealmMasterDao.deleteAllPromotionsData
     * routes here.
     */
    void deleteAllFavoriteEvents() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(realmDB ->
                    realmDB.where(RealmPromotions.class).findAll().deleteAllFromRealm());
        } finally {
            if(realm != null) realm.close();
        }
    }

    /**
     * Gets all the <code>RealmPromotions</code>, filters them for validity and strips out URL duplicates.
     *
     * @return a list of the valid promotions/offers data for the gym
     */
    ArrayList<RealmPromotions> getAllPromotionsData(String gymId) {
        // distinct keeps one row per url value: three matching rows with urls A, A and B give two
        // results. Which of the A rows survives is left to Realm.
        RealmResults<RealmPromotions> promotionsRealmResults = Realm.getDefaultInstance().where(RealmPromotions.class).contains(DB_GYM_ID, gymId, Case.INSENSITIVE).distinct(DB_URL).findAll();
        ArrayList<RealmPromotions> promotions = new ArrayList<>(promotionsRealmResults);
        promotions = RealmPromotionsController.filterValidPromotions(promotions);
        return promotions;
    }
}
