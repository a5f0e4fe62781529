/*
 * Builds the notifications URL from the gym id and date range, starts a GET through a new
 * MiGymNetworkService, and listens with the inner handler. The handler stores the response text
 * through RealmGymManager, then passes the raw result to this service's observers and removes
 * them. Each registered observer therefore hears about one request only and must be added again
 * before the next call. A failure while setting up the request reports a fixed failure JSON
 * instead.
 */
package com.syterel.com.android.migym.notification.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Fetches the admin notifications of a gym sent between two dates ("yyyy-MM-dd"), saves them to
 * Realm and then notifies its observers with the API result (the JSON text).
 */
public class NotificationListService extends Observable {

    /**
     * Placeholders are filled in order: gym id, start date, end date.
     */
    private static final String NOTIFICATIONS_URL = "notifications?gym_id=%1s&start_date=%2s&end_date=%3s";

    private static final String API_RESPONSE_FAILED = "{\"" + APIManager.STATUS_CODE
            + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";

    private Context context;
    private MiGymNetworkService networkService;
    private NotificationListServiceHandler notificationListServiceHandler;

    public NotificationListService(Context context) {
        this.context = context;
        notificationListServiceHandler = new NotificationListServiceHandler();
    }

    public void getNotificationDetails(String startDate, String endDate, String gymId) {
        try {
            // Spaces anywhere in the URL become %20, so a gym id of "a b" is sent as "a%20b".
            String completeURL = String.format(ApiConstants.MIGYM_API_BASE_URL + NOTIFICATIONS_URL,
                    gymId, startDate, endDate).replace(" ", "%20");
            networkService = new MiGymNetworkService(completeURL, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(notificationListServiceHandler);
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "NotificationListService Exception: " + e.getMessage());
            // Observers get the same failure text the network layer sends when a call fails.
            setChanged();
            notifyObservers(API_RESPONSE_FAILED);
            clearChanged();
        }
    }

    class NotificationListServiceHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // A null result skips saving but is still passed on. A save failure is only logged, so
            // observers are notified either way.
            if (data != null) {
                try {
                    RealmGymManager.getInstance().saveNotificationData(data.toString());
                } catch (Exception e) {
                    LogUtil.d(context, "NotificationListService save Exception: " + e.getMessage());
                }
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
            deleteObservers();
        }
    }
}
