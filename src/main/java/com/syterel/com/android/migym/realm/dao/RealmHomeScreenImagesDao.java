/*
 * Saves home screen images parsed from JSON, reads the ones that apply to a gym, and deletes them
 * all. A row applies when its gymId contains the selected gym id or the marker ALL_LOCATIONS, both
 * compared without regard to case. The matching rows then go through
 * RealmHomeScreenImagesController, whose validity filter decides the list, its count and its URLs.
 * currentChainId is accepted by the read methods but does not enter their queries.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmHomeScreenImagesController;
import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

class RealmHomeScreenImagesDao {

    private static final String DB_GYM_ID = "gymId";
    private static final String DB_CHAIN_ID = "chainId";

    void saveHomeScreenImagesData(String json) {
        ArrayList<RealmObject> realmObjectArrayList = RealmHomeScreenImagesController.getHomeScreenImageObjectsFromJson(json);
        if (!realmObjectArrayList.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(realmObjectArrayList);
        }
    }

    List<RealmHomeScreenImages> getAllHomeScreenImageList(String selectedLocationGymId, String currentChainId) {
        // or() joins the two contains conditions, so images marked for all locations appear
        // together with the gym-specific ones. The results are copied into an ArrayList before
        // validation.
        ArrayList<RealmHomeScreenImages> realmHomeScreenImages = new ArrayList<>(Realm.getDefaultInstance().where(RealmHomeScreenImages.class).contains
                (DB_GYM_ID, selectedLocationGymId, Case.INSENSITIVE).or().contains(DB_GYM_ID, "ALL_LOCATIONS", Case.INSENSITIVE).findAll());
        return RealmHomeScreenImagesController.getValidHomeScreenImages(realmHomeScreenImages);
    }

    long getAllHomeScreenImageListCount(String selectedLocationGymId, String currentChainId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            ArrayList<RealmHomeScreenImages> realmHomeScreenImages = new ArrayList<>(realm.where(RealmHomeScreenImages.class).contains
                    (DB_GYM_ID, selectedLocationGymId, Case.INSENSITIVE).or().contains(DB_GYM_ID, "ALL_LOCATIONS", Case.INSENSITIVE).findAll());
            // The count is the size after validity filtering rather than the raw match count, so
            // it agrees with the length of getAllHomeScreenImageList for the same ids.
            return RealmHomeScreenImagesController.getValidHomeScreenImages(realmHomeScreenImages).size();
        }
    }

    List<String> getAllHomeScreenImageUrls(String selectedLocationGymId, String currentChainId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            ArrayList<RealmHomeScreenImages> realmHomeScreenImages = new ArrayList<>(realm.where(RealmHomeScreenImages.class).contains
                    (DB_GYM_ID, selectedLocationGymId, Case.INSENSITIVE).or().contains(DB_GYM_ID, "ALL_LOCATIONS", Case.INSENSITIVE).findAll());
            // The URLs are built while the instance is still open, before try-with-resources
            // closes it.
            return RealmHomeScreenImagesController.getValidHomeScreenImageUrls(realmHomeScreenImages);
        }
    }

    public void deleteHomeScreenImagesData() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Deletes every stored image regardless of gym, in one transaction.
            realm.executeTransaction(realm1 -> {
                RealmResults<RealmHomeScreenImages> realmHomeScreenImagesList = realm1.where(RealmHomeScreenImages.class).findAll();
                realmHomeScreenImagesList.deleteAllFromRealm();
            });
        }
    }

}
