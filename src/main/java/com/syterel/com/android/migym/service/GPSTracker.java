/*
 * A one-shot read done by the constructor. No location listener is registered, so later movement
 * is not picked up. Any exception while reading is passed to FirebaseController.recordException
 * and is not rethrown.
 */
package com.syterel.com.android.migym.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

/**
 * Reads the device's last known position when it is created (GPS first, then network) and keeps
 * it in GymManager as the current location. Without a location permission or a stored fix
 * nothing changes.
 */
public class GPSTracker {

	private final Activity activity;
	/**
	 * Stays null when neither provider has a stored fix.
	 */
	private Location location;

	public GPSTracker(Activity activity) {
		this.activity = activity;
		getLocation();
	}

	private void getLocation() {
		try {
			// Either permission is enough; the method returns only when both are denied.
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null) {
				return;
			}
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			// The network provider is tried only when GPS is disabled or has no stored fix.
			if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// Latitude and longitude are written together and only when a fix exists; otherwise
			// GymManager keeps its earlier values.
			if (location != null) {
				GymManager gymManager = GymManager.getInstance(activity);
				gymManager.setLatitude(location.getLatitude());
				gymManager.setLongitude(location.getLongitude());
			}
		} catch (Exception e) {
			FirebaseController.recordException(e);
		}
	}
}
