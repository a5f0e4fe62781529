/*
 * Runs on a background thread: it parses a JSON string held since construction, stores the whole
 * response through RealmGymManager under the gym id, and then replaces the two chain feature maps
 * of the GymConfig singleton. onPostExecute runs only after doInBackground returns, so a receiver
 * that reads GymConfig when the broadcast arrives sees the maps this run wrote. Parse failures are
 * only logged.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the "chain_features" of an app configuration response for one gym and puts them into
 * GymConfig, then broadcasts "read_chainfeatures_async_completed". The third argument carries the
 * response JSON (null or an error response saves nothing; the broadcast is sent anyway).
 */
public class SaveChainFeaturesDataFromAPIAsync extends AsyncTask<Void, Void, Void> {

    /**
     * Key of the JSON object whose entries become the feature maps; a response without it is
     * skipped whole.
     */
    private static final String CHAIN_FEATURES = "chain_features";
    private static final String CHAIN_FEATURES_COMPLETED = "read_chainfeatures_async_completed";

    private final Context context;
    private final String gymId;
    private final String appConfigJson;

    public SaveChainFeaturesDataFromAPIAsync(Context context, String clientId, String apiBaseURL) {
        this.context = context;
        this.gymId = clientId;
        this.appConfigJson = apiBaseURL;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (appConfigJson == null) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(appConfigJson);
            // Skips the save when an error key is present, when the status code text equals the
            // error constant, or when there is no chain_features key.
            if (response.has(APIErrorManager.API_RESPONSE_ERROR) || response.has(APIErrorManager.API_ERROR)
                    || APIErrorManager.API_RESPONSE_ERROR.equals(response.optString(APIManager.STATUS_CODE))
                    || !response.has(CHAIN_FEATURES)) {
                return null;
            }
            // The raw response is stored before the features are read. If chain_features is not an
            // object, getJSONObject throws after this save, and GymConfig keeps its old maps.
            RealmGymManager.getInstance().saveChainFeatureData(response.toString(), gymId);

            JSONObject features = response.getJSONObject(CHAIN_FEATURES);
            HashMap<String, String> featureStrings = new HashMap<>();
            HashMap<String, Boolean> featureFlags = new HashMap<>();
            Iterator<String> keys = features.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = features.getString(key);
                featureStrings.put(key, value);
                // Only "true" or "yes" in any case, or exactly "1", count as on. For example
                // "TRUE" and "1" give true, while "0" and "on" give false. The string map keeps
                // the raw value for settings that are not flags.
                featureFlags.put(key, "true".equalsIgnoreCase(value) || "1".equals(value) || "yes".equalsIgnoreCase(value));
            }
            GymConfig gymConfig = GymConfig.getInstance();
            // Both maps are built fresh on each run and handed over whole.
            gymConfig.setChainFeaturesStringMap(featureStrings);
            gymConfig.setChainFeaturesMap(featureFlags);
        } catch (JSONException e) {
            LogUtil.d(context, "SaveChainFeaturesDataFromAPIAsync parse error: " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Intent intent = new Intent(CHAIN_FEATURES_COMPLETED);
        // Limiting the intent to this app's package keeps the broadcast from reaching other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
