/*
 * Cancels the user's booking for an event with a DELETE request on the same booking endpoint used
 * for booking, and reports the outcome to this Observable's observers as a CancelDetailsModel.
 * cancelClass builds the URL from the gym's stored credentials and passes it to
 * MiGymNetworkService. The inner handler parses the reply with parseResponse, or sends an error
 * model when the reply is not valid JSON. A failure while building or sending the request is only
 * logged, so observers hear nothing then.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.CancelDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.net.URLEncoder;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelClassDAO extends Observable {

    private Context context;
    private MindbodyBookClassDAOPackageHandler bookClassDAOHandler;

    public CancelClassDAO(Context context) {
        this.context = context;
        bookClassDAOHandler = new MindbodyBookClassDAOPackageHandler();
    }

    public void cancelClass(String cmsEventId, String gymId ) {
        String authToken =Preferences.getAuthToken(context,gymId);
        String userName=Preferences.getEZFacilityUserName(context,gymId);
        String password=Preferences.getEZFacilityUserPassword(context,gymId);
        String ezfacUserId=Preferences.getEZFacilityUserId(context,gymId);
        try {

            String cancelClassURL = String.format(ApiConstants.MIGYM_API_BASE_URL+ "booking?gym_id=%1s&event_id=%2s", gymId, cmsEventId);
            // Whitespace is stripped from the URL before any credentials are appended, so the
            // encoded username and password keep their own characters.
            cancelClassURL=cancelClassURL.replaceAll("\\s+", "");
            // A token wins over the credential pair, and an empty token sends neither.
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
              cancelClassURL+= "&auth_token=" + authToken;
            } else if ((authToken == null || authToken.equalsIgnoreCase("Null")) && !userName.equals("") && !userName.equalsIgnoreCase("Null") && !password.equals("") && !password.equalsIgnoreCase("Null")) {
                cancelClassURL+="&username="+URLEncoder.encode(userName, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");
            }
            // Because || binds loosest, member-assist mode appends the id even when it is null or
            // blank.
            if(Utilities.isMemberAssist(context)||ezfacUserId!=null&&!ezfacUserId.equalsIgnoreCase("Null")&&!ezfacUserId.equals(""))
            {
                cancelClassURL+= "&user_id=" + ezfacUserId;
            }

            MiGymNetworkService obj = new MiGymNetworkService(cancelClassURL, context, true, false);
            // remove all old observer before adding
            if (obj.countObservers() > 0)
                obj.deleteObservers();
            obj.addObserver(bookClassDAOHandler);
            // The HTTP method alone tells this cancel request apart from a booking, since the URL
            // has the same shape.
            obj.Execute(MiGymNetworkService.RequestMethod.DELETE);
        } catch (Exception e) {
            LogUtil.d("BookClass Exception", ""+e);

        }
    }

    /**
     * Parses the service reply and republishes the result, or an error model for invalid JSON, to
     * the DAO's observers.
     */
    class MindbodyBookClassDAOPackageHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            try {
                JSONObject jsonObj = new JSONObject(data.toString());
                LogUtil.d("Book Class Response", jsonObj.toString());
                // setChanged only raises Observable's flag, so calling it before parsing still
                // lets the following notifyObservers deliver.
                setChanged();
                CancelDetailsModel cancelDetailsModel = parseResponse(jsonObj);

                notifyObservers(cancelDetailsModel);
                clearChanged();

            } catch (JSONException je) {
                LogUtil.d("Book Class Error", je.toString());
                CancelDetailsModel errorModel = new CancelDetailsModel();
                errorModel.isErrorResponse = true;
                errorModel.errorMessage = "";
                errorModel.errorTitle = "";
                setChanged();
                notifyObservers(errorModel);
                clearChanged();
            }
        }

    }

    /**
     * API_RESPONSE_FAILED selects the error texts; otherwise the status code and message are read.
     */
    private CancelDetailsModel parseResponse(JSONObject jsonObject){
        CancelDetailsModel cancelDetailsModel = new CancelDetailsModel();

        try {
            boolean isErrorResponse = jsonObject.has("API_RESPONSE_FAILED");
            if (isErrorResponse) {
                cancelDetailsModel.isErrorResponse = true;
                cancelDetailsModel.errorMessage = jsonObject.has("error_message") ? jsonObject.getString("error_message") : "";
                cancelDetailsModel.errorTitle = jsonObject.has("error_title") ? jsonObject.getString("error_title") : "";

            }else {

                // A missing status_code counts as success and "200" is rewritten to SUCCESS. For
                // example, {} gives SUCCESS with an empty message, while "404" stays "404".
                cancelDetailsModel.statusCode = jsonObject.has("status_code") ? jsonObject.getString("status_code") : "SUCCESS";
                cancelDetailsModel.statusMessage = jsonObject.has("status_message") ? jsonObject.getString("status_message") : "";
                if(cancelDetailsModel.statusCode.equalsIgnoreCase("200")){
                    cancelDetailsModel.statusCode="SUCCESS";
                }
            }
        }catch (JSONException je){

            je.printStackTrace();
        }

        return  cancelDetailsModel;

    }



}
