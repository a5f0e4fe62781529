package com.syterel.com.android.migym.google.map.model;

/**
 * What a map marker carries as its tag: the gym's name, id and coordinates as text, read back by
 * the info window and the directions request.
 */
public class InfoWindowModel {

    private String locationLatitude;
    private String locationlongitude;
    private String locationName;
    private String gymId;

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public String getLocationlongitude() {
        return locationlongitude;
    }

    public void setLocationlongitude(String locationlongitude) {
        this.locationlongitude = locationlongitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getGymId() {
        return gymId;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }
}
