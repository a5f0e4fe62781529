package com.syterel.com.android.migym.favorites.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the classes of an "events" response, then lowers GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING
 * and broadcasts "read_schedules_async_completed". Its caller (EventListDAO, through
 * RealmGymManager) passes the response JSON as the second argument. An error response keeps the
 * stored classes; the flag and the broadcast follow in every case.
 */
public class SaveEventsDataAsynchronously extends AsyncTask<Void, Void, Void> {

    private static final String SCHEDULES_COMPLETED = "read_schedules_async_completed";

    private final Context context;
    private final String eventsJson;
    private final ArrayList<String> eventLocations;

    public SaveEventsDataAsynchronously(Context context, String apiBaseUrl, ArrayList<String> eventLocations) {
        this.context = context;
        this.eventsJson = apiBaseUrl;
        this.eventLocations = eventLocations;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject response = new JSONObject(eventsJson);
            if (!response.has(APIErrorManager.API_RESPONSE_ERROR) && !response.has(APIErrorManager.API_ERROR)
                    && !APIErrorManager.API_RESPONSE_ERROR.equals(response.optString(APIManager.STATUS_CODE))) {
                RealmGymManager.getInstance().saveAllEventsData(eventsJson, context, eventLocations);
            }
        } catch (JSONException e) {
            LogUtil.d(context, "SaveEventsDataAsynchronously parse error: " + e);
        } catch (RuntimeException e) {
            // A malformed session must not leave the schedule screens waiting for ever.
            LogUtil.d(context, "SaveEventsDataAsynchronously save error: " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false;
        Intent intent = new Intent(SCHEDULES_COMPLETED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
