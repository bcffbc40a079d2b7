/*
 * Holds one fix copied from a platform Location, with its accuracy as the radius and its
 * millisecond timestamp as the time.
 */
package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's fix: carries the platform Location's coordinates as they
 * are (no bd09ll conversion).
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;
    private long time;

    public BDLocation() {
    }

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        time = location.getTime();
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

    /** 精度半径，米 */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public long getTime() {
        return time;
    }
}
