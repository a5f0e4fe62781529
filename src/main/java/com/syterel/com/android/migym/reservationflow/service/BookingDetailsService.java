package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.BookingDetailsDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Loads one event's details for the logged-in user (POST event) through BookingDetailsDAO; observers receive a BookingDetailsModel.
 */
public class BookingDetailsService extends Observable {

    private final Context context;
    private final BookingDetailsServiceHandler serviceHandler;

    public BookingDetailsService(Context context) {
        this.context = context;
        serviceHandler = new BookingDetailsServiceHandler();
    }

    public void getTheEventDetails(String eventId, String gymId) {
        BookingDetailsDAO dao = new BookingDetailsDAO(context);
        // Leaves this service's handler as the only observer of the DAO.
        if (dao.countObservers() > 0) {
            dao.deleteObservers();
        }
        dao.addObserver(serviceHandler);
        dao.getTheEventDetails(eventId, gymId);
    }

    /**
     * Hands the DAO's parsed reply on to this service's observers unchanged.
     */
    class BookingDetailsServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
