/*
 * Books a class event with a chosen package item on the MiGym API and forwards the reply JSON to
 * this object's observers. bookClassWithSelectedPackage reads the stored token, credentials and
 * user id for the gym, builds the booking URL and starts a POST whose only observer is the inner
 * handler. The handler parses the reply, rewrites a 201 status code to SUCCESS and notifies with
 * the JSON object itself. Observers are not removed after delivery, so they keep receiving every
 * later booking result.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.net.URLEncoder;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageClassDAO extends Observable {
    private MindbodyBookClassDAOPackageHandler bookClassDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;


    private  Context context ;

    public PackageClassDAO(Context context)
    {
        this.context = context;
        // One handler is created per DAO and reused for every booking call.
        bookClassDAOHandler = new MindbodyBookClassDAOPackageHandler();
    }

    public void bookClassWithSelectedPackage(String eventId,String sourceId,String gymLocationId)
    {

        String authToken = Preferences.getAuthToken(context,gymLocationId);
        String userName = Preferences.getEZFacilityUserName(context,gymLocationId);
        String password = Preferences.getEZFacilityUserPassword(context,gymLocationId);
        String userId = Preferences.getEZFacilityUserId(context,gymLocationId);
        try
        {
            // The item id rides inside the second argument, so eventId "77" and sourceId "5" give
            // "...&event_id=77&item_id=5". Neither value is encoded.
            String finalParam =String.format(ApiConstants.MIGYM_API_BASE_URL+"booking?gym_id=%1s&event_id=%2s",gymLocationId,eventId+"&item_id="+sourceId);

            // A usable token wins. Credentials are sent only when the token is null or the text
            // "Null", so an empty token adds neither.
            if (authToken != null &&  !authToken.equals("") && !authToken.equalsIgnoreCase("Null"))
            {
                finalParam += "&auth_token="+authToken;
            }else if((authToken == null || authToken.equalsIgnoreCase("Null")) && (!userName.equals("") && !userName.equalsIgnoreCase("Null")) && (!password.equals("") && !password.equalsIgnoreCase("Null")))
            {
                // Only the username and password are URL-encoded as UTF-8.
                finalParam += "&username="+URLEncoder.encode(userName, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");

            }

            // The user id is added whichever auth method was chosen above.
            if (!userId.equalsIgnoreCase("Null") && !userId.equals(""))
            {
                finalParam += "&user_id="+userId;

            }

            mindbodyNetworkService = new MiGymNetworkService(finalParam,this.context,true,false,false,true);

            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(bookClassDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);

        }catch (Exception ex)
        {
            // Logged under a fixed tag rather than with the context, and observers get nothing.
            LogUtil.d("BookClass Exception", "" + ex);
        }
    }

    /**
     * Changes the object in place and returns the same instance. Any status code other than "201"
     * is left as it is.
     */
    private JSONObject parseResponseData(JSONObject response) throws JSONException {

        if (response.has("status_code") && response.getString("status_code") !=null && response.getString("status_code").equalsIgnoreCase("201"))
        {
            response.put("status_code","SUCCESS");
        }
        return response;
    }

    class MindbodyBookClassDAOPackageHandler implements Observer
    {
        @Override
        public void update(Observable observable, Object data) {
            try
            {
                JSONObject dataObj = new JSONObject(data.toString());
             dataObj = parseResponseData(dataObj);

                LogUtil.d("Book Class Response", dataObj.toString());

                setChanged();
                // Observers receive the JSONObject itself, not a model.
                notifyObservers(dataObj);
                clearChanged();

            } catch (JSONException ex)
            {
                LogUtil.d("Book Class Error", ex.toString());
            }

        }
    }

}
