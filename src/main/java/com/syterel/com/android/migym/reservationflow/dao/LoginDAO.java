/*
 * Sends a login request to the MiGym API and turns the JSON reply into a UserModel for whoever
 * observes this object. callLoginAPI builds the login URL and starts a network service whose only
 * observer is the inner handler. When the service reports a reply, the handler logs it, runs it
 * through parseResponse and passes the model to this object's observers. A successful reply's user
 * id and auth token are stored through LoginUtil during parsing. Observers are dropped after each
 * reply, so a caller must register again before every login call.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.reservationflow.model.UserModel;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDAO extends Observable
{
    private MindbodyLoginDAOHandler mindbodyLoginDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;

    private Context context = null;
    private static final String MESSAGE = "message";

    private static final String USER_ID = "user_id";
    private String STATUS_CODE = "status_code";
    private String FIRST_NAME = "first_name";
    private String AUTH_TOKEN = "auth_token";
    private String LAST_NAME = "last_name";
    private String FAVORITE_ID = "favorite_result_id";
    private String REMOTE_USER_ID = "remote_user_id";
    private String STATUS_MESSAGE = "status_message";

    private String PARAM_KEY = "loginInfo";

    public LoginDAO(Context context,String username,String password,String gymLocationId)
    {
        this.context = context;
        // The handler keeps these credentials and later saves them on success. The ones passed to
        // callLoginAPI go only into the request, so both sets should match.
        mindbodyLoginDAOHandler = new MindbodyLoginDAOHandler(username,password,gymLocationId);
    }

    public void callLoginAPI(String username, String password, String gymLocationId, boolean isLoginPressed)
    {
        try
        {

            // Username and password are encoded before formatting; the gym id is not.
            username = UTFEncoding.encode(username);
            password = UTFEncoding.encode(password);
            // The three placeholders receive username, password and gym id in that order.
            String finalParam = String.format(ApiConstants.MIGYM_API_BASE_URL+"login?username=%1s&password=%2s&gym_id=%3s",username,password,gymLocationId);
            // Strips every whitespace run from the whole URL, including any inside the gym id,
            // after the encoding above.
            finalParam = finalParam.replaceAll("\\s+", "");
            mindbodyNetworkService = new MiGymNetworkService(false,finalParam,context,isLoginPressed,false);

            // Clears any observers already on the service, so the handler added next is its only
            // one.
            if (mindbodyNetworkService.countObservers() > GymConstants.ZERO)
            {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(mindbodyLoginDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);

        } catch (Exception e)
        {
            // A failure while building or starting the request is only logged, and observers of
            // this DAO then get no callback.
            LogUtil.d(context, "LoginDAO callLoginAPI Exception" + e);
        }

    }


    private UserModel parseResponse(JSONObject response,String username, String password, String gymLocationId)
    {
        UserModel loginDetailModel = new UserModel();

        try
        {
            // A reply carrying the API_RESPONSE_FAILED key is treated as an error. Only its title
            // and message are read, and nothing is saved.
            if (response.has("API_RESPONSE_FAILED"))
            {
                loginDetailModel.isErrorResponse = true;
                loginDetailModel.errorMessage  = response.has("error_message") ? response.getString("error_message") : "";
                loginDetailModel.errorTitle = response.has("error_title") ? response.getString("error_title") : "";
            }
            else
            {
                // A missing key leaves the field as an empty string rather than null.
                loginDetailModel.firstName = response.has(FIRST_NAME) ? response.getString(FIRST_NAME) : "";
                loginDetailModel.lastName = response.has(LAST_NAME) ? response.getString(LAST_NAME) : "";
                loginDetailModel.favoriteResultId = response.has(FAVORITE_ID) ? response.getString(FAVORITE_ID) : "";

                loginDetailModel.remotUserId = response.has(REMOTE_USER_ID) ? response.getString(REMOTE_USER_ID) : "";
                // Falls back to user_id when remote_user_id is null or the text "Null" in any
                // case. For example, remote_user_id "NULL" with user_id "42" gives "42". A missing
                // remote_user_id gives an empty string and no fallback.
                if (loginDetailModel.remotUserId == null || loginDetailModel.remotUserId.equalsIgnoreCase("Null"))
                {
                    loginDetailModel.remotUserId = response.has(USER_ID) ? response.getString(USER_ID) : "";
                    }

                loginDetailModel.statusCode = response.has(STATUS_CODE) ? response.getString(STATUS_CODE) : "";
                loginDetailModel.statusMessage = response.has(STATUS_MESSAGE) ? response.getString(STATUS_MESSAGE) : "";

                loginDetailModel.user_auth_token = response.has(AUTH_TOKEN) ? response.getString(AUTH_TOKEN) : "";


                // Saves the constructor's credentials with the id and token chosen above, even if
                // either is empty.
                LoginUtil.saveLoginData(context,gymLocationId,username,password,loginDetailModel.remotUserId,loginDetailModel.user_auth_token);

            }

        } catch (JSONException ex)
        {


            // On a JSONException the model is returned as filled so far, and the save above is
            // skipped if the failure came before it.
            LogUtil.d(context, "Login Response " + ex.toString());
        }

        return loginDetailModel;
    }

    class MindbodyLoginDAOHandler implements Observer
    {
        private  final String username;
        private final String password;
        private final String gymLocationId;

        public MindbodyLoginDAOHandler(String username,String password,String gymLocationId) {

            this.username = username;
            this.password = password;
            this.gymLocationId = gymLocationId;
        }
        @Override
        public void update(Observable observable, Object data)
        {
            try
            {
                // If the reply text is not a JSON object, the JSONException is caught below and no
                // observer is notified.
                JSONObject response = new JSONObject(data.toString());
                // Log a copy without the auth token
                JSONObject loggedResponse = new JSONObject(response.toString());
                loggedResponse.remove(AUTH_TOKEN);
                LogUtil.d(context, "Login Response:  " + loggedResponse.toString());
                // Marks this DAO, not the service, as changed, since notifyObservers delivers only
                // while the flag is set.
                setChanged();
                UserModel loginDetailModel = parseResponse(response,this.username,this.password,this.gymLocationId);
                notifyObservers(loginDetailModel);
                clearChanged();
                // Removes every observer after one delivery, so each login caller must add itself
                // again.
                deleteObservers();
            } catch (JSONException ex)
            {
                LogUtil.d(context, "Login Response: " + ex.toString());
            }
        }
    }


    }
