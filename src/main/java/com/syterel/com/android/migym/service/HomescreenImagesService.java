package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;

/**
 * Reads the chain's home-screen images ("home_screen_images?chain_id=") and replaces the stored
 * ones before notifying. A failed request keeps the stored images; observers are notified either
 * way.
 */
public class HomescreenImagesService extends ApiReadService {

    private static final String HOME_SCREEN_IMAGES_API = "home_screen_images?chain_id=";

    public HomescreenImagesService(Context context) {
        super(context);
    }

    public void getHomescreenImages(String chainId) {
        read(ApiConstants.MIGYM_API_BASE_URL + HOME_SCREEN_IMAGES_API + Uri.encode(chainId == null ? "" : chainId), false);
    }

    @Override
    protected void save(String data) {
        RealmGymManager.getInstance().deleteHomeScreenImagesData();
        RealmGymManager.getInstance().saveHomeScreenImagesData(data);
    }
}
