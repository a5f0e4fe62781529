/*
 * Stores and queries RealmGym rows in the default Realm. Writes either upsert one gym or a
 * JSON-parsed list through RealmUtil, or replace the whole gym table with one chain's gyms. Reads
 * filter by chain id and sort by the stored distance field, which
 * RealmGymController.setGymDistnace fills from the user's coordinates. Search results are reloaded
 * from Realm in distance order. Methods that return ids or counts close their instance before
 * returning, while the others return RealmGym objects straight from their queries.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.controller.RealmGymController;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmGymDao {

    private static final String DB_ID = "id";
    private static final String DB_DISTANCE = "distance";
    private static final String DB_CHAIN_ID = "chainId";

    /**
     * Package-private, so only classes in this package can create the DAO.
     */
    RealmGymDao() {
    }

    void saveCurrentGymData(RealmGym realmGym) {
        ArrayList<RealmObject> realmGymArrayList = new ArrayList<>();
        // A null gym is dropped, so saveCurrentGymData(null) writes nothing.
        if (realmGym != null) {
            realmGymArrayList.add(realmGym);
        }
        if (!realmGymArrayList.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(realmGymArrayList);
        }
    }

    void saveAllGymData(String json) {
        ArrayList<RealmObject> realmObjectArrayList = RealmGymController.getGymObjectListFromJson(json);
        if (!realmObjectArrayList.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(realmObjectArrayList);
        }
    }

    public RealmGym getSelectedGym(String selectedLocationGymId) {
        // findFirst yields null when no gym has that id.
        return Realm.getDefaultInstance().where(RealmGym.class).equalTo(DB_ID, selectedLocationGymId).findFirst();
    }

    List<RealmGym> getAllGyms(String chainId) {
        // The sort is ascending by distance, so the order follows the distance values last
        // written.
        return Realm.getDefaultInstance().where(RealmGym.class).equalTo(DB_CHAIN_ID, chainId).findAll().sort(DB_DISTANCE);
    }

    List<String> getAllLocationGymIds(String chainId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmGym> realmGyms = realm.where(RealmGym.class).equalTo
                (DB_CHAIN_ID, chainId).findAll();
        List<String> gymIds = new ArrayList<>();
        // Ids are copied into plain Strings before realm.close(), because managed gyms can't be
        // read after their instance closes.
        for (RealmGym realmGym : realmGyms) {
            gymIds.add(realmGym.getId());
        }
        realm.close();
        return gymIds;
    }

    List<RealmGym> setGymDistance(List<RealmGym> realmGymsList, Double currentUserLatitude, Double currentUserLongitude, String chainId) {
        return RealmGymController.setGymDistnace(realmGymsList, currentUserLatitude, currentUserLongitude, chainId);
    }

    List<RealmGym> getFilteredGymsForResultIds(List<String> searchResultsGymId, Context context) {
        // The chain id comes from preferences, so only gyms of the current chain can appear in the
        // filtered result.
        List<RealmGym> allGyms = getAllGyms(Preferences.getCurrentChainIDFromPreference(context));
        return RealmGymController.getFilteredGymsForResultIds(allGyms, searchResultsGymId);
    }

    long getAllGymsCount(String chainId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // count runs in the database without loading rows, and finally closes the instance
            // even if the query throws.
            return realm.where(RealmGym.class).equalTo(DB_CHAIN_ID, chainId).count();
        } finally {
            realm.close();
        }
    }

    List<RealmGym> getSortGymListByDistance(List<RealmGym> filteredgymSearchData) {
        List<RealmGym> realmGyms;
        Realm realm = Realm.getDefaultInstance();
        if (filteredgymSearchData != null && !filteredgymSearchData.isEmpty()) {
            // Only the first element's chainId is read. Only the gyms in the passed list are
            // reloaded from that chain and sorted by distance.
            String chainId = filteredgymSearchData.get(0).getChainId();
            // Collects the ids for the in() filter. With the list [gym 3, gym 7], the query
            // returns gyms 3 and 7 from the first gym's chain, sorted by distance. An id that
            // belongs to another chain drops out.
            String[] gymIds = new String[filteredgymSearchData.size()];
            for (int i = 0; i < gymIds.length; i++) {
                gymIds[i] = filteredgymSearchData.get(i).getId();
            }
            realmGyms = realm.where(RealmGym.class).equalTo(DB_CHAIN_ID, chainId).in(DB_ID, gymIds).findAll().sort(DB_DISTANCE);
        } else {
            // Reached for null or empty input, which is passed unchanged to copyFromRealm.
            realmGyms = realm.copyFromRealm(filteredgymSearchData);
        }
        return realmGyms;
    }

    String getSelectedGymName(String selectedLocationGymId) {
        return RealmGymController.getSelectedGymName(selectedLocationGymId);
    }

    void saveAllChainGymsData(String json, String currentChainId) {
        List<RealmGym> realmObjectArrayList = RealmGymController.getChainGymObjectListFromJson(json, currentChainId);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Gyms of every chain are wiped before the new ones are inserted, so gyms missing from
        // the new JSON don't linger. The delete commits in its own transaction, so if the
        // insert fails the table stays empty. An empty parse (no match) leaves it empty.
        realm.delete(RealmGym.class);
        realm.commitTransaction();
        realm.close();
        if (!realmObjectArrayList.isEmpty()) {
            // The parsed list is wrapped in a new ArrayList to match the ArrayList of RealmObject
            // that executeInsertOrUpdate takes.
            RealmUtil.executeInsertOrUpdate(new ArrayList<>(realmObjectArrayList));
        }
    }

    List<RealmGym> getAllChainGyms() {
        // No chain filter: every stored gym is returned, sorted by distance.
        return Realm.getDefaultInstance().where(RealmGym.class).findAll().sort(DB_DISTANCE);
    }
}
