package com.syterel.com.android.migym.data.model;

import android.content.Context;

/**
 * One location fix, or a request for one. A request carries the context and the provider
 * ("gps" or "network"); a fix also carries the coordinates, the accuracy in metres and the time of
 * the fix in milliseconds since the epoch.
 */
public class LocationData {

	private Context context;
	private String provider;
	private double latitude;
	private double longitude;
	private float accuracy;
	private long time;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
