/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Utils, written from this app's
 * callers (QuotesWeekLineFragment): only the platform version check it makes before setting a fill
 * drawable.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {

    private Utils() {
    }

    /** The API level of the running system. */
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
