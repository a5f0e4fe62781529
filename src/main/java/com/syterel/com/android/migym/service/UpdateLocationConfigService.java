package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;

/**
 * Reads the selected gym's location features ("location_config?gym_id="). The features are put
 * into GymConfig by SaveLocationFeaturesDataFromAPIAsync, which then broadcasts
 * "read_location_features_async_completed". Observers get the response on success and null when
 * the request failed.
 */
public class UpdateLocationConfigService extends ApiReadService {

    private static final String LOCATION_CONFIG_API = "location_config?gym_id=";

    private String gymId;

    public UpdateLocationConfigService(Context context, GymManager gymManager) {
        super(context);
    }

    public void getupdatedLocationConfigFromAPI(boolean loadFromCache) {
        gymId = Preferences.getSelectedGymIDFromPreference(context);
        read(ApiConstants.MIGYM_API_BASE_URL + LOCATION_CONFIG_API + Uri.encode(gymId), loadFromCache);
    }

    @Override
    protected void save(String data) {
        RealmGymManager.getInstance().saveLocationFeaturesDataAsynchronously(context, gymId, data);
    }

    @Override
    protected void onResponse(Object data) {
        boolean success = isSuccessfulResponse(data);
        // The task applies the features and broadcasts even when the request failed, so the
        // screens waiting for the broadcast go on with the features they already have.
        save(success ? data.toString() : null);
        setChanged();
        notifyObservers(success ? data : null);
        clearChanged();
    }
}
