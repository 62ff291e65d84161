/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (a device service that cannot
 * be had here), written from this app's callers: one position fix with its latitude, longitude and
 * the kind of fix (getLocType). service.LocationService fills it from Android's LocationManager.
 */
package com.baidu.location;

public class BDLocation {

    /** A fix from the satellite (GPS) provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix from the network (cell / Wi-Fi) provider. */
    public static final int TypeNetWorkLocation = 161;
    /** The location server failed: such a fix carries no usable position. */
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private int locType = TypeServerError;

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

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
