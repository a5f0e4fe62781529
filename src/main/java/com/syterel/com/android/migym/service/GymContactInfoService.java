package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the contact phones of one gym ("contact_info?gym_id=") and saves them for that gym before
 * notifying. Observers are notified also when the request failed.
 */
public class GymContactInfoService extends Observable {

    private static final String CONTACT_INFO_API = "contact_info?gym_id=";

    private final Context context;
    private final String gymId;
    private final GymContactInfoHandler gymContactInfoHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public GymContactInfoService(Context context, String gymId) {
        this.context = context;
        this.gymId = gymId;
        gymContactInfoHandler = new GymContactInfoHandler();
    }

    public void getGymContactInfo() {
        try {
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + CONTACT_INFO_API + Uri.encode(gymId == null ? "" : gymId);
            mindbodyNetworkService = new MiGymNetworkService(apiUrl, context, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(gymContactInfoHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "GymContactInfoService Exception: " + e);
            gymContactInfoHandler.update(null, null);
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

    class GymContactInfoHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            if (isSuccessfulResponse(data)) {
                RealmGymManager.getInstance().saveCurrentGymContactInfo(data.toString(), gymId);
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
