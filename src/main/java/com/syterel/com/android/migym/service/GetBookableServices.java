/*
 * Requests the bookable services of the gym given at construction, stores them in Realm under that
 * gym id and passes the response on to this object's observers. getBookableServices starts the
 * GET. The answer arrives in the inner handler, which saves before notifying and then drops every
 * observer, so each caller must register again before the next request. If building or starting
 * the request throws, observers get the failure text instead and stay registered.
 */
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
 * Fetches the bookable services (Book-It) of a gym, saves them to Realm and then notifies its
 * observers with the API result.
 */
public class GetBookableServices extends Observable {

    /**
     * Filled by String.format with the gym id: "12" gives bookable_services?gym_id=12, and a null
     * id is written as the text null.
     */
    private static final String BOOKABLE_SERVICES_URL = "bookable_services?gym_id=%1s";

    private static final String API_RESPONSE_FAILED = "{\"" + APIManager.STATUS_CODE
            + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";

    private Context context;
    private String gymId;
    private MiGymNetworkService networkService;
    private GetBookableServicesHandler bookableServicesHandler;

    public GetBookableServices(Context context, String gymId) {
        this.context = context;
        this.gymId = gymId;
        bookableServicesHandler = new GetBookableServicesHandler();
    }

    public void getBookableServices() {
        try {
            // Only spaces are escaped, as %20; any other character in the gym id goes into the URL
            // unchanged.
            String completeURL = String.format(ApiConstants.MIGYM_API_BASE_URL + BOOKABLE_SERVICES_URL,
                    gymId).replace(" ", "%20");
            networkService = new MiGymNetworkService(completeURL, context, false, false);
            // Leaves the handler as the only observer of this request.
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(bookableServicesHandler);
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "GetBookableServices Exception: " + e.getMessage());
            // Observers get the same failure text the network layer sends when a call fails.
            setChanged();
            notifyObservers(API_RESPONSE_FAILED);
            clearChanged();
        }
    }

    class GetBookableServicesHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // A null response skips the save, but observers are still notified with null. A save
            // failure is logged and does not stop the notification.
            if (data != null) {
                try {
                    RealmGymManager.getInstance().saveAllBookItData(data.toString(), gymId);
                } catch (Exception e) {
                    LogUtil.d(context, "GetBookableServices save Exception: " + e.getMessage());
                }
            }
            // setChanged is required because notifyObservers does nothing unless the object is
            // marked as changed.
            setChanged();
            notifyObservers(data);
            clearChanged();
            // Makes each registration one-shot: observers hear one result and must add themselves
            // again for the next call.
            deleteObservers();
        }
    }
}
