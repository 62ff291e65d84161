/*
 * Adapts Android's LocationManager to the BDAbstractLocationListener callback type. One inner
 * LocationListener receives the fixes of every provider and turns each into a BDLocation carrying
 * only latitude, longitude and a GPS or network type. The class-wide option decides, at each
 * start, the update interval and whether GPS is asked. start and stop both remove that inner
 * listener first, so at most one set of subscriptions is ever active. Registering listeners is
 * independent of start and stop.
 */
package com.belvelin.sxapp.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务: one instance lives in MyApplication. Screens register a listener, set the option and
 * call start(); every fix Android's LocationManager gives (network provider, and the GPS provider
 * when the option opens it) goes to the registered listeners as a BDLocation, on the main thread,
 * until stop(). The caller must hold the location permission before start().
 */
public class LocationService {

    /** Shared by every screen, as setLocationOption is called on the class. */
    private static LocationClientOption locationOption;

    /**
     * Taken from the application context in the constructor, so no screen is kept alive through
     * it.
     */
    private final LocationManager locationManager;
    /**
     * registerListener refuses null and duplicates, so each listener gets every fix exactly once.
     */
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    /**
     * True when at least one provider accepted the request in the last start(). It is false after
     * stop, or when every provider was missing or refused for lack of permission.
     */
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation bdLocation = new BDLocation();
            bdLocation.setLatitude(location.getLatitude());
            bdLocation.setLongitude(location.getLongitude());
            // Any provider other than GPS is reported as a network fix.
            bdLocation.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            // A copy: listeners unregister themselves from inside onReceiveLocation
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(bdLocation);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Static, so it applies to every LocationService. It is read only at the next start(), so a
     * change made while running has no effect until start is called again.
     */
    public static void setLocationOption(LocationClientOption option) {
        locationOption = option;
    }

    /**
     * 默认参数: a fix every 3 seconds, GPS allowed.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        // 3000 ms becomes the minimum time between updates passed to requestLocationUpdates; the
        // minimum distance passed is always 0.
        option.setScanSpan(3000);
        option.setOpenGps(true);
        return option;
    }

    /**
     * Asks the providers for fixes; called again while running, it asks them afresh.
     */
    public void start() {
        LocationClientOption option = locationOption != null ? locationOption : getDefaultLocationClientOption();
        // Dropping the earlier subscriptions first means a second start does not double the
        // callbacks, and turning the GPS option off really stops GPS fixes.
        locationManager.removeUpdates(systemListener);
        started = false;
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (option.isOpenGps()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        for (String provider : providers) {
            // A provider the device lacks is skipped rather than making the request fail. If
            // neither provider exists, started stays false.
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                // Passing the main looper makes fixes arrive on the main thread even when start is
                // called from another thread.
                locationManager.requestLocationUpdates(provider, option.getScanSpan(), 0, systemListener, Looper.getMainLooper());
                started = true;
            } catch (SecurityException e) {
                // 没有定位权限: no fixes from this provider
            }
        }
    }

    public void stop() {
        locationManager.removeUpdates(systemListener);
        started = false;
    }

    public boolean isStart() {
        return started;
    }
}
