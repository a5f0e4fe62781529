package com.syterel.com.android.migym.gps;

import android.content.Context;
import android.location.LocationManager;

import com.syterel.com.android.migym.util.firebase.FirebaseController;

/**
 * Tells whether the device's GPS provider is switched on.
 */
public class GPSUtilityAgent {

	private final Context context;

	public GPSUtilityAgent(Context context) {
		this.context = context;
	}

	/**
	 * @return true when the GPS location provider is enabled in the device settings
	 */
	public boolean checkGpsStatus() {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			FirebaseController.recordException(e);
			return false;
		}
	}
}
