/*
 * Keeps news and info categories in Realm. JSON is turned into objects by the controller and
 * written in bulk. Reads fetch all categories for a gym or one category by id, and the clear
 * method empties the table for every gym.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmNewsAndInfoCategoriesController;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

class RealmNewsAndInfoCategoriesDao {

    private static final String DB_ID = "id";
    private static final String DB_GYM_ID = "gymId";

    void saveAllNewsAndInfoCategoriesData(String jsonData) {
        if (jsonData != null) {
            ArrayList<RealmObject> newsAndInfoCategoriesRealmObjectList = RealmNewsAndInfoCategoriesController.getNewsAndInfoCategoriesObjectList(jsonData);
            if (!newsAndInfoCategoriesRealmObjectList.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(newsAndInfoCategoriesRealmObjectList);
            }
        }
    }

    /**
     * Case-insensitive substring check on gymId, so GYM1 also matches a stored gym10. The
     * ArrayList holds managed objects of the Realm instance opened here, which is not closed.
     */
    ArrayList<RealmNewsAndInfoCategories> getAllNewsAndInfoCategoriesData(String gymId) {
        RealmResults<RealmNewsAndInfoCategories> newsAndInfoCategoriesResults = Realm.getDefaultInstance().where(RealmNewsAndInfoCategories.class).contains(DB_GYM_ID, gymId, Case.INSENSITIVE).findAll();
        ArrayList<RealmNewsAndInfoCategories> categories = new ArrayList<>(newsAndInfoCategoriesResults);
        return categories;
    }

    RealmNewsAndInfoCategories getNewsAndInfoCategoriesData(int id) {
        return Realm.getDefaultInstance().where(RealmNewsAndInfoCategories.class).equalTo(DB_ID, id).findFirst();
    }

    /**
     * Manual transaction. If a runtime failure occurs while the transaction is still open, it is
     * cancelled before finally closes the instance, and the exception is rethrown unchanged.
     */
    void clearAllNewsAndInfoCategoriesData(){
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.delete(RealmNewsAndInfoCategories.class);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            realm.close();
        }
    }

}
