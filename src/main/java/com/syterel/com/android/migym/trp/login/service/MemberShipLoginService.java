/*
 * Sends a membership login to the current chain's login service and hands the parsed result back.
 * callMemberShipLoginService stores the caller's Observer and starts an AsyncTask. The task builds
 * the endpoint from the chain name and posts the member's details in the background. Then, on the
 * main thread, it parses the reply into a MembershipLogin and delivers it to that Observer. A
 * network or write failure becomes a fixed CONNECTION_TIMOUT reply, and a reply that is not a JSON
 * object is mapped to the same status, so both cases reach the caller in the same form.
 */
package com.syterel.com.android.migym.trp.login.service;

import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will handle membership login related services
 */

public class MemberShipLoginService extends Observable{
    /**
     * Form field that carries the whole JSON payload as a single string value.
     */
    private static final String PARAM_KEY = "loginInfo";
    private static final String MEMBERSHIP_ID ="membership_id";
    private static final String EMAIL               ="email";
    private static final String LAST_NAME           ="last_name";
    private static final String FIRST_NAME          ="first_name";
    private static final String MOBILE_NUMBER       ="mobile_phone";
    private static final String STATUS_CODE         ="status_code";
    private static final String STATUS_MESSAGE      ="status_message";
    private static final String BARCODE             ="barcode";
    private static final String ZIP_CODE            ="zip";
    private static final String ADDRESS             ="address";
    private static final String FAVORITE_RESULT_ID  ="favorite_result_id";
    private static final String REMOTE_USER_ID      ="remote_user_id";

    private Context myActivity;
    /**
     * Set by each task's constructor, not by the service, so it holds the URL built by the most
     * recently created task.
     */
    private String memShipLoginApi;
    private Observer observer;

    /**
     *
     * @param con Activity context
     */
    public MemberShipLoginService(Context con){
        myActivity =con;
    }

    /**
     * call login method
     * @param memberShipLogin {@link MembershipLogin} object
     * @param observer Observer listener
     */
    public void callMemberShipLoginService(MembershipLogin memberShipLogin,Observer observer)
    {
        // The observer is kept in a shared field, and each task takes its own copy when created,
        // so an earlier task still running reports to the observer it was started with.
        this.observer = observer;
        MemberShipLoginRegisterTask task= new MemberShipLoginRegisterTask(myActivity,memberShipLogin);
        task.execute();
    }
    /**
     * Runs doPost off the main thread and delivers the result on the main thread. An AsyncTask
     * instance can be executed only once, so every login call creates a new task.
     */
    public class MemberShipLoginRegisterTask extends AsyncTask<String,Void,String> {
        private MembershipLogin  memberShipLogin;
        private Observer taskObserver;
        MemberShipLoginRegisterTask(Context activity, MembershipLogin regInfo) {
            memberShipLogin         = regInfo;
            taskObserver            = observer;
            // Fills %1$s with the current chain name, so the login goes to that chain's path.
            memShipLoginApi         = String.format("https://login-service.example/MiGymServices/%1$s/login", GymConfig.getInstance().getCurrentChainName());

        }

        @Override
        protected String doInBackground(String... params) {

            String result;
            result = doPost();
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                result= APIManager.processAPIResult(result,myActivity,false,false,false,true);
                LogUtil.d("TRP login response",result);
                JSONObject jObjectResult = new JSONObject(result);
                MembershipLogin mLogin = parseResponse(jObjectResult);

                // setChanged must come before notifyObservers, or Observable skips the
                // notification. Observers registered through addObserver get a null argument,
                // while only taskObserver receives the parsed MembershipLogin.
                setChanged();
                notifyObservers();
                taskObserver.update(MemberShipLoginService.this, mLogin);

                super.onPostExecute(result);
            } catch (JSONException e) {
                // On a parse failure observers get the failure status that doPost gives a failed call.
                LogUtil.d("TRP login error",""+e.toString());
                MembershipLogin failed = new MembershipLogin();
                failed.statusCode = "CONNECTION_TIMOUT";
                failed.statusMessage = "Your connection time out";
                setChanged();
                notifyObservers();
                taskObserver.update(MemberShipLoginService.this, failed);
            }


        }

