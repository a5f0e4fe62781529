/*
 * Requests the membership card JWT through a new GenerateJwtDAO on each call, and relays whatever
 * the DAO reports to this service's own observers. Callers add their observer before calling
 * generateJwt.
 */
package com.syterel.com.android.migym.google.pay.service;

import android.content.Context;

import com.syterel.com.android.migym.google.pay.dao.GenerateJwtDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * Asks the gym API for the "save to phone" JWT of a membership card through GenerateJwtDAO.
 * Observers receive the DAO's JWTModel.
 */
public class GenerateJwtService extends Observable {

    private final Context context;
    private final GenerateJwtServiceHandler serviceHandler;

    public GenerateJwtService(Context context) {
        this.context = context;
        serviceHandler = new GenerateJwtServiceHandler();
    }

    public void generateJwt(String gymId, String barcode, String barcodeText, String accountName, String accountId) {
        GenerateJwtDAO generateJwtDAO = new GenerateJwtDAO(context);
        if (generateJwtDAO.countObservers() > 0) {
            generateJwtDAO.deleteObservers();
        }
        generateJwtDAO.addObserver(serviceHandler);
        generateJwtDAO.generateJwtFromServer(gymId, barcode, barcodeText, accountName, accountId);
    }

    /**
     * Inner class so it can flag and notify the outer service. setChanged is needed because
     * Observable.notifyObservers does nothing while the changed flag is clear.
     */
    class GenerateJwtServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
