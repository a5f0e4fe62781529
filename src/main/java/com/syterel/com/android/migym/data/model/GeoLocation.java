package com.syterel.com.android.migym.data.model;

/**
 * Coordinates found for an address. The status is "OK" when the lookup found the address; the
 * coordinates stay 0.0 until they are set.
 */
public class GeoLocation {

	private String status;
	private double latitude;
	private double longitude;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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
}
