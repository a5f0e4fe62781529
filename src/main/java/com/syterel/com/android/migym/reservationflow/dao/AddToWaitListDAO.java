/*
 * Sends a POST request that puts the user on an event's wait list, and reports the outcome to this
 * Observable's observers as a WaitListDetailsModel. addToWaitList reads the stored credentials for
 * the gym, builds the request URL and hands it to MiGymNetworkService, whose reply reaches the
 * inner handler. The handler parses the JSON through parseWaitListResponse and forwards the model.
 * A failure while building or sending the request yields an error model with empty texts, while a
 * reply that is not valid JSON is only logged and observers hear nothing.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class AddToWaitListDAO extends Observable {

    private final Context context;
    /**
     * One handler is reused across calls; as an inner class it can call setChanged and
     * notifyObservers on this DAO.
     */
    private final AddToWaitListDAOPackageHandler addToWaitListDAOHandler;

    private static final String STATUS_MESSAGE = "status_message";
    private static final String MESSAGE = "message";
    private static final String STATUS_CODE = "status_code";

    public AddToWaitListDAO(Context context) {
        this.context = context;
        addToWaitListDAOHandler = new AddToWaitListDAOPackageHandler();
    }

    public void addToWaitList(String cmsEventId, String itemId, String gymId) {
        String authToken = Preferences.getAuthToken(context,gymId);
        String userName=Preferences.getEZFacilityUserName(context,gymId);
        String password=Preferences.getEZFacilityUserPassword(context,gymId);
        String ezfacUserId=Preferences.getEZFacilityUserId(context,gymId);
        try {

            // %1s is a plain %s with width 1, so each value is inserted whole. Spaces are then
            // stripped from the whole URL, e.g. a gym id " 12" becomes "12".
            String waitListURL = String.format(ApiConstants.MIGYM_API_BASE_URL + "waitlist?event_id=%1s&gym_id=%2s", cmsEventId, gymId);
            waitListURL=waitListURL.replaceAll("\\s+", "");
            // The || binds loosest, so in member-assist mode the id is appended even when it is
            // null or blank. Otherwise it must be non-null, non-empty and not the text "Null".
            if (Utilities.isMemberAssist(context)||ezfacUserId!=null&&!ezfacUserId.equalsIgnoreCase("Null")&&!ezfacUserId.equals("")) {
                waitListURL += "&user_id=" + ezfacUserId;
            }

            // A stored token wins over username and password. The pair is sent only when the token
            // is null or "Null"; an empty token sends neither.
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
                waitListURL += "&auth_token=" + authToken;
            } else if ((authToken == null || authToken.equalsIgnoreCase("Null")) && userName != null && password != null && !userName.equals("") && !userName.equalsIgnoreCase("Null") && !password.equals("") && !password.equalsIgnoreCase("Null")) {
                waitListURL+="&username="+UTFEncoding.encode(userName)+"&password="+UTFEncoding.encode(password);
            }

            // item_id is optional and is left out when null or empty.
            if(itemId!=null&&!itemId.equals("")){
                waitListURL+="&item_id="+itemId;
            }

            MiGymNetworkService obj = new MiGymNetworkService(waitListURL, context, false, true, false, true);
            // remove all old observer before adding
            if (obj.countObservers() > 0)
                obj.deleteObservers();
            // Replies come back through addToWaitListDAOHandler.update with the response body as
            // data.
            obj.addObserver(addToWaitListDAOHandler);
            obj.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d("AddToWaitlist Exception", ""+e);
            WaitListDetailsModel errorModel = new WaitListDetailsModel();
            errorModel.isErrorResponse = true;
            errorModel.errorMessage = "";
            errorModel.errorTitle = "";
            // Observable delivers nothing unless setChanged is called first; clearChanged resets
            // the flag for the next notification.
            setChanged();
            notifyObservers(errorModel);
            clearChanged();
        }
    }

    /**
     * Turns the network service's reply into a model and re-publishes it from the DAO, so screens
     * observe the DAO, not the service.
     */
    class AddToWaitListDAOPackageHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            try {
                // data is converted to text before parsing, so a null reply throws
                // NullPointerException, which this catch does not handle.
                JSONObject jsonObj = new JSONObject(data.toString());
                LogUtil.d("AddToWaitlist Response", jsonObj.toString());
                WaitListDetailsModel waitListDetailsModel=parseWaitListResponse(jsonObj);
                setChanged();
                notifyObservers(waitListDetailsModel);
                clearChanged();
            } catch (JSONException je) {
                LogUtil.d("AddToWaitlist Error", je.toString());
            }
        }

    }

    /**
     * The presence of API_RESPONSE_FAILED marks a failure whatever its value, and then only the
     * error texts are filled. Otherwise status code "201" becomes SUCCESS, e.g.
     * {"status_code":"201"} gives SUCCESS while "409" stays "409". A JSONException returns the
     * model with whatever was set before it.
     */
    private WaitListDetailsModel parseWaitListResponse(JSONObject jsonObject){
        WaitListDetailsModel waitListDetailsModel=new WaitListDetailsModel();
        try {
            boolean isErrorResponse = jsonObject.has("API_RESPONSE_FAILED");
            if (isErrorResponse) {
                waitListDetailsModel.isErrorResponse = true;
                waitListDetailsModel.errorMessage = jsonObject.has("error_message") ? jsonObject.getString("error_message") : "";
                waitListDetailsModel.errorTitle = jsonObject.has("error_title") ? jsonObject.getString("error_title") : "";

            }else {
                waitListDetailsModel.message=jsonObject.has(MESSAGE)?jsonObject.getString(MESSAGE):"";
                waitListDetailsModel.status_code=jsonObject.has(STATUS_CODE)?jsonObject.getString(STATUS_CODE):"";
                if(waitListDetailsModel.status_code.equalsIgnoreCase("201")){
                    waitListDetailsModel.status_code="SUCCESS";
                }
                waitListDetailsModel.status_message=jsonObject.has(STATUS_MESSAGE)?jsonObject.getString(STATUS_MESSAGE):"";
            }
        }catch (JSONException je){
            je.printStackTrace();
        }
        return  waitListDetailsModel;
    }
}
