/*
 * Stores one free-trial pass request as a Realm record: the requesting user's name, phone and
 * e-mail, the gym location, the gym it belongs to, and when it was requested. All fields are plain
 * strings except the integer primary key, and each is written and read through its own setter and
 * getter with no checks.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmFreeTrialPass extends RealmObject {

    /**
     * Realm does not generate keys: RealmFreeTrialPassController sets the gym id's hash, so each gym
     * keeps one pass and a new request at the same gym replaces it.
     */
    @PrimaryKey
    private int id;
    /**
     * Nothing here derives id from gymId; an id never passed to setId stays 0, and all such passes
     * share that one key.
     */
    private String gymId;
    private String nameOfUser;
    private String phoneNumberOfUser;
    private String locationOfGym;
    private String emailOfUser;
    /**
     * Kept as text exactly as given; no date format is parsed or checked.
     */
    private String freePassRequestedDate;

    public RealmFreeTrialPass() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGymId() {
        return this.gymId;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getNameOfUser() {
        return this.nameOfUser;
    }

    public void setNameOfUser(String nameOfUser) {
        this.nameOfUser = nameOfUser;
    }

    public String getPhoneNumberOfUser() {
        return this.phoneNumberOfUser;
    }

    public void setPhoneNumberOfUser(String phoneNumberOfUser) {
        this.phoneNumberOfUser = phoneNumberOfUser;
    }

    public String getLocationOfGym() {
        return this.locationOfGym;
    }

    public void setLocationOfGym(String locationOfGym) {
        this.locationOfGym = locationOfGym;
    }

    public String getEmailOfUser() {
        return this.emailOfUser;
    }

    public void setEmailOfUser(String emailOfUser) {
        this.emailOfUser = emailOfUser;
    }

    public String getFreePassRequestedDate() {
        return this.freePassRequestedDate;
    }

    public void setFreePassRequestedDate(String freePassRequestedDate) {
        this.freePassRequestedDate = freePassRequestedDate;
    }
}
