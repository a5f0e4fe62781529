package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One membership card (barcode) the member saved for a gym.
 */
public class RealmMembershipCard extends RealmObject {

    /**
     * Derived by setUniqueId() from the card number and gym id, so saving the same number for the
     * same gym again replaces that card (its name included).
     */
    @PrimaryKey
    private String uniqueId;

    private String gymId;

    private String membershipCardNumber;

    private String membershipCardName;

    public RealmMembershipCard() {
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getMembershipCardNumber() {
        return membershipCardNumber;
    }

    public void setMembershipCardNumber(String membershipCardNumber) {
        this.membershipCardNumber = membershipCardNumber;
    }

    public String getMembershipCardName() {
        return membershipCardName;
    }

    public void setMembershipCardName(String membershipCardName) {
        this.membershipCardName = membershipCardName;
    }

    /**
     * Builds the key from the card number and the gym id, e.g. "A123" at gym "17" gives "A123_17".
     * Call it after setMembershipCardNumber and setGymId.
     */
    public void setUniqueId() {
        uniqueId = membershipCardNumber + "_" + gymId;
    }
}
