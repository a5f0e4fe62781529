/*
 * getGymsListForChain picks the chain id (the saved preference, else GymConfig), adds the optional
 * filters, and starts a GET. The handler passes every reply, including the null used when the
 * request could not start, to a SaveChainGymsTask. The task checks and saves the reply on a pool
 * thread. Back on the main thread it updates the one-gym flag, lowers the running flag,
 * broadcasts, and notifies observers with the raw reply. This class only lowers the running flag,
 * never raises it.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads every gym of the current chain ("gyms?chain_id=") and saves them as RealmGym objects.
 * When the save is done it lowers GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING and broadcasts
 * "read_chain_gyms_async_task_finished", also after a failed request.
 */
public class ChainGymsService extends Observable {

    private static final String CHAIN_GYMS_API = "gyms?chain_id=";
    private static final String CHAIN_GYMS_FINISHED = "read_chain_gyms_async_task_finished";
    private static final String JSON_GYMS = "gyms";

    private final Context context;
    private final ChainGymsHandler chainGymsHandler;
    /**
     * Replaced on each call; it holds the last request started.
     */
    private MiGymNetworkService mindbodyNetworkService;

    public ChainGymsService(Context context) {
        this.context = context;
        chainGymsHandler = new ChainGymsHandler();
    }

    /**
     * Every argument is optional: an empty one is left out of the request.
     */
    public void getGymsListForChain(String search, String latitude, String longitude, String radius) {
        String chainId = Preferences.getCurrentChainIDFromPreference(context);
        // An empty saved id counts as missing, just like null.
        if (chainId == null || chainId.equals("")) {
            chainId = GymConfig.getInstance().getChain_ID();
        }
        try {
            // A chain id that is still null after the fallback is sent as an empty value:
            // "gyms?chain_id=".
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + CHAIN_GYMS_API + Uri.encode(chainId == null ? "" : chainId)
                    + optionalParameter("search", search) + optionalParameter("lat", latitude)
                    + optionalParameter("lon", longitude) + optionalParameter("radius", radius);
            mindbodyNetworkService = new MiGymNetworkService(apiUrl, context, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(chainGymsHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "ChainGymsService Exception: " + e);
            // Calling the handler directly still runs the save task, so the flag is lowered and
            // the broadcast is sent even when no request went out.
            chainGymsHandler.update(null, null);
        }
    }

    private static String optionalParameter(String name, String value) {
        // Values are trimmed and encoded. For example, ("lat", " 51.5 ") gives "&lat=51.5", while
        // ("lat", "  ") or null gives "".
        return value == null || value.trim().equals("") ? "" : "&" + name + "=" + Uri.encode(value.trim());
    }

    /**
     * Returns the gyms array of a successful response, or null for an error or a failed request.
     */
    private static JSONArray getGymsFromResponse(Object data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(data.toString());
            // A reply is an error if it has either error key, or if its status_code equals the
            // response-error marker.
            if (response.has(APIErrorManager.API_RESPONSE_ERROR) || response.has(APIErrorManager.API_ERROR)
                    || APIErrorManager.API_RESPONSE_ERROR.equals(response.optString(APIManager.STATUS_CODE))) {
                return null;
            }
            // optJSONArray returns null when "gyms" is missing or is not an array, so such a reply
            // is treated as a failure and nothing is saved.
            return response.optJSONArray(JSON_GYMS);
        } catch (JSONException e) {
            return null;
        }
    }

    class ChainGymsHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // The pool executor lets this save run alongside other AsyncTasks instead of waiting
            // in the default serial queue.
            new SaveChainGymsTask(data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class SaveChainGymsTask extends AsyncTask<Void, Void, JSONArray> {

        private final Object data;

        SaveChainGymsTask(Object data) {
            this.data = data;
        }

        @Override
        protected JSONArray doInBackground(Void... voids) {
            JSONArray gyms = getGymsFromResponse(data);
            if (gyms != null) {
                // The full reply text is saved, not just the gyms array.
                RealmGymManager.getInstance().saveAllGymData(data.toString());
            }
            return gyms;
        }

        @Override
        protected void onPostExecute(JSONArray gyms) {
            super.onPostExecute(gyms);
            if (gyms != null) {
                // Updated only on success, so a failed request keeps the previous value. For
                // example, 1 gym gives true, while 0 or 3 gyms give false.
                GymConfig.getInstance().setOnlyOneGym(gyms.length() == 1);
            }
            GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = false;

            Intent intent = new Intent(CHAIN_GYMS_FINISHED);
            // Setting the package limits delivery to this app's own receivers.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);

            setChanged();
            // Observers get the raw reply, not the parsed array, so they must do their own error
            // checks.
            notifyObservers(data);
            clearChanged();
        }
    }
}
