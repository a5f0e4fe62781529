package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;

/**
 * Reads the chain's promotions ("announcements?chain_id=") and replaces the stored ones before
 * notifying. A failed request keeps the stored promotions; observers are notified either way.
 */
public class PromotionsService extends ApiReadService {

    private static final String PROMOTIONS_API = "announcements?chain_id=";

    public PromotionsService(Context context, GymManager gymManager) {
        super(context);
    }

    public void getPromotionsDataFromAPI(String chainId) {
        read(ApiConstants.MIGYM_API_BASE_URL + PROMOTIONS_API + Uri.encode(chainId == null ? "" : chainId), false);
    }

    @Override
    protected void save(String data) {
        RealmGymManager.getInstance().savePromotionsData(data);
    }
}
