package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the selected gym's location features ("location_config?gym_id="). The features are put
 * into GymConfig by SaveLocationFeaturesDataFromAPIAsync, which then broadcasts
 * "read_location_features_async_completed". Observers get the response on success and null when
 * the request failed.
 */
public class UpdateLocationConfigService extends Observable {

    private static final String LOCATION_CONFIG_API = "location_config?gym_id=";

    private final Context context;
    private final GymManager gymManager;
    private final UpdateLocationConfigHandler updateLocationConfigHandler;
    private MiGymNetworkService mindbodyNetworkService;
    private String gymId;

    public UpdateLocationConfigService(Context context, GymManager gymManager) {
        this.context = context;
        this.gymManager = gymManager;
        updateLocationConfigHandler = new UpdateLocationConfigHandler();
    }

    public void getupdatedLocationConfigFromAPI(boolean loadFromCache) {
        gymId = Preferences.getSelectedGymIDFromPreference(context);
        try {
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + LOCATION_CONFIG_API + Uri.encode(gymId);
            mindbodyNetworkService = new MiGymNetworkService(apiUrl, context, false, false, loadFromCache);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(updateLocationConfigHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "UpdateLocationConfigService Exception: " + e);
            updateLocationConfigHandler.update(null, null);
        }
    }

    private static boolean isSuccessfulResponse(Object data) {
        if (data == null) {
            return false;
        }
        try {
            JSONObject response = new JSONObject(data.toString());
            return !response.has(APIErrorManager.API_RESPONSE_ERROR) && !response.has(APIErrorManager.API_ERROR)
                    && !APIErrorManager.API_RESPONSE_ERROR.equals(response.optString(APIManager.STATUS_CODE));
        } catch (JSONException e) {
            return false;
        }
    }

    class UpdateLocationConfigHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            boolean success = isSuccessfulResponse(data);
            // The task applies the features and broadcasts even when the request failed, so the
            // screens waiting for the broadcast go on with the features they already have.
            RealmGymManager.getInstance().saveLocationFeaturesDataAsynchronously(context, gymId,
                    success ? data.toString() : null);

            setChanged();
            notifyObservers(success ? data : null);
            clearChanged();
        }
    }
}
