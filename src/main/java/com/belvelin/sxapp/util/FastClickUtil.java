/*
 * Rate-limits taps with one timestamp per guard. isFast compares the elapsed-realtime clock with
 * the last accepted tap, and it records a new time only when it lets a tap through. The static
 * guard serves isFastClick, and the package-private constructor lets CommonUtil make a guard of
 * its own.
 */
package com.belvelin.sxapp.util;

import android.os.SystemClock;

/**
 * 防止重复点击: a guard that lets one tap a second through. isFastClick guards the pay button;
 * CommonUtil.isFastClick keeps a guard of its own, so the two do not hold each other up.
 */
public class FastClickUtil {

    /**
     * Minimum gap between two accepted clicks.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * The pay button's guard.
     */
    private static final FastClickUtil guard = new FastClickUtil();

    /**
     * Time of the last accepted click; Long.MIN_VALUE until the first one.
     */
    private long lastClickTime = Long.MIN_VALUE;

    FastClickUtil() {
    }

    /**
     * True when this click comes less than a second after the last accepted one; such a click
     * does not move the reference time, so a burst of taps lets one through per second.
     */
    public static boolean isFastClick() {
        return guard.isFast();
    }

    /**
     * isFastClick for this guard's taps.
     */
    synchronized boolean isFast() {
        // elapsedRealtime keeps counting during deep sleep and does not jump when the user changes
        // the clock, unlike currentTimeMillis.
        long now = SystemClock.elapsedRealtime();
        // For example, after a tap accepted at 0 ms, taps at 400 and 900 ms are fast. The tap at
        // 1000 ms is accepted and becomes the new reference.
        if (lastClickTime != Long.MIN_VALUE && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
