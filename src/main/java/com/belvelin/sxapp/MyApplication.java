package com.belvelin.sxapp;

import android.app.Application;

import com.belvelin.sxapp.service.LocationService;

/**
 * Keeps the application instance for the code that has no Context at hand.
 */
public class MyApplication extends Application {

    private static MyApplication application;
    /** 定位服务, shared by the screens that look for nearby places. */
    public LocationService locationService;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        locationService = new LocationService(getApplicationContext());
    }
}
