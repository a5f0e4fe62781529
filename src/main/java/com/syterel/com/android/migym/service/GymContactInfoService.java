package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;

/**
 * Reads the contact phones of one gym ("contact_info?gym_id=") and saves them for that gym before
 * notifying. Observers are notified also when the request failed.
 */
public class GymContactInfoService extends ApiReadService {

    private static final String CONTACT_INFO_API = "contact_info?gym_id=";

    private final String gymId;

    public GymContactInfoService(Context context, String gymId) {
        super(context);
        this.gymId = gymId;
    }

    public void getGymContactInfo() {
        read(ApiConstants.MIGYM_API_BASE_URL + CONTACT_INFO_API + Uri.encode(gymId == null ? "" : gymId), false);
    }

    @Override
    protected void save(String data) {
        RealmGymManager.getInstance().saveCurrentGymContactInfo(data, gymId);
    }
}
