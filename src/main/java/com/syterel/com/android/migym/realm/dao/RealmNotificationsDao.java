/*
 * Reads and writes notifications in Realm. JSON goes through the notifications controller into one
 * bulk write. Reads return ArrayLists built from query results sorted by descending sendDate: one
 * query selects by gym id, the other by chain id.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmNotificationsController;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

class RealmNotificationsDao {

    private static final String DB_GYM_ID = "gymId";
    private static final String DB_CHAIN_ID = "chainId";
    private static final String DB_SEND_DATE = "sendDate";

    /**
     * Two OR-ed substring conditions. A notification is kept if its gymId contains the given id or
     * contains the text null in any case, so rows of the second kind appear for every gym.
     */
    ArrayList<RealmNotifications> getAllNotifications(String gymId) {
        RealmResults<RealmNotifications> notificationResults = Realm.getDefaultInstance().where(RealmNotifications.class).contains(DB_GYM_ID, gymId, Case.INSENSITIVE).or().contains(DB_GYM_ID, "Null", Case.INSENSITIVE).findAll().sort(DB_SEND_DATE, Sort.DESCENDING);
        ArrayList<RealmNotifications> notifications = new ArrayList<>(notificationResults);
        return notifications;
    }

    /**
     * Filters on chainId, not gymId, by case-insensitive substring. The sort is applied after
     * findAll and yields a sorted view of the same results.
     */
    ArrayList<RealmNotifications> getAllAggregateAppNotifications(String chainId) {
        RealmResults<RealmNotifications> notificationResults = Realm.getDefaultInstance().where(RealmNotifications.class).contains(DB_CHAIN_ID, chainId, Case.INSENSITIVE).findAll().sort(DB_SEND_DATE, Sort.DESCENDING);
        ArrayList<RealmNotifications> notifications = new ArrayList<>(notificationResults);
        return notifications;
    }

    /**
     * A null string is ignored, and an empty parse result writes nothing.
     */
    void saveAllNotifications(String jsonData) {
        if (jsonData != null) {
            ArrayList<RealmObject> realmObjectList = RealmNotificationsController.getNotificationObjectList(jsonData);
            if (!realmObjectList.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(realmObjectList);
            }
        }
    }
}
