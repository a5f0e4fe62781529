/*
 * Takes the user off a class wait list through a DELETE to the MiGym API and hands the result to
 * this object's observers as a WaitListDetailsModel. removeFromWaitList builds the wait-list URL
 * from the gym's stored preferences and starts the request with the inner handler as the service's
 * only observer. The handler parses the reply with parseWaitListResponse and then notifies.
 * Observers stay registered after delivery, so each later removal result reaches them too.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.net.URLEncoder;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveFromWaitListDAO  extends Observable

{

    private MiGymNetworkService mindbodyNetworkService;
    private final Context context;
    /**
     * Created once in the constructor and reused for every removal request.
     */
    private final RemoveFromWaitListDAO.RemoveFromWaitListDAOPackageHandler removeFromWaitListDAOHandler;
    private String MESSAGE = "message";
    private String STATUS_CODE = "status_code";
    private String STATUS_MESSAGE = "status_message";

    public RemoveFromWaitListDAO(final Context context) {
        this.context = context;
        removeFromWaitListDAOHandler = new RemoveFromWaitListDAOPackageHandler();

    }

    public void removeFromWaitList(final String eventId, final String gymLocaId)
    {

        String authToken = Preferences.getAuthToken(context,gymLocaId);
        String userName = Preferences.getEZFacilityUserName(context,gymLocaId);
        String password = Preferences.getEZFacilityUserPassword(context,gymLocaId);
        String userId = Preferences.getEZFacilityUserId(context,gymLocaId);

        try {

            // Whitespace is stripped only from the event and gym part. The parameters added below
            // are not touched.
            String finalParam = String.format(ApiConstants.MIGYM_API_BASE_URL+"waitlist?event_id=%1s&gym_id=%2s",eventId,gymLocaId);
            finalParam = finalParam.replaceAll("\\s+", "");

            // In member-assist mode the user id is appended whatever its value. Otherwise it is
            // appended only when present and not exactly "Null", which is a case-sensitive check
            // here, unlike the token check below.
            if(Utilities.isMemberAssist(context)  || (userId != null && !userId.equals("Null") && !userId.equals("")))
            {
                finalParam += "&user_id="+userId;
            }
            // A usable token wins. Credentials are sent only when the token is null or the text
            // "Null" and both values are non-empty, so an empty token adds neither.
            if (authToken != null &&  !authToken.equals("") && !authToken.equalsIgnoreCase("Null"))
            {
                finalParam += "&auth_token="+authToken;
            }else if((authToken == null || authToken.equalsIgnoreCase("Null")) && (!userName.equals("") && !userName.equalsIgnoreCase("Null")) && (!password.equals("") && !password.equalsIgnoreCase("Null")))
            {
                // Credentials are URL-encoded as UTF-8, while the token and ids are appended as
                // stored.
                finalParam += "&username="+URLEncoder.encode(userName, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");

            }

            mindbodyNetworkService = new MiGymNetworkService(finalParam,this.context,false,true,false,true);

            if (mindbodyNetworkService.countObservers() > 0)
            {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(removeFromWaitListDAOHandler);
            // Exceptions from building the URL or starting the call are caught below and only
            // logged.
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.DELETE);

        }catch (Exception e)
        {
            LogUtil.d(context,"RemoveFromWaitlist Exception: "+e);
        }

    }

    class RemoveFromWaitListDAOPackageHandler implements Observer {
        @Override
        public void update(final Observable observable, final Object data) {
            try {

                final JSONObject removeFromWaitResponse = new JSONObject(data.toString());

                LogUtil.d(context, "RemoveFromWaitlist Response: " + removeFromWaitResponse.toString());

                // Parsing happens before setChanged. A JSONException from the reply text skips
                // both, and no observer is notified.
                final WaitListDetailsModel removeFromClassWaitListResponseModel = parseWaitListResponse(removeFromWaitResponse);

                setChanged();
                notifyObservers(removeFromClassWaitListResponseModel);
                clearChanged();

            } catch (JSONException e) {
                LogUtil.d(context, "RemoveFromWaitlist Error: " + e.toString());
            }
        }
    }

    private WaitListDetailsModel parseWaitListResponse(final JSONObject response) {

        WaitListDetailsModel removeFromWaitList = new WaitListDetailsModel();

        try {

            // A reply carrying the API_RESPONSE_FAILED key becomes an error model with only its
            // title and message read.
            if (response.has("API_RESPONSE_FAILED"))
            {
                removeFromWaitList.isErrorResponse = true;
                removeFromWaitList.errorMessage  = response.has("error_message") ? response.getString("error_message") : "";
                removeFromWaitList.errorTitle = response.has("error_title") ? response.getString("error_title") : "";
            }
            else
            {

                // A missing key leaves the field as an empty string rather than null.
                removeFromWaitList.message = response.has(MESSAGE) ? response.getString(MESSAGE) : "";
                removeFromWaitList.status_code = response.has(STATUS_CODE) ? response.getString(STATUS_CODE) : "";
                // Only a status code of "200" becomes "SUCCESS". For example, "204" stays "204",
                // and a missing code stays empty.
                if (removeFromWaitList.status_code.equalsIgnoreCase("200"))
                {
                    removeFromWaitList.status_code = "SUCCESS";
                }
                removeFromWaitList.status_message = response.has(STATUS_MESSAGE) ? response.getString(STATUS_MESSAGE) : "";

            }


        } catch (JSONException e) {
            // A parse failure is printed rather than logged through LogUtil, and the partly filled
            // model is still returned.
            e.printStackTrace();
        }

        return removeFromWaitList;
    }
}
