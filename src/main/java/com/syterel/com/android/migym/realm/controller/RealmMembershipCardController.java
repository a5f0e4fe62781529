/*
 * Builds RealmMembershipCard objects for storage and returns them as RealmObject lists, either one
 * per MembershipCard model or a single card from separate fields. Both builders set the gym id,
 * card number and card name, then call setUniqueId.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class RealmMembershipCardController {

    /**
     * One card per model, in order; the membership number becomes the card number and the barcode
     * name becomes the card name.
     */
    public static ArrayList<RealmObject> getMembershipCardObjectList(List<MembershipCard> membershipCards) {
        ArrayList<RealmObject> membershipCardObjects = new ArrayList<>();

        for (MembershipCard membershipCard : membershipCards) {
            RealmMembershipCard realmMembershipCard = new RealmMembershipCard();
            realmMembershipCard.setGymId(membershipCard.getGymResultId());
            realmMembershipCard.setMembershipCardNumber(membershipCard.getMembershipNumber());
            realmMembershipCard.setMembershipCardName(membershipCard.getBarcodeName());
            // setUniqueId is called after gym id, number and name are set, at the same point in
            // both builders.
            realmMembershipCard.setUniqueId();

            membershipCardObjects.add(realmMembershipCard);
        }

        return membershipCardObjects;
    }

    /**
     * Returns a one-element list, the same shape as the list-based builder.
     */
    public static ArrayList<RealmObject> getMembershipCardObjectList(String gymId, String membershipCardNumber,
                                                                     String membershipCardName) {
        ArrayList<RealmObject> membershipCardObjects = new ArrayList<>();

        RealmMembershipCard realmMembershipCard = new RealmMembershipCard();
        realmMembershipCard.setGymId(gymId);
        realmMembershipCard.setMembershipCardNumber(membershipCardNumber);
        realmMembershipCard.setMembershipCardName(membershipCardName);
        realmMembershipCard.setUniqueId();
        membershipCardObjects.add(realmMembershipCard);
        return membershipCardObjects;
    }
}
