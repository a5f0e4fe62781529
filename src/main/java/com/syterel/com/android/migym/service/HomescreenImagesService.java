package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the chain's home-screen images ("home_screen_images?chain_id=") and replaces the stored
 * ones before notifying. A failed request keeps the stored images; observers are notified either
 * way.
 */
public class HomescreenImagesService extends Observable {

    private static final String HOME_SCREEN_IMAGES_API = "home_screen_images?chain_id=";

    private final Context context;
    private final HomescreenImagesHandler homescreenImagesHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public HomescreenImagesService(Context context) {
        this.context = context;
        homescreenImagesHandler = new HomescreenImagesHandler();
    }

    public void getHomescreenImages(String chainId) {
        try {
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + HOME_SCREEN_IMAGES_API + Uri.encode(chainId == null ? "" : chainId);
            mindbodyNetworkService = new MiGymNetworkService(apiUrl, context, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(homescreenImagesHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "HomescreenImagesService Exception: " + e);
            homescreenImagesHandler.update(null, null);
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

    class HomescreenImagesHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            if (isSuccessfulResponse(data)) {
                RealmGymManager.getInstance().deleteHomeScreenImagesData();
                RealmGymManager.getInstance().saveHomeScreenImagesData(data.toString());
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
