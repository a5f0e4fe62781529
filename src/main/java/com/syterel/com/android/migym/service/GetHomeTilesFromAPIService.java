/*
 * Builds the home-screen request for the current chain and the selected gym, runs it as a GET and
 * hands the result to the inner handler. The handler passes the result to the asynchronous save
 * and then to this object's observers. Each request writes the gymId field, and the handler reads
 * it when the answer arrives, so the save uses the gym of the latest call. Observers are never
 * removed here, so they receive every later result.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the home screen of the selected gym ("home_screen?chain_id=&gym_id="). Its tiles are saved
 * by SaveHomeTilesDataFromAPIAsync, which then broadcasts "read_hometiles_async_completed".
 */
public class GetHomeTilesFromAPIService extends Observable {

    /**
     * The positional indices fix the order: chain "12" and gym "34" give
     * home_screen?chain_id=12&gym_id=34.
     */
    private static final String HOME_SCREEN_API = "home_screen?chain_id=%1$s&gym_id=%2$s";

    private final Context context;
    private final GymManager gymManager;
    private final HomeTilesHandler homeTilesHandler;
    private MiGymNetworkService mindbodyNetworkService;
    private String gymId;

    public GetHomeTilesFromAPIService(Context context, GymManager gymManager) {
        this.context = context;
        this.gymManager = gymManager;
        homeTilesHandler = new HomeTilesHandler();
    }

    public void getupdatedHomeTilesFromAPI() {
        String chainId = Preferences.getCurrentChainIDFromPreference(context);
        // A missing or empty preference falls back to the chain id in GymConfig. If that is null
        // too, an empty chain_id is sent.
        if (chainId == null || chainId.equals("")) {
            chainId = GymConfig.getInstance().getChain_ID();
        }
        gymId = Preferences.getSelectedGymIDFromPreference(context);
        try {
            // Uri.encode percent-escapes reserved characters, so an id containing a space or &
            // stays a single query value.
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + String.format(HOME_SCREEN_API,
                    Uri.encode(chainId == null ? "" : chainId), Uri.encode(gymId));
            mindbodyNetworkService = new MiGymNetworkService(apiUrl, context, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(homeTilesHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "GetHomeTilesFromAPIService Exception: " + e);
            // A request that could not be started is handled like an empty response: the save task
            // still runs with null and observers get null.
            homeTilesHandler.update(null, null);
        }
    }

    class HomeTilesHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // The task checks the response itself and broadcasts in every case.
            RealmGymManager.getInstance().saveHomeTilesDataAsynchronously(context, gymId,
                    data != null ? data.toString() : null);
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
