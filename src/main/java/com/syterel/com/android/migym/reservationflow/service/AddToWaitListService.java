package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.AddToWaitListDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Joins a class's waitlist with the chosen package (POST waitlist) through AddToWaitListDAO; observers receive a WaitListDetailsModel.
 */
public class AddToWaitListService extends Observable {

    private final Context context;
    private final AddToWaitListServiceHandler serviceHandler;

    public AddToWaitListService(Context context) {
        this.context = context;
        serviceHandler = new AddToWaitListServiceHandler();
    }

    public void addToWaitList(String eventId, String itemId, String gymId) {
        AddToWaitListDAO dao = new AddToWaitListDAO(context);
        // Leaves this service's handler as the only observer of the DAO.
        if (dao.countObservers() > 0) {
            dao.deleteObservers();
        }
        dao.addObserver(serviceHandler);
        dao.addToWaitList(eventId, itemId, gymId);
    }

    /**
     * Hands the DAO's parsed reply on to this service's observers unchanged.
     */
    class AddToWaitListServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
