package com.syterel.com.android.migym.service;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Registers a membership card number of the selected gym with the gym API
 * (POST membercard/register?gym_id=..&barcode=..). Observers of this service receive the API's
 * answer as text. Errors are not shown to the user: the card is already stored on the device.
 */
public class BarcodeRegistrationService extends Observable {

    private final Context context;
    private final BarcodeRegistrationServiceHandler serviceHandler;

    public BarcodeRegistrationService(Context context) {
        this.context = context;
        serviceHandler = new BarcodeRegistrationServiceHandler();
    }

    public void registerBarcodeToServer(String barcode) {
        String gymId = Uri.encode(Preferences.getSelectedGymIDFromPreference(context));
        try {
            String url = ApiConstants.MIGYM_API_BASE_URL + "membercard/register?gym_id=" + gymId
                    + "&barcode=" + Uri.encode(barcode);
            MiGymNetworkService networkService = new MiGymNetworkService(url, context, false, false);
            if (networkService.countObservers() > GymConstants.ZERO) {
                networkService.deleteObservers();
            }
            networkService.addObserver(serviceHandler);
            networkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d(context, "BarcodeRegistrationService Exception: " + e);
        }
    }

    class BarcodeRegistrationServiceHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            LogUtil.d("BarcodeRegistration", "" + data);
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
