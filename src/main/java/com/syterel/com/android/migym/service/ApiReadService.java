package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one gym API URL with GET and hands the answer to onResponse, which by default saves a
 * successful answer and then notifies the observers, also when the request failed (with the
 * network layer's error text, or null when the request could not start).
 */
abstract class ApiReadService extends Observable {

    protected final Context context;

    protected ApiReadService(Context context) {
        this.context = context;
    }

    protected void read(String apiUrl, boolean loadFromCache) {
        try {
            MiGymNetworkService networkService = new MiGymNetworkService(apiUrl, context, false, false, loadFromCache);
            networkService.addObserver((observable, data) -> onResponse(data));
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, getClass().getSimpleName() + " Exception: " + e);
            onResponse(null);
        }
    }

    /** Stores a successful answer. */
    protected abstract void save(String data);

    protected void onResponse(Object data) {
        if (isSuccessfulResponse(data)) {
            save(data.toString());
        }
        setChanged();
        notifyObservers(data);
        clearChanged();
    }

    static boolean isSuccessfulResponse(Object data) {
        if (data == null) {
            return false;
        }
        try {
            JSONObject response = new JSONObject(data.toString());
            return !response.has(APIErrorManager.API_RESPONSE_ERROR) && !response.has(APIErrorManager.API_ERROR)
                    && !APIErrorManager.API_RESPONSE_ERROR.equals(response.optString(APIManager.STATUS_CODE));
        } catch (JSONException e) {
            return false;
        }
    }
}
