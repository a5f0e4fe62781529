/*
 * Reads the selected gym id and that gym's auth token from preferences, posts the profile request
 * and relays whatever the network service delivers to this object's observers unchanged, null
 * included. Observers stay registered between calls. When building or starting the request throws,
 * the error is only logged and no observer is notified, so a caller waiting for an answer gets
 * none.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Loads the profile of the member logged in at the selected gym
 * (POST member_profile?auth_token=..&gym_id=..). Observers receive the answer as JSON text with
 * first_name, source_properties (membership_number) and photo (photo_url).
 */
public class MemberProfileInfoService extends Observable {

    private final Context context;
    private final MemberProfileInfoServiceHandler serviceHandler;

    public MemberProfileInfoService(Context context) {
        this.context = context;
        serviceHandler = new MemberProfileInfoServiceHandler();
    }

    public void getMemberProfileDetails() {
        String gymId = Preferences.getSelectedGymIDFromPreference(context);
        // The token is stored per gym, so changing the selected gym changes which token is sent.
        String authToken = Preferences.getAuthToken(context, gymId);
        try {
            // Both values go in the query string although the method is POST. Uri.encode keeps
            // characters such as + or & in the token from splitting the query.
            String url = ApiConstants.MIGYM_API_BASE_URL + "member_profile?auth_token=" + Uri.encode(authToken)
                    + "&gym_id=" + Uri.encode(gymId);
            MiGymNetworkService networkService = new MiGymNetworkService(url, context, true, false);
            if (networkService.countObservers() > GymConstants.ZERO) {
                networkService.deleteObservers();
            }
            networkService.addObserver(serviceHandler);
            networkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d(context, "MemberProfileInfoService Exception: " + e);
        }
    }

    class MemberProfileInfoServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            // The answer is passed through without any check, so observers must tell success from
            // failure themselves.
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
