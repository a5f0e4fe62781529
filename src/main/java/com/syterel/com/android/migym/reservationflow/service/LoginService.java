package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.LoginDAO;
import com.syterel.com.android.migym.reservationflow.model.UserModel;

import java.util.Observable;
import java.util.Observer;

/**
 * Logs in to a gym's booking system (POST login) through LoginDAO, which stores the token and
 * the user. Observers receive a UserModel.
 */
public class LoginService extends Observable {

    private static final String STATUS_SUCCESS = "SUCCESS";
    private static final String HTTP_OK = "200";

    private final Context context;
    private final LoginServiceHandler loginServiceHandler;

    /**
     * The credentials and gym are given again to authenticateUser, which sends them.
     */
    public LoginService(Context context, String username, String password, String gymLocationId) {
        this.context = context;
        loginServiceHandler = new LoginServiceHandler();
    }

    public void authenticateUser(String username, String password, String gymLocationId, boolean isLoginPressed) {
        LoginDAO loginDAO = new LoginDAO(context, username, password, gymLocationId);
        if (loginDAO.countObservers() > 0) {
            loginDAO.deleteObservers();
        }
        loginDAO.addObserver(loginServiceHandler);
        loginDAO.callLoginAPI(username, password, gymLocationId, isLoginPressed);
    }

    class LoginServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            // The API manager fills a missing status_code with the HTTP status. A plain 200 on
            // login is a success, as 200/201 are for the other booking replies.
            if (data instanceof UserModel) {
                UserModel userModel = (UserModel) data;
                if (!userModel.isErrorResponse && HTTP_OK.equals(userModel.statusCode)) {
                    userModel.statusCode = STATUS_SUCCESS;
                }
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
