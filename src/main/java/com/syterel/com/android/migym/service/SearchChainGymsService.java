/*
 * Forwards each search to one DAO that lives as long as this service, and relays the DAO's result
 * to this object's observers unchanged. Observers are never removed here.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.SearchChainGymsDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Searches the organization's gyms through SearchChainGymsDAO. The results are saved by
 * ProcessChainGymsAPIResultTask, which broadcasts "save_chain_gyms_async_task_finished".
 */
public class SearchChainGymsService extends Observable {

    private final SearchChainGymsDAO searchChainGymsDAO;
    private final SearchChainGymsHandler searchChainGymsHandler;

    public SearchChainGymsService(Context context) {
        searchChainGymsDAO = new SearchChainGymsDAO(context);
        searchChainGymsHandler = new SearchChainGymsHandler();
    }

    public void searchChainGyms(String query, String latitude, String longitude) {
        // The same DAO is reused for every search, so clearing its observers first leaves the
        // handler as its only listener; any other observer added to the DAO is dropped.
        if (searchChainGymsDAO.countObservers() > 0) {
            searchChainGymsDAO.deleteObservers();
        }
        searchChainGymsDAO.addObserver(searchChainGymsHandler);
        searchChainGymsDAO.searchChainGyms(query, latitude, longitude);
    }

    class SearchChainGymsHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
