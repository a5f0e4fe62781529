/*
 * Saves a gym's contact numbers parsed from JSON by the phone controller and lists the stored
 * numbers for a gym.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmPhoneController;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

class RealmPhoneDao {

    private static final String DB_ID = "id";
    private static final String DB_GYM_ID = "gymId";

    /**
     * The write is skipped only when the controller returns an empty list; jsonData is not checked
     * for null here.
     */
    void saveCurrentGymContactInfo(String jsonData, String gymId) {
        ArrayList<RealmObject> gymRealmObjectList = RealmPhoneController.getGymContactObjectListFromJson(jsonData, gymId);
        if (!gymRealmObjectList.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(gymRealmObjectList);
        }
    }

    /**
     * Case-insensitive substring match on gymId, so an id of 12 also returns numbers stored for
     * gym 112.
     */
    ArrayList<RealmPhone> getAllPhoneNumbers(String gymId) {
        RealmResults<RealmPhone> phoneResults = Realm.getDefaultInstance().where(RealmPhone.class).contains(DB_GYM_ID, gymId, Case.INSENSITIVE).findAll();
        ArrayList<RealmPhone> phoneList = new ArrayList<>(phoneResults);
        return phoneList;
    }

}
