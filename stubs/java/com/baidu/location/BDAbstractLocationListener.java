/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDAbstractLocationListener, written
 * from this app's callers: what a screen registers with service.LocationService to get fixes.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /** One fix; called on the main thread. */
    public abstract void onReceiveLocation(BDLocation location);
}
