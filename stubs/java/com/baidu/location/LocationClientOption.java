/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption, written from what
 * service.LocationService needs: how often to ask for a fix and whether the satellite (GPS)
 * provider may be used besides the network one.
 */
package com.baidu.location;

public class LocationClientOption {

    private int scanSpan;
    private boolean openGps;

    /** The least time between two fixes, in milliseconds. */
    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
