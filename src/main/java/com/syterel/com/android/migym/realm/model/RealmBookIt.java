package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One "book it" button of a gym: a bookable service that opens a web page, a mail or a phone
 * call.
 */
public class RealmBookIt extends RealmObject {

    /**
     * The service id (or the list position when the API gives none). Saving a button with a stored
     * id replaces that button.
     */
    @PrimaryKey
    private int id;

    private String gymId;

    private String buttonName;

    private String buttonEmail;

    private String buttonPhone;

    private String buttonWeb;

    public RealmBookIt() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonEmail() {
        return buttonEmail;
    }

    public void setButtonEmail(String buttonEmail) {
        this.buttonEmail = buttonEmail;
    }

    public String getButtonPhone() {
        return buttonPhone;
    }

    public void setButtonPhone(String buttonPhone) {
        this.buttonPhone = buttonPhone;
    }

    public String getButtonWeb() {
        return buttonWeb;
    }

    public void setButtonWeb(String buttonWeb) {
        this.buttonWeb = buttonWeb;
    }
}
