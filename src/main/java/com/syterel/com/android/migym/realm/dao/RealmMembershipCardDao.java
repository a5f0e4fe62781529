/*
 * Stores and reads membership cards in Realm. The controller turns either legacy MembershipCard
 * models or a single gym, number and entry triple into Realm objects, which are written in bulk.
 * Queries select cards by gym id. Listing leaves its Realm instance open because the returned
 * cards are managed objects, whereas count and delete close theirs in finally.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.realm.controller.RealmMembershipCardController;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

class RealmMembershipCardDao {

    private static final String DB_GYM_ID = "gymId";
    private static final String DB_MEMBERSHIP_NUMBER = "membershipCardNumber";

    /**
     * Skips RealmUtil entirely when conversion yields no objects, so an empty input list causes no
     * write.
     */
    void saveAllLegacyMemberShipCardData(List<MembershipCard> membershipCardList) {
        ArrayList<RealmObject> membershipCardRealmObjectList = RealmMembershipCardController
                .getMembershipCardObjectList(membershipCardList);
        if (!membershipCardRealmObjectList.isEmpty()){
            RealmUtil.executeInsertOrUpdate(membershipCardRealmObjectList);
        }
    }

    List<RealmMembershipCard> getAllMembershipCards(String gymId) {
        return new ArrayList<>(Realm.getDefaultInstance().where(RealmMembershipCard.class).contains(DB_GYM_ID,gymId).findAll());
    }
    
    /**
     * The count is a primitive, so the instance can be closed in finally after the value is
     * computed without invalidating the result.
     */
    long getMembershipCardCount(String gymId){
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(RealmMembershipCard.class).contains(DB_GYM_ID,gymId).count();
        } finally {
            realm.close();
        }
    }

    void saveMemberCardData(String gymId, String membershipNumber, String entry) {
        ArrayList<RealmObject> membershipCardRealmObjectList = RealmMembershipCardController
                .getMembershipCardObjectList(gymId,membershipNumber,entry);
        if (!membershipCardRealmObjectList.isEmpty()){
            RealmUtil.executeInsertOrUpdate(membershipCardRealmObjectList);
        }
    }

    /**
     * executeTransaction commits on success and cancels if the lambda throws. When nothing
     * matches, nothing is deleted and no error is raised.
     */
    void deleteMembershipCard(String gymId, String membershipCardId){
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(realmDB ->
                    realmDB.where(RealmMembershipCard.class)
                            .equalTo(DB_MEMBERSHIP_NUMBER, membershipCardId).and().equalTo(DB_GYM_ID,gymId).findAll()
                            .deleteAllFromRealm());
        } finally {
            realm.close();
        }
    }

}
