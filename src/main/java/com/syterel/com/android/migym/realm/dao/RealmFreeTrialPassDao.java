/*
 * Turns free trial pass data into Realm objects through RealmFreeTrialPassController and upserts
 * them with RealmUtil. The data arrives either as separate fields for one gym or as a list of
 * FreeTrialPass models. Reads return the passes whose gymId field contains the given id.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.realm.controller.RealmFreeTrialPassController;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

class RealmFreeTrialPassDao {

    private static final String DB_GYM_ID = "gymId";

    void saveAllFreeTrialPassData(String freeTrialTitle, String freeTrialInfo, String startDate, String endDate, String freeTrialPassHelpPageURL, String
            gymId) {
        ArrayList<RealmObject> realmObjectArrayList = RealmFreeTrialPassController.getFreeTrialPassObjectList(freeTrialTitle, freeTrialInfo, startDate,
                endDate, freeTrialPassHelpPageURL, gymId);
        // When the controller yields no objects, nothing is written.
        if (!realmObjectArrayList.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(realmObjectArrayList);
        }
    }

    List<RealmFreeTrialPass> getFreeTrialPasses(String gymId) {
        // contains matches substrings, so a query for gymId 12 also returns a pass stored with
        // gymId 112.
        RealmResults<RealmFreeTrialPass> realmFreeTrialPasses = Realm.getDefaultInstance().where(RealmFreeTrialPass.class).contains(DB_GYM_ID,
                gymId).findAll();
        return new ArrayList<>(realmFreeTrialPasses);
    }

    void saveAllLegacyFreeTrialPassData(List<FreeTrialPass> freeTrialPasses) {
        ArrayList<RealmObject> realmObjectArrayList = RealmFreeTrialPassController.getFreeTrialPassObjectList(freeTrialPasses);
        if (!realmObjectArrayList.isEmpty()) {
            // The legacy list goes through the same upsert path as the single-gym save, and an
            // empty conversion writes nothing.
            RealmUtil.executeInsertOrUpdate(realmObjectArrayList);
        }
    }

}
