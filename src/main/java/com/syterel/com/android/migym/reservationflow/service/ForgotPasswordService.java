package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the booking system's account recovery links for the gym being logged in to (the selected
 * event's gym, else the selected gym): GET login/recovery?gym_id=&lt;gym&gt;. Observers receive the
 * processed reply as a JSONObject with the optional forgot_password_url and recover_username_url,
 * or null when the reply is not JSON.
 */
public class ForgotPasswordService extends Observable {

    private final Context context;
    private final ForgotPasswordServiceHandler forgotPasswordServiceHandler;

    public ForgotPasswordService(Context context) {
        this.context = context;
        forgotPasswordServiceHandler = new ForgotPasswordServiceHandler();
    }

    public void getForgetPasswordDetails() {
        String gymId = Preferences.getSelectedGymIDFromPreference(context);
        RealmEvent selectedEvent = RealmGymManager.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(context));
        if (selectedEvent != null && selectedEvent.getGymId() != null) {
            gymId = selectedEvent.getGymId();
        }
        try {
            String recoveryUrl = String.format(ApiConstants.MIGYM_API_BASE_URL + "login/recovery?gym_id=%1s", gymId)
                    .replaceAll("\\s+", "");
            // Nobody is logged in yet, so an error here must not start a session re-login.
            MiGymNetworkService networkService = new MiGymNetworkService(false, recoveryUrl, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(forgotPasswordServiceHandler);
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "ForgotPasswordService getForgetPasswordDetails Exception: " + e);
        }
    }

    class ForgotPasswordServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            JSONObject response = null;
            try {
                response = new JSONObject(String.valueOf(data));
                LogUtil.d(context, "Login recovery Response: " + response.toString());
            } catch (JSONException e) {
                LogUtil.d(context, "Login recovery Response: " + e.toString());
            }
            setChanged();
            notifyObservers(response);
            clearChanged();
        }
    }
}
