package com.syterel.com.android.migym.gps.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Listens to one location provider of the platform LocationManager. Every fix it receives is
 * passed to the registered observer as a LocationData. Nothing is requested without a location
 * permission or while the provider is off.
 */
public class GPSLocationManager extends Observable implements LocationListener {

	private static final String TAG = "GPSLocationManager";
	/**
	 * Fixes are asked for at most every second, whatever the distance moved.
	 */
	private static final long MIN_TIME_BETWEEN_UPDATES = 1000L;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 0f;

	private LocationManager locationManager;
	private Context context;
	private String provider;

	public GPSLocationManager() {
		super();
	}

	/**
	 * Starts listening to the provider named by locationData.getProvider(), reporting to
	 * observer.
	 */
	public void registerLocationManager(LocationData locationData, Observer observer) {
		context = locationData.getContext();
		provider = locationData.getProvider();
		deleteObservers();
		addObserver(observer);
		try {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null && hasLocationPermission(context)
					&& locationManager.isProviderEnabled(provider)) {
				locationManager.requestLocationUpdates(provider, MIN_TIME_BETWEEN_UPDATES,
						MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
			} else {
				LogUtil.d(TAG, "provider " + provider + " not available");
			}
		} catch (Exception e) {
			FirebaseController.recordException(e);
		}
	}

	/**
	 * Stops the updates started by registerLocationManager. Safe to call when none were started.
	 */
	public void unRegisterListener() {
		if (locationManager != null) {
			try {
				locationManager.removeUpdates(this);
			} catch (Exception e) {
				FirebaseController.recordException(e);
			}
		}
	}

	/**
	 * @return the provider's last fix, or null when there is none or no permission
	 */
	public LocationData getLastKnownLocation(String provider, Context context) {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (manager != null && hasLocationPermission(context)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return toLocationData(location, context);
				}
			}
		} catch (Exception e) {
			FirebaseController.recordException(e);
		}
		return null;
	}

	private static boolean hasLocationPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	private static LocationData toLocationData(Location location, Context context) {
		LocationData locationData = new LocationData();
		locationData.setContext(context);
		locationData.setProvider(location.getProvider());
		locationData.setLatitude(location.getLatitude());
		locationData.setLongitude(location.getLongitude());
		locationData.setAccuracy(location.getAccuracy());
		locationData.setTime(location.getTime());
		return locationData;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			setChanged();
			notifyObservers(toLocationData(location, context));
			clearChanged();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
