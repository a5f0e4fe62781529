package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.RemoveFromWaitListDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Leaves a class's waitlist (DELETE waitlist) through RemoveFromWaitListDAO; observers receive a WaitListDetailsModel.
 */
public class RemoveFromWaitListService extends Observable {

    private final Context context;
    private final RemoveFromWaitListServiceHandler serviceHandler;

    public RemoveFromWaitListService(Context context) {
        this.context = context;
        serviceHandler = new RemoveFromWaitListServiceHandler();
    }

    public void removeFromWaitList(String eventId, String gymId) {
        RemoveFromWaitListDAO dao = new RemoveFromWaitListDAO(context);
        // Leaves this service's handler as the only observer of the DAO.
        if (dao.countObservers() > 0) {
            dao.deleteObservers();
        }
        dao.addObserver(serviceHandler);
        dao.removeFromWaitList(eventId, gymId);
    }

    /**
     * Hands the DAO's parsed reply on to this service's observers unchanged.
     */
    class RemoveFromWaitListServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
