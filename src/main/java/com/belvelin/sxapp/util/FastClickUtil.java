package com.belvelin.sxapp.util;

import android.os.SystemClock;

/**
 * 防止重复点击 (used on the pay button).
 */
public class FastClickUtil {

    /**
     * Minimum gap between two accepted clicks.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Time of the last accepted click; Long.MIN_VALUE until the first one.
     */
    private static long lastClickTime = Long.MIN_VALUE;

    private FastClickUtil() {
    }

    /**
     * True when this click comes less than a second after the last accepted one; such a click
     * does not move the reference time, so a burst of taps lets one through per second.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != Long.MIN_VALUE && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
