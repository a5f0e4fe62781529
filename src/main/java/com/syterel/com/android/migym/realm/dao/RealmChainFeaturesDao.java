/*
 * Keeps the chain-feature records of a single gym in the default Realm. saveChainFeatureData first
 * deletes the records of every other gym. It then either upserts the newly parsed features or,
 * when none were parsed, deletes this gym's records as well. getChainFeatures reads one gym's
 * records and has RealmChainFeaturesController turn them into a name-to-value map.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmChainFeaturesController;
import com.syterel.com.android.migym.realm.model.RealmChainFeatures;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

class RealmChainFeaturesDao {

    private static final String DB_GYM_ID = "gymId";

    void saveChainFeatureData(String chainFeatureData, String gymId) {

        // The JSON is parsed before any Realm work, so a parse result is ready before the deletes
        // begin.
        ArrayList<RealmObject> chainFeatureObjectList = RealmChainFeaturesController.getChainFeatureObjectListFromJson(chainFeatureData, gymId);

        try (Realm realm = Realm.getDefaultInstance()) {

            realm.executeTransaction(tempRealm -> {

                // notEqualTo removes the records of all other gyms. For example, saving for gym
                // "5" deletes everything stored for gym "3".
                RealmResults<RealmChainFeatures> results = tempRealm.where(RealmChainFeatures.class)
                        .notEqualTo(DB_GYM_ID, gymId).findAll();

                results.deleteAllFromRealm();

            });

        }

        if (!chainFeatureObjectList.isEmpty()) {
            // The upsert runs in its own transaction after the delete transaction has committed,
            // not as part of it.
            RealmUtil.executeInsertOrUpdate(chainFeatureObjectList);
        } else {

            // When nothing was parsed, this gym's old features are cleared too, leaving the table
            // empty.
            try (Realm tempRealmObject = Realm.getDefaultInstance()) {

                tempRealmObject.executeTransaction(realmObject -> {

                    RealmResults<RealmChainFeatures> results = realmObject.where(RealmChainFeatures.class)
                            .equalTo(DB_GYM_ID, gymId).findAll();

                    results.deleteAllFromRealm();

                });

            }
        }

    }

    HashMap<String, String> getChainFeatures(String gymId) {

        try (Realm realm = Realm.getDefaultInstance()) {

            RealmResults<RealmChainFeatures> realmChainFeaturesList = realm.where(RealmChainFeatures.class).equalTo(DB_GYM_ID, gymId).findAll();

            // The map is built before try-with-resources closes the Realm, because the live
            // results can no longer be read once it is closed.
            return RealmChainFeaturesController.getChainFeatureMapFromList(realmChainFeaturesList);
        }
    }

}
