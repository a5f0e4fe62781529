package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.realm.manager.RealmGymManager;

/**
 * Saves the gyms of an organization search, then broadcasts "save_chain_gyms_async_task_finished".
 * Its only caller (SearchChainGymsDAO, through RealmGymManager) passes the response JSON as the
 * second argument and the device's country code as the third; the save takes them in that order.
 */
public class ProcessChainGymsAPIResultTask extends AsyncTask<Void, Void, Void> {

    private static final String SAVE_CHAIN_GYMS_FINISHED = "save_chain_gyms_async_task_finished";

    private final Context context;
    private final String searchResultJson;
    private final String countryCode;

    public ProcessChainGymsAPIResultTask(Context context, String apiBaseUrl, String mGymID) {
        this.context = context;
        this.searchResultJson = apiBaseUrl;
        this.countryCode = mGymID;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A response without a "gyms" array (an error or a failed request) saves nothing.
        RealmGymManager.getInstance().saveAllChainGymsData(searchResultJson, countryCode);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Intent intent = new Intent(SAVE_CHAIN_GYMS_FINISHED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
