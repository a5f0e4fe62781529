package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.CancelClassDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Cancels a booking (DELETE booking) through CancelClassDAO; observers receive a CancelDetailsModel.
 */
public class CancelClassService extends Observable {

    private final Context context;
    private final CancelClassServiceHandler serviceHandler;

    public CancelClassService(Context context) {
        this.context = context;
        serviceHandler = new CancelClassServiceHandler();
    }

    public void cancelClass(String eventId, String gymId) {
        CancelClassDAO dao = new CancelClassDAO(context);
        // Leaves this service's handler as the only observer of the DAO.
        if (dao.countObservers() > 0) {
            dao.deleteObservers();
        }
        dao.addObserver(serviceHandler);
        dao.cancelClass(eventId, gymId);
    }

    /**
     * Hands the DAO's parsed reply on to this service's observers unchanged.
     */
    class CancelClassServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
