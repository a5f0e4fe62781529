package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Fetches the News & Info categories of a gym, saves them to Realm and then notifies its
 * observers with the API result. The screens re-read Realm after the notification.
 */
public class NewsAndInfoCategoriesService extends Observable {

    private static final String NEWS_AND_INFO_CATEGORIES_URL = "page_categories?gym_id=%1s";

    private static final String API_RESPONSE_FAILED = "{\"" + APIManager.STATUS_CODE
            + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";

    private Context context;
    private MiGymNetworkService networkService;
    private NewsAndInfoCategoriesServiceHandler categoriesServiceHandler;

    public NewsAndInfoCategoriesService(Context context) {
        this.context = context;
        categoriesServiceHandler = new NewsAndInfoCategoriesServiceHandler();
    }

    /**
     * @param gymId          id of the gym whose categories are fetched
     * @param fromDetailPage true when the user comes back from a detail page; the cached response
     *                       is used then
     */
    public void getNewsAndInfoCategories(String gymId, boolean fromDetailPage) {
        try {
            String completeURL = String.format(ApiConstants.MIGYM_API_BASE_URL + NEWS_AND_INFO_CATEGORIES_URL,
                    gymId).replace(" ", "%20");
            networkService = new MiGymNetworkService(completeURL, context, false, false, fromDetailPage);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(categoriesServiceHandler);
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "NewsAndInfoCategoriesService Exception: " + e.getMessage());
            // Observers get the same failure text the network layer sends when a call fails.
            setChanged();
            notifyObservers(API_RESPONSE_FAILED);
            clearChanged();
        }
    }

    class NewsAndInfoCategoriesServiceHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            if (data != null) {
                try {
                    RealmGymManager.getInstance().saveAllNewsAndInfoCategoriesData(data.toString());
                } catch (Exception e) {
                    LogUtil.d(context, "NewsAndInfoCategoriesService save Exception: " + e.getMessage());
                }
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
            deleteObservers();
        }
    }
}
