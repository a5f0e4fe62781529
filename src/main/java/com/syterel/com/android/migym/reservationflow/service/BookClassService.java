package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.BookClassDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Books a class (POST booking) through BookClassDAO; observers receive a BookClassModel.
 */
public class BookClassService extends Observable {

    private final Context context;
    private final BookClassServiceHandler serviceHandler;

    public BookClassService(Context context) {
        this.context = context;
        serviceHandler = new BookClassServiceHandler();
    }

    public void bookClass(String eventId, String gymId) {
        BookClassDAO dao = new BookClassDAO(context);
        // Leaves this service's handler as the only observer of the DAO.
        if (dao.countObservers() > 0) {
            dao.deleteObservers();
        }
        dao.addObserver(serviceHandler);
        dao.bookClass(eventId, gymId);
    }

    /**
     * Hands the DAO's parsed reply on to this service's observers unchanged.
     */
    class BookClassServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
