package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.LogoutDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Logs out of a gym's booking system (POST logout) through LogoutDAO, which clears the stored
 * login for that gym and credentials. Observers receive a UserModel.
 */
public class LogoutService extends Observable {

    private final Context context;
    private final String userCredentials;
    private final LogoutServiceHandler logoutServiceHandler;

    /**
     * userCredentials is the "username|password" key whose shared locations are cleared with the
     * login; the gym to log out of is given to logoutUser.
     */
    public LogoutService(Context context, String gymLocationId, String userCredentials) {
        this.context = context;
        this.userCredentials = userCredentials;
        logoutServiceHandler = new LogoutServiceHandler();
    }

    public void logoutUser(String gymLocationId) {
        LogoutDAO logoutDAO = new LogoutDAO(context, gymLocationId, userCredentials);
        if (logoutDAO.countObservers() > 0) {
            logoutDAO.deleteObservers();
        }
        logoutDAO.addObserver(logoutServiceHandler);
        logoutDAO.callLogoutAPI(gymLocationId);
    }

    class LogoutServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
