package com.syterel.com.android.migym.gps.service;

import android.content.Context;

import com.syterel.com.android.migym.data.model.LocationData;

import java.util.Observer;

/**
 * Finds the user's location. The observer given to getUserLocation is told once, with a Boolean:
 * true when coordinates were found and stored, false when no location exists.
 */
public interface GPSLocationService {

	void getUserLocation(LocationData locationData, Observer observer);

	LocationData getLastKnownLocation(Context context);

	void unRegisterListeners();
}
