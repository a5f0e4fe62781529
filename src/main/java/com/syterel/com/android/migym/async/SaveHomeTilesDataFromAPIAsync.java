/*
 * Parses the JSON string only to screen for an error response, then hands the original text to
 * RealmGymManager on a background thread. The completion broadcast follows in onPostExecute
 * whatever the outcome. The gym id appears only in the log message.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the home tiles of a home screen response, then broadcasts "read_hometiles_async_completed".
 * The third argument carries the response JSON; null or an error response keeps the stored tiles,
 * and the broadcast is sent anyway.
 */
public class SaveHomeTilesDataFromAPIAsync extends AsyncTask<Void, Void, Void> {

    private static final String HOME_TILES_COMPLETED = "read_hometiles_async_completed";

    private final Context context;
    private final String gymId;
    private final String homeScreenJson;

    public SaveHomeTilesDataFromAPIAsync(Context context, String clientId, String apiBaseURL) {
        this.context = context;
        this.gymId = clientId;
        this.homeScreenJson = apiBaseURL;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (homeScreenJson == null) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(homeScreenJson);
            // Unlike the chain features task, no key is required here, so any JSON object without
            // the three error signs is saved. Text that is not JSON throws at the parse above, so
            // it is logged and nothing is stored.
            if (!response.has(APIErrorManager.API_RESPONSE_ERROR) && !response.has(APIErrorManager.API_ERROR)
                    && !APIErrorManager.API_RESPONSE_ERROR.equals(response.optString(APIManager.STATUS_CODE))) {
                // Stores the string as received, not the re-serialized JSONObject.
                RealmGymManager.getInstance().saveHomeTilesData(homeScreenJson);
            }
        } catch (JSONException e) {
            LogUtil.d(context, "SaveHomeTilesDataFromAPIAsync parse error for gym " + gymId + ": " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Intent intent = new Intent(HOME_TILES_COMPLETED);
        // Limiting the intent to this app's package keeps the broadcast from reaching other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
