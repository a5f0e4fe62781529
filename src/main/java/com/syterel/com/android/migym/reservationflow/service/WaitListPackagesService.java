package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.WaitlistPackagesDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Loads the packages that can pay for a waitlist place (GET packages) through WaitlistPackagesDAO; observers receive a WaitListDetailsModel.
 */
public class WaitListPackagesService extends Observable {

    private final Context context;
    private final WaitListPackagesServiceHandler serviceHandler;

    public WaitListPackagesService(Context context) {
        this.context = context;
        serviceHandler = new WaitListPackagesServiceHandler();
    }

    public void getEZFacilityWaitlistPackages(String eventId, String gymId) {
        WaitlistPackagesDAO dao = new WaitlistPackagesDAO(context);
        // Leaves this service's handler as the only observer of the DAO.
        if (dao.countObservers() > 0) {
            dao.deleteObservers();
        }
        dao.addObserver(serviceHandler);
        dao.getEZFacilityWaitlistPackages(eventId, gymId);
    }

    /**
     * Hands the DAO's parsed reply on to this service's observers unchanged.
     */
    class WaitListPackagesServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
