/*
 * Searches one organisation's gyms near a coordinate, posts the request, and passes the reply to a
 * save task and to this object's observers. The organisation name comes from the gym config unless
 * the app name or the member-assist check selects a fixed name instead. Unlike the other handlers
 * here, this one keeps its observers after notifying them, so a single subscription serves
 * repeated searches.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.devs.vectorchildfinder.R;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class SearchChainGymsDAO extends Observable {

    private final Context context;
    private final SearchChainGymsDAOHandler searchChainGymsDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;


    public SearchChainGymsDAO(Context context) {
        this.context = context;
        searchChainGymsDAOHandler = new SearchChainGymsDAOHandler();
    }

    public void searchChainGyms(String query, String latitude, String longitude) {
        String chainName = GymConfig.getInstance().getChain_name();
        // The fixed name already contains an encoded space, because chainName is put into the URL
        // without being encoded.
        if (context.getResources().getString(R.string.app_name).equals("MemberMe+")) {
            chainName = "EZ%20Facility";
        } else if (Utilities.isMemberAssist(context)) {
            chainName = "myVolo";
        }
        try {
            if (query.isEmpty()) {
                query = query.trim();
            }
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + "organization_gyms?organization_name" +
                    "=%1s&search=%2s&lat=%3s&lon=%4s";
            // The query is URL-encoded, which turns its spaces into "+", so the space removal only
            // affects the chain name and the coordinates; for example, a chain "Gym Co" is sent as
            // "GymCo". The "%1s"-style specifiers set a minimum width of one and add no padding to
            // non-empty values.
            String completeURL = String.format(apiUrl, chainName, URLEncoder.encode(query, "UTF-8"), latitude, longitude)
                    .replace("  ","")
                    .replace(" ", "");  // remove all spaces from the url

            mindbodyNetworkService = new MiGymNetworkService(completeURL, context, false, false);
            if (mindbodyNetworkService.countObservers()>0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(searchChainGymsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d(context,"chainGymsAPI Exception"+e);
        }
    }

    class SearchChainGymsDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            // Only the country part of the locale is passed to the save, for example "US" for US
            // English.
            Locale locale = LocaleUtil.getLocale(context);
            String locale_name = locale.getCountry();
            RealmGymManager.getInstance().saveChainGymsDataAsynchronously(context,
                    data.toString(), locale_name);
            setChanged();
            notifyObservers(data);
            // Observers stay registered, so later searches notify the same subscribers again.
            clearChanged();
        }
    }
}
