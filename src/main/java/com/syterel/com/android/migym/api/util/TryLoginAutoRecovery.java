/*
 * Logs in again with the stored credentials of the selected gym and saves the new auth token,
 * showing a progress dialog while it runs. onPreExecute shows the dialog and sets the retry count
 * to 1. doInBackground then builds the login URL and POSTs it over HTTPS. onPostExecute dismisses
 * the dialog, runs processAPIResult and stores any auth_token. The task must be started from the
 * main thread with an Activity context, which the dialog needs.
 */
package com.syterel.com.android.migym.api.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;
import com.syterel.com.migym.memberme.R;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class TryLoginAutoRecovery extends AsyncTask<String, Void, String> {

    private final Context context;
    private ProgressBarController mProgressBarController;
    private String urlString;
    private boolean loadFromCache = false;
    private boolean returnStatusCodeInResponse = false;
    private boolean showAlertDialogInErrorResponse = false;
    private boolean showToastInErrorResponse = false;
    private boolean autoRecoveryEnabled = true;

    public TryLoginAutoRecovery(Context c) {
        super();
        this.context = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog(context);
        Preferences.setAutoRecoveryRetryCount(1, context);
    }

    @Override
    protected String doInBackground(String... arg0) {
        // Kept as the result if the request throws. It has no auth_token, so nothing is saved.
        String serverOutput = "{\"" + APIManager.STATUS_CODE + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";

        String selectedGymID = Preferences.getSelectedGymIDFromPreference(context);
        String ezFacilityUserName = Preferences.getEZFacilityUserName(context, selectedGymID);
        String ezFacilityPassword = Preferences.getEZFacilityUserPassword(context, selectedGymID);

        ezFacilityUserName = UTFEncoding.encode(ezFacilityUserName);
        ezFacilityPassword = UTFEncoding.encode(ezFacilityPassword);

        // The placeholders are filled in order with the encoded user name, the password and the
        // gym ID.
        urlString = String.format(ApiConstants.MIGYM_API_BASE_URL + "login?username=%1s&password=%2s&gym_id=%3s",

                ezFacilityUserName, ezFacilityPassword, selectedGymID);
        // Removes every whitespace character from the whole URL, including any left in the encoded
        // values.
        urlString = urlString.replaceAll("\\s+", "");

        try {

            HttpsURLConnection urlConnection = APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_POST, context), context, loadFromCache);

            serverOutput = APIManager.getHTTPSInputStreamAndProcess(urlConnection);

        } catch (Exception e) {
            // Keep the connection-failed response
        }

        return serverOutput;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissDialog();
        // On success, processAPIResult unwraps the result object, which is where auth_token is
        // looked for. On an error it returns message text, so the JSON parse below fails and is
        // only logged.
        String login = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);
        try {
            // The new token of the re-login replaces the one the API no longer accepts.
            JSONObject loginObject = new JSONObject(login);
            if (loginObject.has("auth_token")) {
                Preferences.saveAuthToken(context, loginObject.getString("auth_token"), Preferences.getSelectedGymIDFromPreference(context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDialog(Context c) {
        // The cast requires the context to be an Activity.
        mProgressBarController = new ProgressBarController((Activity) c);
        mProgressBarController.show(c.getResources().getString(R.string.please_wait));
    }

    private void dismissDialog() {
        // Relies on onPreExecute having created the controller first.
        mProgressBarController.dismiss();
    }

}
