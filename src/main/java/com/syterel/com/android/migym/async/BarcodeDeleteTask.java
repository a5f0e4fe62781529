package com.syterel.com.android.migym.async;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Removes a membership card number of the selected gym at the gym API
 * (POST membercard/delete?gym_id=..&barcode=..). The card is already gone from the device; the
 * answer is only logged.
 */
public class BarcodeDeleteTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "BarcodeDeleteTask";
    private final Context context;
    private final String barcode;
    private final String gymId;

    public BarcodeDeleteTask(Context context, String barcode) {
        this.context = context;
        this.barcode = barcode;
        // Read now, on the caller's thread, while the card's gym is still the selected one.
        this.gymId = Preferences.getSelectedGymIDFromPreference(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        String serverOutput = "{\"" + APIManager.STATUS_CODE + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
        String url = ApiConstants.MIGYM_API_BASE_URL + "membercard/delete?gym_id=" + Uri.encode(gymId)
                + "&barcode=" + Uri.encode(barcode);
        try {
            if (url.startsWith("http://")) {
                HttpURLConnection connection = APIManager.getHTTPURLConnection(url, APIManager.METHOD_POST, context);
                serverOutput = APIManager.getHTTPInputStreamAndProcess(connection);
            } else {
                HttpsURLConnection connection = APIManager.getHTTPSURLConnection(url, APIManager.METHOD_POST, context);
                serverOutput = APIManager.getHTTPSInputStreamAndProcess(connection);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "" + e);
        }
        return serverOutput;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.d(TAG, APIManager.processAPIResult(result, context, false, false, false, false));
    }
}
