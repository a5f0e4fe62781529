/*
 * getEventCategories builds the URL for one gym and sends a GET. The handler passes any non-null
 * reply text to GymManager for storage and then notifies observers with the raw reply. When the
 * request cannot be built or started, the handler is called directly with null, so observers are
 * notified on both paths.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the class categories and subcategories of one gym ("event_categories?gym_id="). They are
 * stored by ProcessEventcategoriesAPIResultAsync. Observers are notified also when the request
 * failed.
 */
public class EventCategorySubcategoryAPIService extends Observable {

    private static final String EVENT_CATEGORIES_API = "event_categories?gym_id=";

    private final Context context;
    private final EventCategoriesHandler eventCategoriesHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public EventCategorySubcategoryAPIService(Context context) {
        this.context = context;
        eventCategoriesHandler = new EventCategoriesHandler();
    }

    public void getEventCategories(String gymId) {
        try {
            // A null gym id is sent as an empty value. Uri.encode escapes characters such as & or
            // spaces in the id.
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + EVENT_CATEGORIES_API + Uri.encode(gymId == null ? "" : gymId);
            // Replaced on each call; it holds the last request started.
            mindbodyNetworkService = new MiGymNetworkService(apiUrl, context, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(eventCategoriesHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "EventCategorySubcategoryAPIService Exception: " + e);
            // Observers receive null here, the same as for a null reply from the network layer.
            eventCategoriesHandler.update(null, null);
        }
    }

    class EventCategoriesHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // A null reply skips the save but still notifies observers below.
            if (data != null) {
                // The task ignores error responses.
                GymManager.getInstance(context).saveCategoriesAsynchronously(context, data.toString());
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
