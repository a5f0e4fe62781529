/*
 * Logs the user out of one gym on the MiGym API and reports the outcome to this object's observers
 * as a UserModel. callLogoutAPI reads the stored auth token for the gym and starts a POST with the
 * inner handler as the service's only observer. The handler passes the reply through
 * parseResponse. A reply without an error, or one whose error code marks the token as invalid,
 * clears the stored login data, and any other error becomes an error model. Observers are removed
 * after each reply.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.UserModel;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutDAO extends Observable {
    private MindbodyLogoutDAOHandler mindbodyLogoutDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;

    private String STATUS_CODE = "status_code";
    private String STATUS_MESSAGE = "status_message";

    private Context context = null;

    public LogoutDAO(Context context,String gymLocationId,String userNameToCheck) {
        this.context = context;
        // The gym id and user name kept here decide whose login data is cleared. callLogoutAPI's
        // own gym id only selects which stored token is sent.
        mindbodyLogoutDAOHandler = new MindbodyLogoutDAOHandler(gymLocationId,userNameToCheck);
    }

    public void callLogoutAPI(String gymLocationId)
    {
        String authToken = Preferences.getAuthToken(context,gymLocationId);

        try {
            // The token is appended as stored, without encoding.
            String finalParam = ApiConstants.MIGYM_API_BASE_URL + "logout?auth_token=" + authToken;
            mindbodyNetworkService = new MiGymNetworkService(finalParam, this.context, true, false,false,true);

            if (mindbodyNetworkService.countObservers() > GymConstants.ZERO) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(mindbodyLogoutDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);

        }catch (Exception ex)
        {
            // Failures are only logged, and no observer is notified.
            LogUtil.d(this.context,"LogoutDAO authenticateUser Exception: "+ex);
        }
    }

    private UserModel parseResponse(final JSONObject response,String gymLocationId,String userNameToCheck) {
        UserModel logoutDetailModel = new UserModel();
        try {

            JSONObject obj = response;

            int error = 0;
            String errorCode = "";
            // APIErrorManager turns the error object into a JSON string. That string's error_code
            // decides the branch below, and its fields replace the raw reply as the source for the
            // model.
            if (response.has("error")) {
                error = 1;

                JSONObject errorObj = response.getJSONObject("error");


                String errorJsonString = APIErrorManager.processAPIErrorResponse(errorObj);
                JSONObject errorjsonObj = new JSONObject(errorJsonString);

                errorCode = errorjsonObj.has("error_code") ? errorjsonObj.getString("error_code") : "";

                    obj = errorjsonObj;

            }

            // An invalid auth token still counts as a completed logout
            if ((error == 0) || ((error == 1) && errorCode.equalsIgnoreCase("mg_invalid_auth_token")))
            {

                // Reached when there is no error, or when the error code is mg_invalid_auth_token
                // in any case. In the second case the status fields come from the processed error
                // object.
                LoginUtil.clearLoginData(context,gymLocationId,userNameToCheck);
                logoutDetailModel.statusCode = obj.has(STATUS_CODE) ? obj.getString(STATUS_CODE) : "";
                logoutDetailModel.statusMessage = obj.has(STATUS_MESSAGE) ? obj.getString(STATUS_MESSAGE) : "";

            } else {

                // Any other error code, including the empty one from an error without error_code,
                // lands here and leaves login data untouched.
                logoutDetailModel.isErrorResponse = true;
                logoutDetailModel.errorMessage  = obj.has("error_message") ? obj.getString("error_message") : "";
                logoutDetailModel.errorTitle = obj.has("error_title") ? obj.getString("error_title") : "";
            }

        } catch (JSONException ex) {

            // A JSONException, for example when "error" is not an object, returns the model as
            // filled so far.
            LogUtil.d(context, "Logout Response: " + ex.toString());
        }

        return logoutDetailModel;
    }

    class MindbodyLogoutDAOHandler implements Observer {

        private  final String userNameToCheck;
        private final String gymLocationId;

        public MindbodyLogoutDAOHandler(String gymLocationId,String userNameToCheck) {
            this.userNameToCheck = userNameToCheck;
            this.gymLocationId= gymLocationId;
        }
        @Override
        public void update(Observable observable, Object data) {
            try {

                // A reply that is not valid JSON is logged below and never reaches observers.
                JSONObject logoutResponse = new JSONObject(data.toString());
                LogUtil.d(context, "Logout Response: " + logoutResponse.toString());
                UserModel logoutDetailModel;

                // The flag is set before parsing so the notify call right after delivers. All
                // observers are then removed after this single delivery.
                setChanged();
                logoutDetailModel = parseResponse(logoutResponse,this.gymLocationId,this.userNameToCheck);
                notifyObservers(logoutDetailModel);
                clearChanged();
                deleteObservers();


            } catch (JSONException ex) {

                LogUtil.d(context, "Logout Response: " + ex.toString());
            }

        }

    }
}
