package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.PackageClassDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Books a class with the chosen package (POST booking with item_id) through PackageClassDAO; observers receive the reply as a JSONObject.
 */
public class PackageClassService extends Observable {

    private final Context context;
    private final PackageClassServiceHandler serviceHandler;

    public PackageClassService(Context context) {
        this.context = context;
        serviceHandler = new PackageClassServiceHandler();
    }

    public void bookClassWithSelectedPackage(String eventId, String itemId, String gymId) {
        PackageClassDAO dao = new PackageClassDAO(context);
        // Leaves this service's handler as the only observer of the DAO.
        if (dao.countObservers() > 0) {
            dao.deleteObservers();
        }
        dao.addObserver(serviceHandler);
        dao.bookClassWithSelectedPackage(eventId, itemId, gymId);
    }

    /**
     * Hands the DAO's parsed reply on to this service's observers unchanged.
     */
    class PackageClassServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
