package com.belvelin.sxapp;

import android.app.Application;

/**
 * Keeps the application instance for the code that has no Context at hand.
 */
public class MyApplication extends Application {

    private static MyApplication application;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