        private MembershipLogin parseResponse(JSONObject jObjectResult) {
            MembershipLogin obj= new MembershipLogin();
            try{
                String statusCode = jObjectResult.getString(STATUS_CODE);
                statusCode = statusCode.trim();
                // The status is trimmed and compared case-insensitively, so " success " and
                // "Success" both take this branch. Any other value is treated as a failure, and
                // only its message is read.
                if("SUCCESS".equalsIgnoreCase(statusCode)) {
                    obj.memeberShipNumber = jObjectResult.getString(BARCODE);
                    obj.fName = jObjectResult.getString(FIRST_NAME);
                    obj.lName = jObjectResult.getString(LAST_NAME);
                    obj.email = jObjectResult.getString(EMAIL);
                    obj.mobileNumber = jObjectResult.getString(MOBILE_NUMBER);
                    obj.postalCode = jObjectResult.getString(ZIP_CODE);
                    obj.street = jObjectResult.getString(ADDRESS);
                    obj.favoriteResultId = jObjectResult.getString(FAVORITE_RESULT_ID);
                    obj.remoteUserId = jObjectResult.getString(REMOTE_USER_ID);
                    // statusCode is set only after all nine fields are read. If any key is
                    // missing, getString above throws and the catch below logs it, and the
                    // returned object carries the fields read so far with statusCode left at its
                    // default.
                    obj.statusCode = statusCode;
                    obj.statusMessage = "";

                } else {
                    obj.statusCode = statusCode;
                    obj.statusMessage = jObjectResult.getString(STATUS_MESSAGE);
                }

            }catch (JSONException e){
                LogUtil.d("JSONException",""+e.toString());
            }

            return obj;
        }

        private String doPost(){

            try {
                HttpsURLConnection httpsURLConnection = APIManager.getHTTPSURLConnection(memShipLoginApi, "POST",null);
                httpsURLConnection.setDoOutput(true);


                JSONObject jObject = new JSONObject();
                // The request sends the member number under membership_id, while a successful
                // reply returns it under barcode.
                jObject.accumulate(MEMBERSHIP_ID, memberShipLogin.memeberShipNumber);
                jObject.accumulate(EMAIL, memberShipLogin.email);
                jObject.accumulate(FIRST_NAME, memberShipLogin.fName);
                jObject.accumulate(LAST_NAME, memberShipLogin.lName);
                jObject.accumulate(ZIP_CODE, memberShipLogin.postalCode);
                jObject.accumulate(ADDRESS, memberShipLogin.street);
                jObject.accumulate(MOBILE_NUMBER,memberShipLogin.mobileNumber);


                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put(PARAM_KEY, jObject.toString());
                // Prepare data intended for server
                try {
                    // Opening the output stream connects and sends the request headers, so the
                    // POST body must be fully written and closed before the response is read
                    // below.
                    OutputStream os = httpsURLConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, StandardCharsets.UTF_8));

                    try {
                        writer.write(APIManager.getQuery(postDataParams));
                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }
                } catch (Exception e) {
                    // The connection is dropped and the error rethrown so that the outer catch
                    // turns it into the failure reply.
                    httpsURLConnection.disconnect();
                    throw e;
                }

                httpsURLConnection.connect();
                return APIManager.getHTTPSInputStreamAndProcess(httpsURLConnection);

            } catch (Exception e) {
                // A hand-built reply using the same status_code and status_message keys as the
                // server, so onPostExecute and parseResponse handle a failed call like a failure
                // reported by the server.
                return "{\""+STATUS_CODE+"\":\"CONNECTION_TIMOUT\",\""+STATUS_MESSAGE+"\":\"Your connection time out\"}";
            }
        }

    }

}
