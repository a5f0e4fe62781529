/*
 * Saves Book It entries parsed from JSON into the default Realm and reads them back by gym. The
 * save skips null input and empty parse results, leaving stored data unchanged.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmBookItController;
import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

class RealmBookItDao {

    private static final String DB_GYM_ID = "gymId";

    void saveAllBookItData(String bookItData, String gymId) {

        if (bookItData != null) {

            // The gymId is handed to the controller, which builds the records from the JSON.
            ArrayList<RealmObject> bookitObjectList = RealmBookItController.getBookitObjectListFromJson(bookItData, gymId);

            if (!bookitObjectList.isEmpty()) {
                // The records are written by upsert, so earlier records that are absent from this
                // response are not removed.
                RealmUtil.executeInsertOrUpdate(bookitObjectList);
            }

        }

    }

    ArrayList<RealmBookIt> getBookItData(String gymId) {

        Realm realm = Realm.getDefaultInstance();

        // This is a case-insensitive substring match, so gymId "1" also matches "12".
        RealmResults<RealmBookIt> realmBookIts = realm.where(RealmBookIt.class).contains(DB_GYM_ID, gymId, Case.INSENSITIVE)
                .findAll();

        return new ArrayList<>(realmBookIts);
    }

}
