/*
 * Requests a geocoding response over HTTP and relays the parsed location to its own observers.
 * getGeoCode creates a new network service for each call and attaches the one inner handler. When
 * the reply arrives, the handler parses it into a new GeoLocation, notifies observers, and then
 * removes every observer, so callers must subscribe again before each request. On a parse failure
 * the error is logged, and observers still receive the partly filled GeoLocation.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GeoLocation;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoCoderService extends Observable {

    private Context context;
    private MiGymNetworkService networkService;
    private GeoCoderServiceHanler coderServiceHanler;
    private GeoLocation geoLocation;


    public GeoCoderService(Context context) {
        this.context = context;
        coderServiceHanler = new GeoCoderServiceHanler();
    }

    public void getGeoCode(String completURL) {
        networkService = new MiGymNetworkService(completURL, context);
        if(networkService.countObservers() > 0) {
            networkService.deleteObservers();
        }
        networkService.addObserver(coderServiceHanler);
        try {
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context,"GeoCoderService Exception: " + e.getMessage());
        }
    }

    private void parseResponseData(Object obj){
        // A new object on each reply, so no values carry over from an earlier lookup.
        geoLocation = new GeoLocation();
        String result = (String) obj;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            geoLocation.setStatus(jsonObject.getString("status"));
            JSONArray results = jsonObject.getJSONArray("results");
            // Only the first result is read. With an empty "results" array this throws, and the
            // GeoLocation keeps its status but no coordinates.
            JSONObject location = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
            geoLocation.setLatitude(Double.parseDouble(location.getString("lat")));
            geoLocation.setLongitude(Double.parseDouble(location.getString("lng")));
        } catch (Exception e) {
            LogUtil.d(context,"GeoCoderService ParseException: " + e.getMessage());
        }
    }

    class GeoCoderServiceHanler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // notifyObservers delivers nothing unless the changed flag is set first.
            setChanged();
            parseResponseData(data);
            notifyObservers(geoLocation);
            clearChanged();
            // All subscribers are dropped after a single delivery.
            deleteObservers();
        }
    }
}
