/*
 * A serializable holder of one location fix. LocationUtils sets the coordinates and accuracy from
 * the fix, and fills the address fields from the platform Geocoder when that finds an address.
 */
package com.jalnedor.core.location;

import java.io.Serializable;

/**
 * One location fix and the address found for it.
 */
@SuppressWarnings("serial")
public class LocationResult implements Serializable {

    /**
     * In degrees, as taken from android.location.Location.
     */
    private double latitude;
    private double longitude;
    private float radius;
    /**
     * The address fields stay null when no Geocoder is present or it returns no address, so
     * readers must allow for null.
     */
    private String province;
    private String cityName;
    private String district;
    /**
     * The first address line of the Geocoder result, or null when that address has no lines.
     */
    private String address;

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

    /**
     * Accuracy of the fix in metres.
     */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
