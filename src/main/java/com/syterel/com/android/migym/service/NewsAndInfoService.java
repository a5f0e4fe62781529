package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;

/**
 * Fetches News & Info data of a gym from the API path given by the subclass, saves it to Realm and
 * then notifies its observers with the API result. The screens re-read Realm after the
 * notification.
 */
abstract class NewsAndInfoService extends Observable {

    private static final String API_RESPONSE_FAILED = "{\"" + APIManager.STATUS_CODE
            + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";

    private final Context context;
    private final String urlFormat;

    protected NewsAndInfoService(Context context, String urlFormat) {
        this.context = context;
        this.urlFormat = urlFormat;
    }

    /**
     * @param gymId          id of the gym whose data is fetched
     * @param fromDetailPage true when the user comes back from a detail page; the cached response
     *                       is used then
     */
    protected void read(String gymId, boolean fromDetailPage) {
        try {
            String completeURL = String.format(ApiConstants.MIGYM_API_BASE_URL + urlFormat, gymId).replace(" ", "%20");
            MiGymNetworkService networkService = new MiGymNetworkService(completeURL, context, false, false, fromDetailPage);
            networkService.addObserver((observable, data) -> {
                if (data != null) {
                    try {
                        RealmGymManager.getInstance().saveAllNewsAndInfoCategoriesData(data.toString());
                    } catch (Exception e) {
                        LogUtil.d(context, getClass().getSimpleName() + " save Exception: " + e.getMessage());
                    }
                }
                setChanged();
                notifyObservers(data);
                clearChanged();
                deleteObservers();
            });
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, getClass().getSimpleName() + " Exception: " + e.getMessage());
            // Observers get the same failure text the network layer sends when a call fails.
            setChanged();
            notifyObservers(API_RESPONSE_FAILED);
            clearChanged();
        }
    }
}
