package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the chain's promotions ("announcements?chain_id=") and replaces the stored ones before
 * notifying. A failed request keeps the stored promotions; observers are notified either way.
 */
public class PromotionsService extends Observable {

    private static final String PROMOTIONS_API = "announcements?chain_id=";

    private final Context context;
    private final GymManager gymManager;
    private final PromotionsHandler promotionsHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public PromotionsService(Context context, GymManager gymManager) {
        this.context = context;
        this.gymManager = gymManager;
        promotionsHandler = new PromotionsHandler();
    }

    public void getPromotionsDataFromAPI(String chainId) {
        try {
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + PROMOTIONS_API + Uri.encode(chainId == null ? "" : chainId);
            mindbodyNetworkService = new MiGymNetworkService(apiUrl, context, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(promotionsHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "PromotionsService Exception: " + e);
            promotionsHandler.update(null, null);
        }
    }

    private static boolean isSuccessfulResponse(Object data) {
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

    class PromotionsHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            if (isSuccessfulResponse(data)) {
                RealmGymManager.getInstance().savePromotionsData(data.toString());
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
