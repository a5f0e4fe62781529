/*
 * Builds RealmFreeTrialPass objects for storage and returns them as RealmObject lists, either one
 * pass from separate fields or one pass per FreeTrialPass model, in input order. Both builders
 * copy the same fields and derive the id from the gym id's hashCode. As a result, passes for the
 * same gym always get the same id, and the gym id must be non-null.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class RealmFreeTrialPassController {

    public static ArrayList<RealmObject> getFreeTrialPassObjectList(String emailOfUser, String freePassRequestedDate,
                                                                    String gymId, String locationOfGym, String nameOfUser,
                                                                    String phoneNumberOfUser) {
        RealmFreeTrialPass freeTrialPass = new RealmFreeTrialPass();
        // The id is the gym id's hashCode, so every pass for one gym gets the same id.
        freeTrialPass.setId(gymId.hashCode());
        freeTrialPass.setEmailOfUser(emailOfUser);
        freeTrialPass.setFreePassRequestedDate(freePassRequestedDate);
        freeTrialPass.setGymId(gymId);
        freeTrialPass.setLocationOfGym(locationOfGym);
        freeTrialPass.setNameOfUser(nameOfUser);
        freeTrialPass.setPhoneNumberOfUser(phoneNumberOfUser);

        ArrayList<RealmObject> freeTrialPassObjectList = new ArrayList<>();
        freeTrialPassObjectList.add(freeTrialPass);
        return freeTrialPassObjectList;
    }

    /**
     * One pass per input model, in order; getGymResultId supplies both the id hash and the gym id.
     */
    public static ArrayList<RealmObject> getFreeTrialPassObjectList(List<FreeTrialPass> freeTrialPasses) {
        ArrayList<RealmObject> freeTrialPassObjectList = new ArrayList<>();
        for (FreeTrialPass freeTrialPass : freeTrialPasses) {
            RealmFreeTrialPass realmFreeTrialPass = new RealmFreeTrialPass();
            realmFreeTrialPass.setId(freeTrialPass.getGymResultId().hashCode());
            realmFreeTrialPass.setEmailOfUser(freeTrialPass.getEmailOfUser());
            realmFreeTrialPass.setFreePassRequestedDate(freeTrialPass.getFreePassRequestedDate());
            realmFreeTrialPass.setGymId(freeTrialPass.getGymResultId());
            realmFreeTrialPass.setLocationOfGym(freeTrialPass.getLocationOfGym());
            realmFreeTrialPass.setNameOfUser(freeTrialPass.getNameOfUser());
            realmFreeTrialPass.setPhoneNumberOfUser(freeTrialPass.getPhoneNumberOfUser());
            freeTrialPassObjectList.add(realmFreeTrialPass);
        }
        return freeTrialPassObjectList;
    }

}
