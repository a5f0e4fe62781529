package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Fetches the articles (pages) named by the ARTICLES tile, saves them to Realm and then notifies
 * its observers with the API result.
 */
public class GetArticlesService extends Observable {

    private static final String ARTICLES_URL = "pages?";
    private static final String ARTICLES_BY_GYM_URL = "pages?gym_id=%1s";

    private static final String API_RESPONSE_FAILED = "{\"" + APIManager.STATUS_CODE
            + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";

    private Context context;
    private MiGymNetworkService networkService;
    private GetArticlesServiceHandler articlesServiceHandler;

    public GetArticlesService(Context context) {
        this.context = context;
        articlesServiceHandler = new GetArticlesServiceHandler();
    }

    /**
     * @param articleIdsList the tile's page ids as a query string, e.g. "page_id=3&page_id=7". When
     *                       it is null or empty the pages of the selected gym are fetched.
     * @param fromDetailPage true when the user comes back from the detail page; the cached
     *                       response is used then
     */
    public void getArticles(String articleIdsList, boolean fromDetailPage) {
        try {
            String completeURL;
            if (articleIdsList != null && !articleIdsList.trim().equals("")) {
                completeURL = ApiConstants.MIGYM_API_BASE_URL + ARTICLES_URL + articleIdsList.trim();
            } else {
                completeURL = String.format(ApiConstants.MIGYM_API_BASE_URL + ARTICLES_BY_GYM_URL,
                        Preferences.getSelectedGymIDFromPreference(context));
            }
            completeURL = completeURL.replace(" ", "%20");
            networkService = new MiGymNetworkService(completeURL, context, false, false, fromDetailPage);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(articlesServiceHandler);
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "GetArticlesService Exception: " + e.getMessage());
            // Observers get the same failure text the network layer sends when a call fails.
            setChanged();
            notifyObservers(API_RESPONSE_FAILED);
            clearChanged();
        }
    }

    class GetArticlesServiceHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            if (data != null) {
                try {
                    RealmGymManager.getInstance().saveAllArticlesData(data.toString());
                } catch (Exception e) {
                    LogUtil.d(context, "GetArticlesService save Exception: " + e.getMessage());
                }
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
            deleteObservers();
        }
    }
}
